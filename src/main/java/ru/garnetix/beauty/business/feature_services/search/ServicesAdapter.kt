/*
 * Lists services in a RecyclerView, each row showing the title, a one-line summary of cost,
 * duration and worker count, an online or offline icon and a check mark. The adapter inflates rows
 * and the inner ViewHolder fills them, reading items and selection state through the base
 * adapter's getItem, isSelected and toggleSelection. workerMode drops the worker count from the
 * summary. chooseMode makes a tap toggle the row's selection and swaps the icon for the check
 * mark.
 */
package ru.garnetix.beauty.business.feature_services.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ItemServiceBinding

class ServicesAdapter : RecyclerArrayAdapter<Service, BaseViewHolder> {

    /**
     * Receives every row tap, in choose mode as well, after any selection toggle.
     */
    var callback: SimpleItemClickListener
    var workerMode = false
    var chooseMode = false

    constructor(
        callback: SimpleItemClickListener,
        workerMode: Boolean = false,
        chooseMode: Boolean = false
    ) : super() {
        this.callback = callback
        this.workerMode = workerMode
        this.chooseMode = chooseMode
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_service, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        baseViewHolder.render(position)
    }

    /**
     * The header holder reuses the row layout and ViewHolder class; onBindHeaderViewHolder fills
     * nothing in, and getHeaderId gives every position the same header id, 0.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service, parent, false)
        return ViewHolder(v)
    }

    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

    }

    inner class ViewHolder(override var containerView: View): BaseViewHolder(containerView) {

        val binding: ItemServiceBinding = ItemServiceBinding.bind(containerView)

        init {
            containerView.setOnClickListener { view ->
                val pos = bindingAdapterPosition

                if (chooseMode){
                    // In choose mode the tapped service's id, widened to Long, is toggled before
                    // the callback fires; a null item or id skips the toggle.
                    getItem(pos)?.id?.let { serviceId -> toggleSelection(serviceId.toLong()) }
                }
                callback.onItemClick(view, pos)
            }

        }

        override fun render(pos: Int) {
            val item = getItem(pos)
            binding.tvName.text = item?.title

            // Example: a floating cost of 500, a fixed time and 3 masters give the from-string, a
            // space, the formatted cost, two spaces, the UI time, a space, 3, a space and the
            // short worker label.
            val sb = StringBuilder()
            if (item?.cost != null) {
                if (item.cost?.isFloating == true) sb.append(itemView.context.getString(R.string.from)).append(" ")

                // A missing cost value is formatted as 0; an empty format result is left out
                // together with its two spaces.
                val format = StringUtils.getDecimalFormat(item.cost?.value ?: 0F)
                if (!TextUtils.isEmpty(format)) sb.append(format).append("  ")
            }

            if (item?.time != null) {
                if (item.time?.isFloating == true) sb.append(itemView.context.getString(R.string.from)).append(" ")
                sb.append(DateUtil.getUiTime(item.time?.value ?: 0, false)).append(" ")
            }

            // In worker mode the master count and its label are omitted.
            if (!workerMode) {
                sb.append(item?.masters).append(" ")
                sb.append(itemView.context.getString(R.string.worker_short_name))
            }

            binding.tvCount.text = sb.toString()

            val icon = if (item?.isOnline == true) R.drawable.ic_status_online else R.drawable.ic_status_offline
            binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

            // The check background is set on every bind, so a recycled row never keeps another
            // service's state; selection is looked up by the id as Long, the same key the click
            // toggles.
            if (isSelected(getItem(bindingAdapterPosition)?.id?.toLong())) {
                this.binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_green)
            } else {
                this.binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }

            binding.ivIcon.visibility =  if (chooseMode) View.GONE else View.VISIBLE
            binding.ivCheck.visibility =  if (chooseMode) View.VISIBLE else View.GONE
        }
    }

}
