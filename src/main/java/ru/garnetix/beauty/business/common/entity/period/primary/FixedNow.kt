/*
 * Models a single-day period anchored at one calendar instant, with start and end both formatted
 * from that same instant. next and prev build a fresh Calendar from the formatted start, shift it
 * by length() days and hand it to cloneWithCalendar, which carries the comparison selection and
 * compare flag over to the new instance. Parcelling writes only the calendar and CREATOR rebuilds
 * from it alone, so the comparison state does not survive a parcel round trip.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.compared.PrevDay
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeekDay
import ru.garnetix.beauty.business.common.utils.DateUtil

class FixedNow(val calendar: Calendar) : MainPeriod(calendar) {


    override fun getId(): String = ID

    override fun createLabel(): String = App.getStr(R.string.now)



    /**
     * Offers two comparison choices, the previous day and the same weekday a week earlier, each
     * built around this instance.
     */
    override fun createComparedPeriods() =
        arrayListOf<Period>(

            PrevDay(this),
            PreviousWeekDay(this)
        )


    /**
     * Formats from start, which here holds the same instant as end because both are made from one
     * calendar.
     */
    override fun uiDate(): String = DateUtil.UI.detailedDay(DateUtil.getMillis(start))

    override fun createStart(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)

    override fun createEnd(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)


    /**
     * Copies the selected compared period and the compare flag so that moving to another day keeps
     * the user's comparison settings.
     */
    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        val result =
            FixedNow(calendar = calendar)
        result.selectedComparedPeriod = selectedComparedPeriod
        result.compareEnabled = compareEnabled
        return result
    }

    /**
     * Reads the formatted start rather than the held calendar, so the step is taken from the date
     * as stored in start.
     */
    override fun next(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(start)
        newCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(newCalendar)
    }

    override fun prev(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(start)
        newCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(newCalendar)
    }

    override fun shortUiDate():String = DateUtil.UI.detailedDayShort(DateUtil.getMillis(start))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the calendar is written, and CREATOR must read back exactly one Serializable in the
        // same order.
        dest.writeSerializable(this.calendar)
    }


    companion object {
        /**
         * Fixed identifier returned by getId; each period class here carries its own distinct
         * value.
         */
        const val ID = "87f40ce1-4c09-4846-b6a7-940869aad608"
        @JvmField
        val CREATOR: Parcelable.Creator<FixedNow> = object : Parcelable.Creator<FixedNow> {
            override fun createFromParcel(source: Parcel): FixedNow {
                return FixedNow(calendar = source.readSerializable() as Calendar)
            }

            override fun newArray(size: Int): Array<FixedNow?> {
                return arrayOfNulls(size)
            }
        }
    }
}
