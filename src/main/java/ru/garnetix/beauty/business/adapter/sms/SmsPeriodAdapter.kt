/*
 * Offers a fixed row of five date periods (yesterday, today, tomorrow, the current week and the
 * current month), each with start and end date strings computed once, when the adapter is built. A
 * tap calls the listener with the position, then records that row as checked and redraws all rows
 * so that only it gets the selected background. getItemAtPosition returns a period and also marks
 * it as checked, without a redraw.
 */
package ru.garnetix.beauty.business.adapter.sms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import java.util.Calendar

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.ui.base.BaseViewHolder
import ru.garnetix.beauty.business.utils.DateUtil

class SmsPeriodAdapter(listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    private var listener: SimpleItemClickListener

    /**
     * These values are period ids, not list positions: position 0 holds YESTERDAY (2) and position
     * 1 holds NOW (1).
     */
    val NOW = 1
    val YESTERDAY = 2
    val TOMORROW = 3
    val LAST_WEEK = 4
    val LAST_MONTH = 5

    private var items: ArrayList<SmsRangeModel>

    /**
     * Starts at 0, so yesterday is highlighted until another row is chosen.
     */
    internal var lastCheckedPosition = 0

    init {
        this.listener = listener
        items = ArrayList()
        items.add(SmsRangeModel(YESTERDAY, Beauty.getStr(R.string.yesterday)))
        items.add(SmsRangeModel(NOW, Beauty.getStr(R.string.now)))
        items.add(SmsRangeModel(TOMORROW, Beauty.getStr(R.string.tomorrow)))
        items.add(SmsRangeModel(LAST_WEEK, Beauty.getStr(R.string.week)))
        items.add(SmsRangeModel(LAST_MONTH, Beauty.getStr(R.string.month)))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_categories, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.onBind(i)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItemAtPosition(i: Int): SmsRangeModel {
        // This updates the highlight state but does not notify, so the rows change only on the
        // next redraw.
        lastCheckedPosition = i
        return items[i]
    }

    /**
     * Declared inner so it can compare its id with the adapter's period constants. Start and end
     * are built from a calendar set to today's midnight.
     */
    inner class SmsRangeModel(val id: Int, val name: String) {
        var start: String? = null
        var end: String? = null

        init {
            val calendar = Calendar.getInstance()
            clearTime(calendar)
            // Only one branch matches a given id; an id outside the five constants leaves start
            // and end null.
            if (id == YESTERDAY) {
                createDay(-1, calendar)
            }
            if (id == NOW) {
                createDay(0, calendar)
            }
            if (id == TOMORROW) {
                createDay(1, calendar)
            }
            if (id == LAST_WEEK) {
                createWeek(calendar)
            }
            if (id == LAST_MONTH) {
                createMonth(calendar)
            }
        }

        fun createMonth(calendar: Calendar) {
            // Both bounds fall at midnight: start is the 1st of the current month and end is its
            // last day, for example 1 and 30 in a 30-day month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
            start = DateUtil.createDate(calendar.timeInMillis)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            end = DateUtil.createDate(calendar.timeInMillis)
        }

        fun createWeek(calendar: Calendar) {
            // 2 and 1 are Calendar.MONDAY and Calendar.SUNDAY, resolved inside the current week as
            // set by the locale's first day of week. With weeks that start on Monday, this gives
            // this week's Monday to this week's Sunday.
            calendar.set(Calendar.DAY_OF_WEEK, 2)
            start = DateUtil.createDate(calendar.timeInMillis)
            calendar.set(Calendar.DAY_OF_WEEK, 1)
            end = DateUtil.createDate(calendar.timeInMillis)
        }

        fun createDay(day: Int, calendar: Calendar) {
            // The calendar moves by the offset, then by one more day, so the range runs from one
            // midnight to the next. For yesterday, that is yesterday 00:00 to today 00:00.
            calendar.add(Calendar.DAY_OF_MONTH, day)
            start = DateUtil.createDate(calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            end = DateUtil.createDate(calendar.timeInMillis)
        }

        private fun clearTime(c: Calendar) {
            // Zeroing the time makes every bound fall on a midnight.
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
        }
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        internal var nameTextView: TextView

        init {
            nameTextView = itemView.findViewById(R.id.tv_name) as TextView
            ButterKnife.bind(this, itemView)
        }

        override fun onBind(position: Int) {
            super.onBind(position)
            val smsRangeModel = items[position]
            val name = smsRangeModel.name
            nameTextView.text = name

            // Only the background differs between the checked and unchecked rows; both use white
            // text.
            if (lastCheckedPosition == position) {
                nameTextView.setBackgroundResource(R.drawable.bgr_period_selected)
                nameTextView.setTextColor(Beauty.getClr(R.color.white))
            } else {
                nameTextView.setBackgroundResource(R.drawable.bgr_categories_selected)
                nameTextView.setTextColor(Beauty.getClr(R.color.white))
            }
            itemView.setOnClickListener {
                // The listener runs before lastCheckedPosition changes, so inside the callback it
                // still holds the previous selection unless the listener calls getItemAtPosition.
                listener.onItemClick(it, adapterPosition)
                lastCheckedPosition = adapterPosition
                // A full redraw is needed because the previously checked row must also lose its
                // highlight.
                notifyDataSetChanged()
            }
        }
    }
}
