/*
 * Represents the single day before a given calendar date as a main reporting period. It is
 * labelled yesterday and can be compared against the previous day or the same weekday a week
 * earlier. Its start and end fall on the same date, one day back. Cloning and stepping create new
 * instances and copy across the selected comparison and its on/off flag.
 */
package ru.garnetix.beauty.business.common.entity.period.primary

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.compared.PrevDay
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeekDay
import ru.garnetix.beauty.business.common.utils.DateUtil

@Parcelize
data class YersterdayPeriod(val calendar: Calendar) : MainPeriod(calendar) {

    companion object {
        const val ID = "2c6193b9-1845-473b-932e-8ba3ed0e681d"
    }

    override fun getId(): String = ID

    override fun createLabel() =
        App.getStr(R.string.yesterday)

    override fun uiDate() =
            DateUtil.UI.detailedDay(DateUtil.getMillis(start))

    override fun createComparedPeriods() =
            arrayListOf<Period>().apply {
                add(PrevDay(this@YersterdayPeriod))
                add(PreviousWeekDay(this@YersterdayPeriod))
            }

    /**
     * Moves the passed calendar itself back one day before turning it into a date, so the caller's
     * calendar is left changed.
     */
    override fun createStart(calendar: Calendar) = calendar.let {
        it.add(Calendar.DAY_OF_MONTH, -1)
        DateUtil.createDate(it.timeInMillis)
    }

    override fun createEnd(calendar: Calendar) = calendar.let {
        it.add(Calendar.DAY_OF_MONTH, -1)
        DateUtil.createDate(it.timeInMillis)
    }

    /**
     * Copies the chosen compared period and the enable flag, so the rebuilt period keeps the same
     * comparison settings.
     */
    override fun cloneWithCalendar(calendar: Calendar): MainPeriod = YersterdayPeriod(calendar).also {
        it.selectedComparedPeriod = selectedComparedPeriod
        it.compareEnabled = compareEnabled
    }

    /**
     * Seeds a fresh calendar from this period's end, while prev seeds one from its start.
     */
    override fun next(): MainPeriod {

        val assistantCalendar = Calendar.getInstance().also {
            it.timeInMillis = DateUtil.getMillis(end)
        }

        return YersterdayPeriod(assistantCalendar).also {
            it.selectedComparedPeriod = selectedComparedPeriod
            it.compareEnabled = compareEnabled
        }
    }

    override fun prev(): MainPeriod {

        val assistantCalendar = Calendar.getInstance().also {
            it.timeInMillis = DateUtil.getMillis(start)
        }

        return YersterdayPeriod(assistantCalendar).also {
            it.selectedComparedPeriod = selectedComparedPeriod
            it.compareEnabled = compareEnabled
        }
    }
}
