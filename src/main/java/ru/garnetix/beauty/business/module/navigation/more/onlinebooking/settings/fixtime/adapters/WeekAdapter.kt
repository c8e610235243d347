/*
 * Shows the weeks of a fixed-time booking setting as a list of blocks, one per entry in
 * settings.weeks. Each block holds two nested grids: a seven-column day grid fed by DayWeekAdapter
 * and a time grid fed by WeekTimeAdapter. Assigning settings redraws every block. Each bind passes
 * that block's Week and the whole settings object into the nested adapters, then updates the
 * configure and remove buttons. Clicks only hand the bound Week to the WeekCallback; the adapter
 * never changes the data itself.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.ListItemFixTimeWeekBinding
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.WeekCallback

class WeekAdapter(private val listener: WeekCallback): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only reassigning the property refreshes the list; changing the weeks inside the current
     * object does not call this setter, so nothing is redrawn.
     */
    var settings = FixTimeSettings()
        set(v) {
            field = v
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        WeekVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_fix_time_week, parent, false))

    override fun getItemCount(): Int = settings.weeks.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class WeekVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding: ListItemFixTimeWeekBinding = ListItemFixTimeWeekBinding.bind(containerView)
        /**
         * Both nested adapters are made once per view holder and reused on every bind; render only
         * swaps the data they show.
         */
        var dayWeekAdapter = DayWeekAdapter(listener)
        var timeAdapter = WeekTimeAdapter()

        /**
         * Decorations and layout managers are set up here so they attach once per holder; adding
         * them in render would stack a new spacing decoration on every rebind.
         */
        init {
            binding.rvDaysWeek.run {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        7,
                        Beauty.getDimen(R.dimen.marginTop_services),
                        false
                    )
                )
                layoutManager = GridLayoutManager(
                    containerView.context,
                    7, GridLayoutManager.VERTICAL, false
                )
                adapter = dayWeekAdapter
            }

            // The grid has 5 columns in 24-hour format and 4 otherwise, read when the holder is
            // created; the decoration and the layout manager must use the same count for the
            // spacing to line up.
            binding.rvDayTimes.run {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        if(Beauty.is24HourFormat()) 5 else 4,
                        20,
                        false
                    )
                )
                layoutManager = GridLayoutManager(
                    itemView.context,
                    if(Beauty.is24HourFormat()) 5 else 4,
                    GridLayoutManager.VERTICAL, false
                )
                adapter = timeAdapter
            }
        }

        override fun render(pos: Int) {
            // pos indexes the same list that getItemCount sizes, so it stays in range while
            // settings is not mutated in place.
            val item = settings.weeks[pos]

            dayWeekAdapter.run {
                setWeek(item)
                setSettings(this@WeekAdapter.settings)
            }

            timeAdapter.week = item

            binding.rvDayTimes.isVisible = item.timesUI.isNotEmpty()

            // The remove block is hidden only when the week has no day numbers and no times, as
            // with a freshly added empty week.
            binding.removeWeekBlock.isVisible =
                !(item.daysNumbers.isEmpty() && item.timesUI.isEmpty())

            renderSettingTimeButton(item)
            renderRemoveButton(item)

            // Listeners are reset on every bind so a recycled holder reports the Week it now
            // shows, not the one it showed before.
            binding.changeTimeWeek.setOnClickListener {
                listener.onWeekSettingChangeClicked(item)
            }

            binding.rvDayTimes.setOnClickListener {
                listener.onWeekSettingChangeClicked(item)
            }


            binding.removeWeekBlock.setOnClickListener {
                listener.onWeekSettingRemoveClicked(item)
            }
        }

        private fun renderSettingTimeButton(item: Week) {
            binding.changeTimeWeek.isClickable = item.days.isNotEmpty()
            binding.changeTimeWeek.isEnabled = item.days.isNotEmpty()
            // The blue background is used only when at least one day is checked and no times are
            // set yet; every other case uses the card background.
            binding.changeTimeWeek.background = Extensions.getDrwbl(
                containerView, if(item.timesUI.isEmpty() &&
                    item.days.any { day -> day.isChecked }) {
                    R.drawable.background_item_clicked_blue_12
                }else R.drawable.background_item_clicked_card
            )
            binding.tvDayWeekName.text = Beauty.getStr(
                if (item.timesUI.isNotEmpty())
                    R.string.change_date_and_time
                else R.string.text_configure_time
            )

            // With a checked day and no times, the text is white to stand out on the blue
            // background chosen above; otherwise it is blue.
            if(item.days.any { day -> day.isChecked }) {
                binding.tvDayWeekName.setTextColor(
                    Extensions.getClr(containerView, if(item.timesUI.isEmpty()) R.color.white else R.color.blue)
                )
            } else binding.tvDayWeekName.setTextColor(
                Extensions.getClr(
                    containerView, if (!item.timesUI.isEmpty()) R.color.blue else R.color.blue
                )
            )
        }

        private fun renderRemoveButton(item: Week) {
            // Clickability depends on days being non-empty, separately from the visibility rule in
            // render, so a block can be visible but disabled.
            binding.removeWeekBlock.isClickable = item.days.isNotEmpty()
            binding.removeWeekBlock.isEnabled = item.days.isNotEmpty()
        }
    }
}
