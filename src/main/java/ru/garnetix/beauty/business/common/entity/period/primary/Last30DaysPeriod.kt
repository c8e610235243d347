/*
 * Models a 30-day window that ends on the given calendar date and starts 29 days earlier. next and
 * prev rebuild a Calendar from the formatted end, because the constructor calendar is the window's
 * end, then shift it by length() days and pass it to cloneWithCalendar. That keeps the comparison
 * selection and flag. Only the calendar goes into the parcel.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.compared.Prev30Days
import ru.garnetix.beauty.business.common.entity.period.compared.ThirtyDayInLastYear
import ru.garnetix.beauty.business.common.utils.DateUtil

class Last30DaysPeriod(val calendar: Calendar) : MainPeriod(calendar) {


    override fun getId(): String = ID

    override fun createLabel(): String = App.getStr(R.string.last_30_month)



    /**
     * Comparison choices are the 30 days just before this window and the matching 30 days a year
     * earlier.
     */
    override fun createComparedPeriods(): ArrayList<Period> {

        return arrayListOf<Period>(

            Prev30Days(this),
            ThirtyDayInLastYear(this)
        )

    }
    /**
     * Adding to DAY_OF_WEEK acts as a plain day offset, so this moves 29 days back; an end on the
     * 30th gives a start on the 1st, 30 days counting both ends. The calendar is shifted in place,
     * so the caller sees the moved date afterwards.
     */
    override fun createStart(calendar: Calendar): String {
        calendar.add(Calendar.DAY_OF_WEEK, -29)
        return DateUtil.createDate(calendar.timeInMillis)
    }

    override fun createEnd(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)


    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        val result =
            Last30DaysPeriod(calendar = calendar)
        result.selectedComparedPeriod = selectedComparedPeriod
        result.compareEnabled = compareEnabled
        return result
    }

    override fun next(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        // Starting from end and adding length() days gives the end date of the following window,
        // which the new instance treats as its own end.
        newCalendar.timeInMillis = DateUtil.getMillis(end)
        newCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(newCalendar)
    }

    override fun prev(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(end)
        newCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(newCalendar)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // selectedComparedPeriod and compareEnabled are not written, so a restored instance starts
        // with whatever values construction leaves for them.
        dest.writeSerializable(this.calendar)
    }

    companion object {
        const val ID = "c6247dff-a47c-4584-8223-ca31ff9a0a89"
        @JvmField
        val CREATOR: Parcelable.Creator<Last30DaysPeriod> = object : Parcelable.Creator<Last30DaysPeriod> {
            override fun createFromParcel(source: Parcel): Last30DaysPeriod {
                return Last30DaysPeriod(calendar = source.readSerializable() as Calendar)
            }

            override fun newArray(size: Int): Array<Last30DaysPeriod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
