/*
 * Draws a month grid of day cells and highlights a selected date range for comparing periods. The
 * range bounds come from the keys of calendarModel's customDayModels. The first key is the start.
 * The end is the second key, or the first key again when there is only one. With no keys, both
 * bounds are 0 and nothing is highlighted. Each cell's holder compares its own date with these
 * bounds to pick the background, the left and right range bars and the text colour. A tap sends
 * that cell's date to the listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.compare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.databinding.GridviewItemCalendarPeriodBinding

/**
 * Passes month and year straight to CalendarAdapter, which owns datesList, calendarModel and
 * listener.
 */
class PeriodCalendarAdapter(month: Int, year: Int): CalendarAdapter(month, year) {


    inner class IntensityViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = GridviewItemCalendarPeriodBinding.bind(containerView)
        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Uses layoutPosition, so the date reported is the one the cell shows now, converted
            // to Long millis.
            listener?.onDateClicked(datesList[layoutPosition].toLong())
        }

        override fun render(pos: Int) {
            val date = datesList[pos]
            binding.tvDayNumber.text = DateUtil.getDayFromDate(date.toLong()).toString()

            // A zero bound means no selection yet, so the cell is drawn plain.
            if (getStartDate()==0L || getEndDate()==0L) {
                binding.ivBackground.visibility = View.GONE
                binding.vRangeLeft.visibility = View.GONE
                binding.vRangeRight.visibility = View.GONE
                binding.tvDayNumber.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            } else if (date.toLong()==getStartDate() && date.toLong()==getEndDate()){
                binding.ivBackground.visibility = View.VISIBLE
                binding.vRangeLeft.visibility = View.GONE
                binding.vRangeRight.visibility = View.GONE
                binding.tvDayNumber.setTextColor(Beauty.getClr(R.color.white))
            } else if (date.toLong()==getStartDate() && date.toLong()!=getEndDate()){
                binding.ivBackground.visibility = View.VISIBLE
                binding.vRangeLeft.visibility = View.INVISIBLE
                binding.vRangeRight.visibility = View.VISIBLE

                binding.tvDayNumber.setTextColor(Beauty.getClr(R.color.white))
            }
            else if (date.toLong()==getEndDate() && date.toLong()!=getStartDate()){
                binding.ivBackground.visibility = View.VISIBLE
                binding.vRangeLeft.visibility = View.VISIBLE
                binding.vRangeRight.visibility = View.INVISIBLE

                binding.tvDayNumber.setTextColor(Beauty.getClr(R.color.white))
            }
            else if (date.toLong() in getStartDate() .. getEndDate()){
                binding.ivBackground.visibility = View.GONE
                binding.vRangeLeft.visibility = View.VISIBLE
                binding.vRangeRight.visibility = View.VISIBLE

                binding.tvDayNumber.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            }
            else {
                binding.ivBackground.visibility = View.GONE
                binding.vRangeLeft.visibility = View.GONE
                binding.vRangeRight.visibility = View.GONE

                binding.tvDayNumber.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            }


        }


    }

    /**
     * Первая выбранная дата в миллисекундах, либо 0, если ничего не выбрано
     */
    fun getStartDate(): Long {
        // The key set's iteration order decides which date counts as the start. Returns 0 when the
        // model or its keys are null or empty.
        val list = calendarModel?.customDayModels?.keys
        if (list.isNullOrEmpty()){
            return 0L
        }else{
            return DateUtil.getMillis(list.toList().getOrNull(0))
        }
    }
    /**
     * Picks the second key, or the first when only one exists. A single pick therefore makes start
     * equal end and hits the one-day branch. Any keys after the second are ignored.
     */
    fun getEndDate(): Long {
        val list = calendarModel?.customDayModels?.keys
        if (list.isNullOrEmpty()){
            return 0L
        }else{
            if (list.size==1){
                return DateUtil.getMillis(list.toList().getOrNull(0))
            }else{
                return DateUtil.getMillis(list.toList().getOrNull(1))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates with the parent for layout params but does not attach, because the RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gridview_item_calendar_period, parent, false)
        return IntensityViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // All binding work lives in the holder's render.
        holder.render(position)
    }
}
