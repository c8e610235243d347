/*
 * Shows the workers attached to a service as swipeable rows with avatar, name, a price and
 * duration subtitle and an online-record icon. The host supplies a WorkerCallback and assigns
 * items, and each assignment refreshes the whole list. binderHelper tracks each row's swipe state
 * by worker id. Tapping a row or its revealed delete area reports the adapter position through the
 * callback. Rows read isFree when bound, so changing it affects only rows bound afterwards.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ListItemServiceWorkerSwipeBinding

class WorkerAdapter(private var listener: WorkerCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Read once at construction, so a later change of the checked project is not seen here.
     */
    private val project = RepositoryImpl.getInstance().getCheckedProject()
    /**
     * Only assigning a new list notifies; mutating the current list in place does not.
     */
    var items = ArrayList<Worker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Remembers open or closed swipe state per key, so a recycled view does not show another row's
     * state.
     */
    val binderHelper = ViewBinderHelper()

    /**
     * When true, fixed prices show the free label instead of an amount; floating prices still show
     * "from" and the amount.
     */
    var isFree = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_service_worker_swipe,
            parent,
            false
        )
        return WorkerVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class WorkerVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {
        val binding = ListItemServiceWorkerSwipeBinding.bind(containerView)

        override fun render(pos: Int) {
            // Keyed by the worker id as text, so workers with equal ids share one swipe state.
            binderHelper.bind(binding.swipeLayout, items[bindingAdapterPosition].id.toString())
            val worker = items[pos]
            // The menu icon is hidden either way; GONE frees its space for freelancers, while
            // INVISIBLE keeps it.
            if (project.isFreelancer) binding.workerContent.ivMenu.visibility = View.GONE
            else binding.workerContent.ivMenu.visibility = View.INVISIBLE
            // A failed or missing icon falls back to ic_user_ava, and both are cropped to a
            // circle.
            Glide.with(itemView.context)
                .load(worker.icon)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(binding.workerContent.ivIcon)
            binding.workerContent.tvName.text = worker.username
            val subtitle = StringBuilder()
            // Example: a floating cost of 500 with a floating time gives "from 500  from <time>".
            // A missing service or cost skips this part.
            worker.service?.cost?.let { cost ->
                if (cost.isFloating) subtitle.append(itemView.context.getString(R.string.from)).append(" ")
                if (isFree && !cost.isFloating) subtitle.append(Beauty.getStr(R.string.for_free))
                    .append("  ") else {
                    val price = StringUtils.getDecimalFormat(cost.value)
                    // An empty formatted price adds nothing, not even the spacing.
                    if (!TextUtils.isEmpty(price)) subtitle.append(price).append("  ")
                }
            }

            worker.service?.time?.let {
                if (it.isFloating) subtitle.append(itemView.context.getString(R.string.from)).append(" ")
                subtitle.append(DateUtil.getUiTime(it.value, false))
            }

            binding.workerContent.tvRate.text =
                if (!TextUtils.isEmpty(subtitle)) subtitle.toString() else ""
            // A worker without a service shows the offline icon.
            val isOnlineRecord = worker.service?.isOnlineRecord ?: false
            binding.workerContent.tvRate.setCompoundDrawablesWithIntrinsicBounds(
                if (isOnlineRecord) R.drawable.ic_status_online else R.drawable.ic_status_offline,
                0,
                0,
                0
            )

            binding.workerContent.separator.visibility = View.VISIBLE
            // The position is read at click time, so it reflects moves since binding; during
            // removal it can be RecyclerView.NO_POSITION.
            binding.workerContent.root.setOnClickListener { listener.onWorkerItemClick(bindingAdapterPosition) }
            binding.clDelete.setOnClickListener { listener.onWorkerDelete(bindingAdapterPosition) }
        }
    }
}
