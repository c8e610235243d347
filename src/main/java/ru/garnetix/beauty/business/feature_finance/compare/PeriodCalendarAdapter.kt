/*
 * Draws one month as a grid of day cells and marks a selected date range on it. The range comes
 * from the keys of the model's customDayModels. getStartDate takes the first key, and getEndDate
 * takes the second, or the first again when only one key exists. Each is converted to millis, and
 * each is 0 when there are no keys. render compares each cell's date with both values to choose
 * the circle and connector views, and a tap hands the cell's date to the adapter's listener.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.GridviewItemCalendarPeriodBinding

class PeriodCalendarAdapter(month: Int, year: Int) : CalendarAdapter(month, year) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gridview_item_calendar_period, parent, false)
        return IntensityViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Returns the first key in the map's iteration order as millis. With a null model or no keys
     * it returns 0, which render treats as no selection.
     */
    fun getStartDate(): Long {
        return if (!calendarModel?.customDayModels.isNullOrEmpty()) {
           DateUtil.getMillis(calendarModel?.customDayModels?.keys?.toList()?.getOrNull(0))
        } else {
            0
        }
    }

    // With a single selected day the period ends on that same day
    fun getEndDate(): Long {
        return if (!calendarModel?.customDayModels.isNullOrEmpty()) {
            if (calendarModel?.customDayModels?.keys?.size == 1) {
                DateUtil.getMillis(calendarModel?.customDayModels?.keys?.toList()?.getOrNull(0))
            } else {
                // Keys after the second are ignored, so only the first two entries bound the
                // period.
                DateUtil.getMillis(calendarModel?.customDayModels?.keys?.toList()?.getOrNull(1))
            }
        } else {
            0
        }
    }

    inner class IntensityViewHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {
        val binding = GridviewItemCalendarPeriodBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Only reports the tapped date. The highlight changes only when the model's keys
            // change and the cells are bound again.
            this@PeriodCalendarAdapter.listener?.onDateClicked(datesList[layoutPosition])
        }

        override fun render(pos: Int) {
            val date = datesList[pos]


            binding.apply {
                tvDayNumber.text = DateUtil.getDayFromDate(date).toString()
                // Highlighting needs both ends. If either getter returns 0, every cell falls to
                // the plain style below.
                if (getStartDate() != 0L && getEndDate() != 0L) {
                    // A one-day period, where start and end are the same date, gets the filled
                    // circle with no connectors.
                    if (date == getStartDate() && date == getEndDate()) {
                        ivBackground.visibility = View.VISIBLE
                        vRangeLeft.visibility = View.GONE
                        vRangeRight.visibility = View.GONE
                        binding.tvDayNumber.setTextColor(App.getClr(R.color.white))
                    } else if (date == getStartDate() && date != getEndDate()) {
                        ivBackground.visibility = View.VISIBLE
                        // The unused connector is INVISIBLE rather than GONE, so it keeps its
                        // layout space.
                        vRangeLeft.visibility = View.INVISIBLE
                        vRangeRight.visibility = View.VISIBLE
                        binding.tvDayNumber.setTextColor(App.getClr(R.color.white))
                    } else if (date == getEndDate() && date != getStartDate()) {
                        ivBackground.visibility = View.VISIBLE
                        vRangeLeft.visibility = View.VISIBLE
                        vRangeRight.visibility = View.INVISIBLE
                        binding.tvDayNumber.setTextColor(App.getClr(R.color.white))
                    } else if (date in getStartDate()..getEndDate()) {
                        ivBackground.visibility = View.GONE
                        vRangeLeft.visibility = View.VISIBLE
                        vRangeRight.visibility = View.VISIBLE
                        binding.tvDayNumber.setTextColor(
                            Extensions.getClr(
                                containerView,
                                R.color.color_text
                            )
                        )
                    } else {
                        // Days outside the range lose all marks. Every branch sets all three views
                        // and the text colour because holders are reused for other dates.
                        ivBackground.visibility = View.GONE
                        vRangeLeft.visibility = View.GONE
                        vRangeRight.visibility = View.GONE
                        binding.tvDayNumber.setTextColor(
                            Extensions.getClr(
                                containerView,
                                R.color.color_text
                            )
                        )
                    }
                } else {
                    // No complete range exists, so all marks are cleared, which also resets a
                    // recycled holder.
                    ivBackground.visibility = View.GONE
                    vRangeLeft.visibility = View.GONE
                    vRangeRight.visibility = View.GONE

                    binding.tvDayNumber.setTextColor(
                        Extensions.getClr(
                            containerView,
                            R.color.color_text
                        )
                    )
                }
            }

        }

    }
}
