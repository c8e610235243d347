/*
 * Renders a list of unavailable time ranges as start–end pairs, sized and formatted for whichever
 * clock format Beauty.is24HourFormat reports. Each row reads its UnavailableTime from the
 * inherited item list and shows startTimeUI and endTimeUI. In 12-hour mode both strings go through
 * AmPmUtils first. isShowMode is fixed per adapter and picks between a read-only display with red,
 * smaller text and an editable layout. In the editable layout, taps on either end of the range or
 * on the remove icon go to the UnAvailableTimeCallback. The header hooks are stubbed with one
 * shared id and no header view.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.databinding.ListItemUnavailableTimesBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime

class UnAvailableTimeAdapter(private val listener: UnAvailableTimeCallback, private val isShowMode: Boolean) :
    RecyclerArrayAdapter<UnavailableTime, BaseViewHolder>() {

    /**
     * When false, render leaves text colors untouched, so rows keep their layout colors or
     * whatever a recycled view last had; set it before rows are bound.
     */
    var changeTextViewColor = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return UnAvailableTimeVH(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_unavailable_times, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class UnAvailableTimeVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemUnavailableTimesBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = getItem(pos)

            // Both range boxes get the same width, chosen by clock format, so the start and end
            // columns line up; the height is reset to wrap content.
            val startTimeParams = binding.cvStartRange.layoutParams
            val endTimeParams = binding.cvEndRange.layoutParams

            startTimeParams.width =
                if (Beauty.is24HourFormat()) Beauty.getDimen(R.dimen.time_unavailable_time_24)
                else Beauty.getDimen(R.dimen.time_unavailable_time_12)
            startTimeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            endTimeParams.width =
                if (Beauty.is24HourFormat()) Beauty.getDimen(R.dimen.time_unavailable_time_24)
                else Beauty.getDimen(R.dimen.time_unavailable_time_12)
            endTimeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Reassigning layoutParams makes the view request a new layout, so the changed width
            // actually applies.
            binding.cvStartRange.layoutParams = startTimeParams
            binding.cvEndRange.layoutParams = endTimeParams

            // Only the displayed text is converted in 12-hour mode; the item's stored strings are
            // not modified here.
            binding.tvStartRange.text =
                if (Beauty.is24HourFormat()) item.startTimeUI else AmPmUtils.convertFromString(item.startTimeUI)

            binding.tvEndRange.text =
                if (Beauty.is24HourFormat()) item.endTimeUI else AmPmUtils.convertFromString(item.endTimeUI)

            // TextView.setTextSize with a float uses sp units, so show mode renders at 14sp and
            // edit mode at 16sp.
            binding.tvStartRange.textSize = if (isShowMode) 14f else 16f
            binding.tvEndRange.textSize = if (isShowMode) 14f else 16f

            // All three text views, dash included, share one color: red in show mode, the normal
            // text color otherwise.
            if (changeTextViewColor) {
                binding.tvStartRange.setTextColor(
                    if (isShowMode) containerView.getClr(R.color.red)
                    else containerView.getClr(R.color.color_text)
                )
                binding.tvEndRange.setTextColor(
                    if (isShowMode) containerView.getClr(R.color.red)
                    else containerView.getClr(R.color.color_text)
                )
                binding.tvDash.setTextColor(
                    if (isShowMode) containerView.getClr(R.color.red)
                    else containerView.getClr(R.color.color_text)
                )
            }

            binding.ivRemove.visibility = if (isShowMode) View.GONE else View.VISIBLE

            // Listeners are attached only in edit mode; since isShowMode never changes for an
            // adapter, recycled views never carry listeners from the other mode.
            if (!isShowMode) {
                // Range code: 1 for the start of the range, 2 for its end
                binding.cvStartRange.setOnClickListener {
                    // The item is captured at bind time, but bindingAdapterPosition is read at
                    // click time, so it reflects later shifts and is RecyclerView.NO_POSITION if
                    // the holder is no longer bound.
                    listener.onTimeClicked(
                        item,
                        "date",
                        binding.cvStartRange,
                        binding.tvStartRange,
                        1,
                        bindingAdapterPosition
                    )
                }
                binding.cvEndRange.setOnClickListener {
                    listener.onTimeClicked(
                        item,
                        "date",
                        binding.cvEndRange,
                        binding.tvEndRange,
                        2,
                        bindingAdapterPosition
                    )
                }
                binding.ivRemove.setOnClickListener {
                    listener.onTimeRemoved(item, bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Every item reports header id 0 and no header view is ever created, so no headers appear.
     */
    override fun getHeaderId(position: Int): Long = 0

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
