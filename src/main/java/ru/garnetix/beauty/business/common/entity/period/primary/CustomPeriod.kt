/*
 * Represents a free date range whose start and end strings are given directly rather than derived
 * from a Calendar. cloneWithCalendar moves the whole range to a new start by a whole number of
 * days, keeping its span. next and prev use it to step by length() days. addToStart moves only the
 * start and pushes the end along when needed. Every new instance copies the comparison settings,
 * and the parcel stores the start and end strings.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.compared.CustomInPrevYear
import ru.garnetix.beauty.business.common.entity.period.compared.PrevCustomPeriod
import ru.garnetix.beauty.business.common.utils.AppConstants
import ru.garnetix.beauty.business.common.utils.DateUtil

class CustomPeriod(start: String, end: String) : MainPeriod(start, end) {

    companion object {
        const val ID = "e1503de1-15d8-456e-b210-ed853ef8b542"

        @JvmField
        val CREATOR: Parcelable.Creator<CustomPeriod> = Creator()
    }

    class Creator : Parcelable.Creator<CustomPeriod> {
        /**
         * Reads the start and then the end, matching the write order; !! throws if either string
         * is missing.
         */
        override fun createFromParcel(source: Parcel) = CustomPeriod(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int): Array<CustomPeriod?> = arrayOfNulls(size)
    }

    init {
        // calculateLength runs as soon as the bounds are set; next and prev then rely on length().
        calculateLength()
    }

    /**
     * Turns any main period into a custom range with the same bounds, e.g. a current month as a
     * free range.
     */
    constructor(period: MainPeriod) : this(period.start, period.end)

    override fun getId(): String = ID

    override fun createLabel(): String {
        return App.getStr(R.string.custom_period)
    }

    /**
     * The bounds come from the constructor strings, so both calendar-based hooks ignore their
     * argument.
     */
    override fun createEnd(calendar: Calendar) = ""

    override fun createStart(calendar: Calendar) = ""

    override fun createComparedPeriods(): ArrayList<Period> {
        return arrayListOf(
                PrevCustomPeriod(this),
                CustomInPrevYear(this)
        )
    }

    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        val newStartTimestamp = calendar.timeInMillis

        val startTimestamp: Long = DateUtil.getMillis(start)
        val endTimestamp: Long = DateUtil.getMillis(end)
        // The shift is counted in days, as a day across a daylight-saving change is not 24 hours.
        val offset = Math.round((newStartTimestamp - startTimestamp).toDouble() / AppConstants.DAY_IN_MILLIS).toInt()
        // E.g. moving 1–10 Mar so that it starts on 8 Mar gives an offset of 7. The end, 10 Mar,
        // moves 7 days to 17 Mar, keeping the span.
        val newEndTimestamp = Calendar.getInstance().apply { timeInMillis = endTimestamp; add(Calendar.DAY_OF_MONTH, offset) }.timeInMillis

        val startDate = DateUtil.createDate(newStartTimestamp)
        val endDate = DateUtil.createDate(newEndTimestamp)

        return CustomPeriod(startDate, endDate).apply {
            // Carries the selected comparison and the flag over to the shifted range.
            selectedComparedPeriod = this@CustomPeriod.selectedComparedPeriod
            compareEnabled = this@CustomPeriod.compareEnabled
        }
    }

    override fun next(): MainPeriod {
        val nextCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        // If length() is 10, 1–10 Mar gets a new start of 11 Mar, and cloneWithCalendar moves the
        // end by the same 10 days to 20 Mar.
        nextCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(nextCalendar)
    }

    override fun prev(): MainPeriod {
        val prevCalendar = Calendar.getInstance().apply { timeInMillis = DateUtil.getMillis(start) }
        // If length() is 10, 11–20 Mar gets a new start of 1 Mar, and the end moves back 10 days
        // to 10 Mar.
        prevCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(prevCalendar)
    }

    // Moves the start by the given number of days; the end is pushed along if the start passes it
    fun addToStart(days: Int): CustomPeriod {
        // A zero shift returns this same instance rather than a copy.
        if (days == 0) return this
        val startTimestamp = DateUtil.getMillis(start)
        val endTimestamp = DateUtil.getMillis(end)
        val newStartCalendar = Calendar.getInstance().apply { timeInMillis = startTimestamp }
        newStartCalendar.add(Calendar.DAY_OF_MONTH, days)
        val newStartTimestamp = newStartCalendar.timeInMillis
        // E.g. 5–7 Mar with days = 4: the start becomes 9 Mar, which is past the end, so the end
        // also becomes 9 Mar. A negative value only widens the range and keeps the end.
        val newEndTimestamp = if (newStartTimestamp > endTimestamp) newStartTimestamp else endTimestamp

        return CustomPeriod(DateUtil.createDate(newStartTimestamp), DateUtil.createDate(newEndTimestamp)).apply {
            selectedComparedPeriod = this@CustomPeriod.selectedComparedPeriod
            compareEnabled = this@CustomPeriod.compareEnabled
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of start then end must match the two readString calls in Creator.
        dest.writeString(start)
        dest.writeString(end)
    }
}
