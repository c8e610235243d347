/*
 * Models the Monday-to-Sunday week that contains the given date. Start snaps back to Monday and
 * end snaps forward to Sunday, each working on a clone so the caller's calendar is left as it was.
 * next steps from end and prev from start by length() days, and the new instance snaps that date
 * to its own week in the same way. cloneWithCalendar copies the comparison selection and flag, and
 * the parcel holds only the calendar.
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
import ru.garnetix.beauty.business.common.entity.period.compared.FourWeeksAgo
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeek
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear
import ru.garnetix.beauty.business.common.utils.DateUtil

class NotificationWeekPeriod(val calendar: Calendar) : MainPeriod(calendar) {


    override fun getId(): String = ID

    override fun createLabel(): String = App.getStr(R.string.current_week)


    /**
     * Comparison choices: the previous week, the week four weeks earlier, and seven days a year
     * earlier.
     */
    override fun createComparedPeriods(): ArrayList<Period> {

        return arrayListOf<Period>(

            PreviousWeek(this),
            FourWeeksAgo(this),
            SevenDaysInLastYear(this)
        )

    }


    // Monday of the week that contains the source date
    override fun createStart(source: Calendar): String {
        // Works on a clone so the day shift below does not change the calendar that was passed in.
        val calendar = source.clone() as Calendar
        calendar.run {
          // Set so the week runs Monday to Sunday, whatever first day
          // the default locale uses.
          firstDayOfWeek = Calendar.MONDAY

          // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, with Monday as 2, so this offset
          // is the number of days since Monday. Wednesday gives (4-2+7)%7=2 days back, Sunday
          // gives (1-2+7)%7=6 days back to the previous Monday, and Monday gives 0.
          add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7))
        }


        return DateUtil.createDate(calendar.timeInMillis)
    }


    // Sunday of the week that contains the source date
    override fun createEnd(source: Calendar): String {
        val calendar = source.clone() as Calendar
      calendar.run {
        firstDayOfWeek = Calendar.MONDAY
        // Days until Sunday: Wednesday gives (1-4+7)%7=4 forward, Monday gives 6, and Sunday gives
        // 0, so a Sunday stays the end of its own week.
        add(Calendar.DAY_OF_MONTH, (Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK) + 7) % 7)
      }
        return DateUtil.createDate(calendar.timeInMillis)
    }


    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        val result =
            NotificationWeekPeriod(calendar = calendar)
        result.selectedComparedPeriod = selectedComparedPeriod
        result.compareEnabled = compareEnabled
        return result
    }

    override fun next(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(end)
        // Any date that lands inside the following week is enough, because the new instance snaps
        // it to that week's Monday and Sunday.
        newCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(newCalendar)
    }

    override fun prev(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(start)
        // Steps back from Monday, so the date lands in an earlier week that the new instance then
        // snaps to its own bounds.
        newCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(newCalendar)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Comparison selection and flag are not parcelled; CREATOR rebuilds from the calendar
        // alone.
        dest.writeSerializable(this.calendar)
    }


    companion object {
        /**
         * Fixed identifier returned by getId, distinct from the other period classes.
         */
        const val ID = "79a19745-0a14-46f8-a9a0-0275d4ee04bd"
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationWeekPeriod> = object : Parcelable.Creator<NotificationWeekPeriod> {
            override fun createFromParcel(source: Parcel): NotificationWeekPeriod {
                return NotificationWeekPeriod(calendar = source.readSerializable() as Calendar)
            }

            override fun newArray(size: Int): Array<NotificationWeekPeriod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
