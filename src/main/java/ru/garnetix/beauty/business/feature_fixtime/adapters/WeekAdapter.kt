/*
 * Shows each week entry of a FixTimeSettings as a card with a seven-column grid of days and a grid
 * of chosen times. Assigning settings redraws every card. Each card's holder passes the week and
 * the whole settings to its own DayWeekAdapter, and passes only the week to its WeekTimeAdapter.
 * Taps on the time button, the time grid or the remove block go to the WeekCallback with the bound
 * week. The time grid has five columns when GlobalScope reports 24-hour format and four otherwise.
 */
package ru.garnetix.beauty.business.feature_fixtime.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_fixtime.R
import ru.garnetix.beauty.business.feature_fixtime.WeekCallback
import ru.garnetix.beauty.business.feature_fixtime.databinding.ListItemFixTimeWeekBinding
import ru.garnetix.beauty.business.common.entity.fixTime.Week

class WeekAdapter(
    private var listener: WeekCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replacing the settings redraws all week cards at once, with no per-item diff; the item count
     * follows settings.weeks.
     */
    var settings = FixTimeSettings()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return WeekVH(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.list_item_fix_time_week,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder does the binding by reading the week at this position from the current
        // settings.
        holder.render(position)
    }

    override fun getItemCount() = settings.weeks.size

    inner class WeekVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding: ListItemFixTimeWeekBinding = ListItemFixTimeWeekBinding.bind(containerView)
        /**
         * Each holder keeps its own child adapters for its lifetime, so a rebind only swaps their
         * data, and the decorations and layout managers from init are added once per holder.
         */
        var dayWeekAdapter = DayWeekAdapter(listener)
        var timeAdapter = WeekTimeAdapter()

        init {
            with(binding){
                // Seven spans give one column per weekday, the same count the layout manager below
                // uses.
                rvDaysWeek.addItemDecoration(
                    GridSpacingItemDecoration(7, App.getDimen(R.dimen.margin_10dp), false)
                )
                rvDaysWeek.layoutManager =
                    GridLayoutManager(containerView.context, 7, LinearLayoutManager.VERTICAL, false)
                rvDaysWeek.adapter = dayWeekAdapter


                // The column count depends on the time format: 5 in 24-hour mode and 4 otherwise,
                // matching the layout manager set just after.
                rvDayTimes.addItemDecoration(
                    GridSpacingItemDecoration(
                        if (GlobalScope.is24HourFormat()) 5 else 4,
                        20,
                        false
                    )
                )
                rvDayTimes.layoutManager =
                    GridLayoutManager(itemView.context,if (!GlobalScope.is24HourFormat()) 4 else 5, LinearLayoutManager.VERTICAL, false)
                rvDayTimes.adapter = timeAdapter
            }
        }

        override fun render(pos: Int) {
            // Listeners are set again on every bind so that they capture the week shown now, not a
            // week bound earlier to this recycled holder.
            settings.weeks[pos].let { item ->
                dayWeekAdapter.week = item
                dayWeekAdapter.settings = settings
                timeAdapter.week = item

                // The time grid is hidden while the week has no times.
                binding.rvDayTimes.isVisible = item.timesUI.isNotEmpty()

                // The remove block is visible unless the week has neither day numbers nor times,
                // so an untouched empty week shows none.
                binding.removeWeekBlock.isVisible = !(item.daysNumbers.isEmpty() && item.timesUI.isEmpty())

                renderSettingTimeButton(item)
                renderRemoveButton(item)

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
        }

        private fun renderSettingTimeButton(item: Week){
            with(binding) {
                // With no days, the time button is both unclickable and disabled.
                changeTimeWeek.isClickable = item.days.isNotEmpty()
                changeTimeWeek.isEnabled = item.days.isNotEmpty()
                // The blue background is chosen only when there are no times yet and at least one
                // day is checked; with times, or with nothing checked, the card background is
                // used.
                changeTimeWeek.background = Extensions.getDrwbl(containerView, when {
                    item.timesUI.isNotEmpty() -> R.drawable.background_item_clicked_card
                    item.days.any { it.isChecked } -> R.drawable.background_item_clicked_blue_12
                    else -> R.drawable.background_item_clicked_card
                })
                tvDayWeekName.text = App.getStr(
                    if (item.timesUI.isNotEmpty()) R.string.change_date_and_time else R.string.text_configure_time
                )
                // The first checked day sets the text colour: blue if times exist and white if
                // not. Because forEach is inline, that return leaves the whole method, so the
                // colour set after the loop applies only when no day is checked.
                item.days.forEach { day ->
                    if (day.isChecked) {
                        tvDayWeekName.setTextColor(
                            Extensions.getClr(
                                containerView,
                                if (item.timesUI.isNotEmpty()) R.color.blue else R.color.white
                            )
                        )
                        return
                    }
                }
                tvDayWeekName.setTextColor(
                    Extensions.getClr(
                        containerView,
                        if (item.timesUI.isEmpty()) R.color.blue else R.color.blue
                    )
                )
            }
        }

        private fun renderRemoveButton(item: Week){
            with(binding) {
                // Same rule as the time button: with no days, the remove block ignores taps.
                removeWeekBlock.isClickable = item.days.isNotEmpty()
                removeWeekBlock.isEnabled = item.days.isNotEmpty()
            }
        }
    }
}
