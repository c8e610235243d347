/*
 * Lists Time entries as uniform, disabled-looking cards, each showing its short time passed
 * through toInternationalTime. The items and getItem come from RecyclerArrayAdapter. Rows have no
 * click handling. The header hooks give every position the same header id and create no header
 * holder.
 */
package ru.garnetix.beauty.business.feature_fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.utils.Dates.toInternationalTime
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemTimeFixedTimeBinding

class TimeAdapter :
    RecyclerArrayAdapter<Time, BaseViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_time_fixed_time, parent, false)
        return TimeVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The row count is tied to the inherited items list that getItem reads from.
     */
    override fun getItemCount(): Int = items.size

    inner class TimeVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            // If the item or its shortTimeUI is null, the safe calls yield null and the row shows
            // no text.
            binding.tvTimeWeekName.text = getItem(pos)?.shortTimeUI?.toInternationalTime()
            // Colours, background and stroke are fixed, so every row looks the same whatever the
            // item holds.
            binding.tvTimeWeekName.setTextColor(containerView.getClr(R.color.color_text))
            binding.cvTime.background = containerView.getDrwbl(R.drawable.background_card_radius_disabled)
            binding.cvTime.setStrokeColor(containerView.getClr(R.color.gray_7))
        }

    }

    /**
     * Every position reports header id 0, so all rows fall into one header group.
     */
    override fun getHeaderId(position: Int): Long = 0

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? =
        null

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }
}
