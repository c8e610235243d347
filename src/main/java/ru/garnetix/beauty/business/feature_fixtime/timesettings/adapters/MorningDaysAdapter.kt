/*
 * Renders Time entries as fixed-time chips and reports each tap to a TimeCallback. On every bind
 * the item at that position comes from the base array adapter, and its short time text is
 * converted through Dates. The colours follow the checked flag: white on blue when checked, plain
 * text and window background otherwise. The adapter never changes that flag itself, so the look
 * changes only when the listener updates the items and they are rebound.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemTimeFixedTimeBinding

class MorningDaysAdapter(
    private val listener: TimeCallback
) : RecyclerArrayAdapter<Time, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TimeVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_fixed_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Each position returns header id 0, and no header holder is created or bound.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    inner class TimeVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemTimeFixedTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val time = getItem(pos)
            // When the item or its shortTimeUI is null, the text is set to null and the TextView
            // shows nothing; the Dates conversion is skipped in that case.
            binding.tvTimeWeekName.text = time?.shortTimeUI?.let {
                with(Dates) { it.toInternationalTime() }
            }
            binding.tvTimeWeekName.setTextColor(
                Extensions.getClr(
                    containerView,
                    if (time != null && time.checked) R.color.white else R.color.color_text
                )
            )
            binding.cvTime.background =
                if (time != null && time.checked) Extensions.getDrwbl(containerView, R.drawable.background_item_clicked_blue_12)
                else Extensions.getDrwbl(containerView, R.drawable.background_item_clicked_window)

            // Reassigned on each render so a reused holder points at the item it now displays; a
            // tap on a null item does nothing.
            containerView.setOnClickListener {
                if (time != null) {
                    listener.onTimeClicked(time)
                }
            }
        }
    }
}
