/*
 * Shows services as rows with a title, one line combining price, duration and worker count, an
 * online or offline icon, and either an icon or a selection check. Row data and selection come
 * from the RecyclerArrayAdapter base. The workerMode and chooseMode flags are read at click and
 * render time, so a change affects only rows bound or clicked afterwards.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ItemServiceBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

/***
 * Адаптер для списка услуг
 */
class ServicesAdapter(
    var callback: SimpleItemClickListener,
    var workerMode: Boolean = false,
    var chooseMode: Boolean = false
) : RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * Header binding does nothing, and getHeaderId returns 0 for every position, so all rows share
     * one header id.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_service, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * A header holder is built from the same item_service layout as a normal row.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override var containerView: View = itemView

        val binding = ItemServiceBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // The position is read at click time, so it reflects changes made since binding.
                val position: Int = bindingAdapterPosition
                // In chooseMode the selection is toggled by item id before the callback runs, so
                // the listener already sees the new state.
                if (chooseMode) toggleSelection(getItem(position)!!.id)
                callback.onItemClick(it, position)
            }
        }

        override fun render(pos: Int) {
            val service: Service? = this@ServicesAdapter.getItem(pos)

            // Title
            binding.tvName.text = service?.title

            // время и цена один контрол
            val sb = StringBuilder()
            // A floating value is prefixed with the from string, and a null cost value formats as
            // 0. Example: a floating cost, a fixed time and workerMode off give the from string,
            // the price and two spaces, then the time, then the masters count and the short worker
            // label.
            if (service?.cost != null) {
                if (service.cost != null && service.cost!!.isFloating) {
                    val string = itemView.context.getString(R.string.from)
                    sb.append(string).append(" ")
                }
                val formatedPrice = StringUtils.getDecimalFormat(service.cost?.value ?: 0f)
                // An empty formatted price is dropped along with its trailing spaces.
                if (!TextUtils.isEmpty(formatedPrice)) sb.append(formatedPrice).append("  ")
            }
            if (service?.time != null) {
                if (service.time != null && service.time!!.isFloating) {
                    val string = itemView.context.getString(R.string.from)
                    sb.append(string).append(" ")
                }
                sb.append(DateUtil.getUiTime(service.time?.value ?: 0, false)).append(" ")
            }
            // The masters count is shown only outside workerMode.
            if (!workerMode) {
                sb.append(service!!.masters).append(" ")
                sb.append(itemView.context.getString(R.string.worker_short_name))
            }
            binding.tvCount.text = sb.toString()

            // The status drawable goes to the left of the count text.
            binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(
                if (service!!.isOnline) R.drawable.ic_status_online else R.drawable.ic_status_offline,
                0,
                0,
                0
            )

            if (isSelected(getItem(bindingAdapterPosition)!!.id)) {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_green)
            } else
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)

            // chooseMode swaps the icon for the check mark, so exactly one of the two is visible.
            binding.ivIcon.visibility = if (chooseMode) View.GONE else View.VISIBLE
            binding.ivCheck.visibility = if (chooseMode) View.VISIBLE else View.GONE
        }
    }
}
