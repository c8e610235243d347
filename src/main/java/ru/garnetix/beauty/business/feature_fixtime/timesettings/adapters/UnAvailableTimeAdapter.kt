/*
 * Binds a list of UnavailableTime ranges into rows, each showing a start time, a dash and an end
 * time. The mode is fixed when the adapter is built. Show mode draws smaller red text and hides
 * the remove icon. Edit mode wires the start, end and remove views to UnAvailableTimeCallback. All
 * binding happens in the inner holder's render, which reads the adapter's items, mode, listener
 * and color flag.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemUnavailableTimesBinding

class UnAvailableTimeAdapter(private val listener: UnAvailableTimeCallback, private val isShowMode: Boolean) :
    RecyclerArrayAdapter<UnavailableTime, BaseViewHolder>() {

    /**
     * When false, render skips all three setTextColor calls and leaves the current colors in
     * place. It is read on each bind, so a change affects rows bound afterwards.
     */
    var changeTextViewColor = true

    /**
     * Every row reports header id 0, and the header methods create and bind no view, so this
     * adapter supplies no header content.
     */
    override fun getHeaderId(position: Int) = 0L

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }

    /**
     * One row layout serves every position. attachToRoot is false because the RecyclerView adds
     * the view itself, while the parent still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_unavailable_times,
            parent, false
        )
        return UnAvailableTimeVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class UnAvailableTimeVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemUnavailableTimesBinding.bind(containerView)
        override fun render(pos: Int) {
            // A null item yields empty texts and no click listeners. Sizes, colors and remove-icon
            // visibility are still applied.
            val item = getItem(pos)

            // for setting width according to the time format
            val startLayoutParams = binding.cvStartRange.layoutParams
            val endLayoutParams = binding.cvEndRange.layoutParams
            // Both cards get the same width: the 24-hour dimension when GlobalScope reports
            // 24-hour format, and the 12-hour one otherwise. The height wraps the content.
            startLayoutParams.width = App.getDimen(
                if (GlobalScope.is24HourFormat())
                    R.dimen.time_unavailable_time_24
                else
                    R.dimen.time_unavailable_time_12
            )
            startLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            endLayoutParams.width = App.getDimen(
                if (GlobalScope.is24HourFormat())
                    R.dimen.time_unavailable_time_24
                else
                    R.dimen.time_unavailable_time_12
            )
            endLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back through setLayoutParams requests a new layout; editing the
            // returned object alone would not.
            binding.cvStartRange.layoutParams = startLayoutParams
            binding.cvEndRange.layoutParams = endLayoutParams

            binding.tvStartRange.text = item?.startTimeUI?.let { with(Dates) { it.toInternationalTime() } }
            binding.tvEndRange.text = item?.endTimeUI?.let { with(Dates) { it.toInternationalTime() } }
            // setTextSize with a bare float uses sp, so show mode draws 14sp and edit mode 16sp.
            binding.tvStartRange.setTextSize(if (isShowMode) 14f else 16f)
            binding.tvEndRange.setTextSize(if (isShowMode) 14f else 16f)

            if (changeTextViewColor) {
                // Start, end and dash share one color: red in show mode, the regular text color in
                // edit mode.
                binding.tvStartRange.setTextColor(
                    Extensions.getClr(
                        containerView,
                        if (isShowMode) R.color.red else R.color.color_text
                    )
                )
                binding.tvEndRange.setTextColor(
                    Extensions.getClr(
                        containerView,
                        if (isShowMode) R.color.red else R.color.color_text
                    )
                )
                binding.tvDash.setTextColor(
                    Extensions.getClr(
                        containerView,
                        if (isShowMode) R.color.red else R.color.color_text
                    )
                )
            }

            // duration code: 1 for the start of the range, 2 for its end
            if (item != null && !isShowMode) {
                // Each tap passes the item, the request code "date", the tapped card as anchor,
                // its text view, a duration code and the position captured at this bind.
                binding.cvStartRange.setOnClickListener {
                    listener.onTimeClicked(item, "date", binding.cvStartRange, binding.tvStartRange, 1, pos)
                }

                binding.cvEndRange.setOnClickListener {
                    listener.onTimeClicked(item, "date", binding.cvEndRange, binding.tvEndRange, 2, pos)
                }

                binding.ivRemove.setOnClickListener {
                    listener.onTimeRemoved(item, pos)
                }
            }

            // Visibility is set on every bind, even for a null item, so the icon always matches
            // the mode.
            binding.ivRemove.visibility = if (isShowMode) View.GONE else View.VISIBLE
        }
    }
}
