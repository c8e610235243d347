/*
 * Shows the workers attached to a service in a RecyclerView, one swipeable row each with a delete
 * action behind it. Assigning items replaces the list and redraws every row. Each row shows the
 * avatar, the name, a price and duration line, and an online or offline record icon. Row taps and
 * delete taps go to WorkerCallback as adapter positions. isFree changes how fixed prices are
 * shown, but setting it does not redraw rows, so it should be set before items are assigned.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemServiceWorkerSwipeBinding

class WorkerAdapter(
    private var listener: WorkerCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once at construction, so a later change of the checked project is not reflected in
     * existing rows.
     */
    private val project = Repository.instance.checkedProject
    val binderHelper = ViewBinderHelper()

    /**
     * Affects only fixed-cost rows; floating costs still show their price.
     */
    var isFree = false

    var items: ArrayList<Worker> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return WorkerVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_service_worker_swipe,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class WorkerVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ListItemServiceWorkerSwipeBinding.bind(containerView)

        override fun render(pos: Int) {
            // Registers the swipe layout under the worker's id, so open or closed state follows
            // the worker rather than the row view.
            binderHelper.bind(binding.swipeLayout, items[bindingAdapterPosition].id.toString())

            val item = items[pos]

            // Freelancers lose the menu and its space; otherwise the icon stays hidden but keeps
            // its layout space.
            if (project.isFreelancer) {
                binding.workerContent.ivMenu.visibility = View.GONE
            } else {
                binding.workerContent.ivMenu.visibility = View.INVISIBLE
            }

            Glide.with(itemView.context)
                .load(item.icon)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(binding.workerContent.ivIcon)

            binding.workerContent.tvName.text = item.username

            val stringBuilder = StringBuilder()

            // For example, a floating cost gives "from" plus the formatted value even when isFree
            // is set. A fixed cost with isFree gives the for-free label, and a fixed cost without
            // it gives just the formatted value.
            if (item.service?.cost != null) {
                val cost = item.service!!.cost
                if (cost!!.isFloating) {
                    stringBuilder.append(itemView.context.getString(R.string.from)).append(" ")
                }
                if (!isFree || cost.isFloating) {
                    val priceStr = StringUtils.getDecimalFormat(cost.value)
                    if (!priceStr.isNullOrEmpty()) {
                        stringBuilder.append(priceStr).append("  ")
                    }
                } else {
                    stringBuilder.append(App.getStr(R.string.for_free)).append("  ")
                }
            }


            // The duration follows the price, with its own "from" prefix when floating.
            if (item.service?.time != null) {
                item.service?.time?.let {
                    if (it.isFloating) {
                        stringBuilder.append(itemView.context.getString(R.string.from)).append(" ")
                    }
                    stringBuilder.append(DateUtil.getUiTime(it.value, false))
                }
            }
            binding.workerContent.tvRate.text =
                if (stringBuilder.isNotEmpty()) stringBuilder.toString() else ""
            // A null service or a false isOnlineRecord both show the offline icon.
            binding.workerContent.tvRate.setCompoundDrawablesWithIntrinsicBounds(
                if (item.service?.isOnlineRecord == true)
                    R.drawable.ic_status_online
                else
                    R.drawable.ic_status_offline, 0, 0, 0
            )
            binding.workerContent.separator.visibility = View.VISIBLE

            // The position is read at click time, so it stays correct after rows are inserted or
            // removed.
            binding.workerContent.root.setOnClickListener {
                listener.onWorkerItemClick(bindingAdapterPosition)
            }

            binding.clDelete.setOnClickListener {
                listener.onWorkerDelete(bindingAdapterPosition)
            }
        }
    }
}
