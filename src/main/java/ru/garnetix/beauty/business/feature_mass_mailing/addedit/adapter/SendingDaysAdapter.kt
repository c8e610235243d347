/*
 * Shows weekday chips for sending days. items gives each day's label and id, and values gives the
 * matching checked state by position, where "1" draws the chip blue with white text. A tap only
 * reports the day id to SendingDaysCallback and does not change state, so the caller must update
 * values and reassign items to see the change.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemDayWeekFixedTimeBinding

class SendingDaysAdapter(
    private val listener: SendingDaysCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list redraws all rows; changing the list in place does not.
     */
    var items = arrayListOf<FilterListItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read by position next to items, so it must be at least as long as items or render throws;
     * changing it alone redraws nothing.
     */
    var values = arrayListOf<FilterListItem>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DayWeekVH(
            ListItemDayWeekFixedTimeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount() = items.size

    inner class DayWeekVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ListItemDayWeekFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val data = items[pos]
            val checked = values[pos]
            binding.tvDayWeekName.text = data.value
            // Only the exact string "1" counts as selected; any other value gets the unselected
            // look.
            val colorTextId = if (checked.value == "1") {
                R.color.white
            } else R.color.color_text
            val bgDayWeek = if (checked.value == "1") {
                R.drawable.background_chip_blue_radius_8
            } else R.drawable.background_chip_radius_8
            val strokeClr = if (checked.value == "1") {
                R.color.blue
            } else R.color.gray_2

            binding.tvDayWeekName.setTextColor(containerView.getClr(colorTextId))
            binding.cvWeekDay.background = containerView.getDrwbl(bgDayWeek)
            binding.cvWeekDay.strokeColor = App.getClr(strokeClr)

            // The listener is set again on every bind, so a recycled holder reports its current
            // day's id.
            binding.cvWeekDay.setOnClickListener {
                listener.onSendingDayClicked(data.id)
            }
        }
    }
}
