/*
 * Shows a list of Time slots as chips in list_item_time_fixed_time rows and forwards each tap to a
 * TimeCallback. TimeVH.render reads the item at its position, chooses 24-hour or AM/PM text, and
 * styles the chip from the item's checked flag. The adapter never changes that flag, so a tap
 * shows only once the callback's owner updates the item and rebinds.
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
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.databinding.ListItemTimeFixedTimeBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class EveningDaysAdapter(private val listener: TimeCallback) :
    RecyclerArrayAdapter<Time, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TimeVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_fixed_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = getItem(pos)


            binding.run {
                // The format check runs on every render, so a changed result takes effect on the
                // next rebind without recreating the adapter.
                tvTimeWeekName.text =
                    if (Beauty.is24HourFormat())
                        item.shortTimeUI
                    else
                        AmPmUtils.convertFromString(item.shortTimeUI)

                // Checked chips get white text on the blue background set below; unchecked ones
                // get color_text on the window background.
                tvTimeWeekName.setTextColor(if (item.checked) containerView.getClr(R.color.white) else containerView.getClr(R.color.color_text))


                cvTime.background =
                    if (item.checked) containerView.getDrwbl(R.drawable.background_item_clicked_blue_12) else containerView.getDrwbl(R.drawable.background_item_clicked_window)


                // Set anew on each bind so the click reports the item bound now, not one an
                // earlier position left in this recycled holder.
                containerView.setOnClickListener {
                    listener.onTimeClicked(item)
                }
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * Every position shares header id 0, and no header holder is ever built.
     */
    override fun getHeaderId(position: Int): Long = 0
}
