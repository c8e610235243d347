/*
 * Shows a strip of day tabs, one row per entry of tabDays, and reports each tap to callback along
 * with the tab's adapter position. Each row highlights itself when its index equals
 * selectedPosition, can draw an intensity bar, and colours weekends and today differently.
 * Assigning tabDays rebinds every row. Assigning selectedPosition rebinds only the old and new
 * rows. Changing hasIntensity triggers no rebind, so the caller must refresh the rows after
 * setting it.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.ViewDayTabBinding

class TabAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Computed once, when the adapter is created. A tab counts as today only when its day.date
     * equals this midnight value exactly.
     */
    private val now = DateUtil.resetTimeToMidnight(System.currentTimeMillis())
    /**
     * When true, render greys out days with no data and sizes an intensity bar for each day. When
     * false, the bar's width is never touched.
     */
    var hasIntensity = false
    var selectedPosition: Int = 0
        set(value) {
            // The previous index is notified before field changes, and the new one after, so both
            // rows redraw. For example, moving from 2 to 5 rebinds rows 2 and 5.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(field)
        }
    var tabDays: ArrayList<JournalDay> = arrayListOf()
        set(value) {
            // Replacing the list rebinds all rows, but selectedPosition keeps its old value.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_day_tab, parent, false)
        return ViewHolderTab(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return tabDays.size
    }

    inner class ViewHolderTab(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        val binding: ViewDayTabBinding = ViewDayTabBinding.bind(containerView)

        init {
            // The holder itself handles clicks, through onClick below.
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val day = tabDays[pos]

            when {
                hasIntensity -> {
                    val percent = day.intensity
                    // -1 marks a day without intensity data
                    if (percent == -1f) {
                        binding.rlContainer.setBackgroundColor(
                            if (selectedPosition == pos) containerView.getClr(R.color.teal_2)
                            else containerView.getClr(R.color.gray_06_or_gray_05)
                        )
                        // A width of 0 hides the bar for a day without data.
                        binding.intensity.layoutParams.width = 0

                    } else {
                        binding.rlContainer.setBackgroundColor(
                            if (selectedPosition == pos) containerView.getClr(R.color.teal_2)
                            else containerView.getClr(R.color.color_card)
                        )
                        // The bar spans at most 48 dp, scaled by App.density into pixels and then
                        // by percent. For example, with density 2 and percent 50: 48 × 2 × 50 /
                        // 100 = 48 px.
                        val width =
                            (48 * App.density * percent / 100).toInt()
                        binding.intensity.layoutParams.width = width
                    }
                }

                else -> binding.rlContainer.setBackgroundColor(
                    if (selectedPosition == pos) containerView.getClr(R.color.teal_2)
                    else containerView.getClr(R.color.color_card)
                )
            }

            // Text colours are set on every bind because recycled views keep whatever colours they
            // had from their previous day.
            setupDayNameTextColor(day)

            binding.entryDayName.text = DateUtil.getDayName(day.dayOfWeek)
            binding.entryDay.text = day.dayNumber.toString()
            binding.monthText.text = DateUtil.getMonthName(day.month)
        }

        private fun setupDayNameTextColor(day: JournalDay) {
            // Days whose dayOfWeek is Calendar.SATURDAY or Calendar.SUNDAY get a red day name.
            if (day.dayOfWeek == Calendar.SUNDAY ||
                day.dayOfWeek == Calendar.SATURDAY
            ) {
                binding.entryDayName.setTextColor(containerView.getClr(R.color.red))
            } else {
                binding.entryDayName.setTextColor(containerView.getClr(R.color.color_text))
            }
            binding.monthText.setTextColor(containerView.getClr(R.color.color_text))

            // Only the day number changes colour for today. The day name and month keep their
            // normal colours.
            if (day.date == now) {
                binding.entryDay.setTextColor(containerView.getClr(R.color.blue))
            } else {
                binding.entryDay.setTextColor(containerView.getClr(R.color.color_text))
            }
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is read at click time, so the reported index follows any
            // later list changes. It is RecyclerView.NO_POSITION while the holder is not bound.
            callback.onItemClick(view, bindingAdapterPosition)
        }
    }
}
