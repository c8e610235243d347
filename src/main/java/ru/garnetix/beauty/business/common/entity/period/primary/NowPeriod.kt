/*
 * Represents one day as a MainPeriod: createStart and createEnd format the same calendar, so start
 * and end are the same date. next and prev move the anchor by length() days and build the new
 * period through cloneWithCalendar, which carries over the selected comparison and whether
 * comparing is on. The compared periods are a PrevDay and a PreviousWeekDay, each built on this
 * period. Parcelling writes only the calendar, and CREATOR reads it back in the same order.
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

/**
 * Single-day period: the anchor day is both the start and the end. Callers name the anchor
 * either now or calendar; both default to today.
 */
class NowPeriod @JvmOverloads constructor(
    now: Calendar = Calendar.getInstance(),
    val calendar: Calendar = now
) : MainPeriod(calendar) {

    override fun getId(): String = ID

    override fun createLabel(): String = App.getStr(R.string.now)

    override fun createComparedPeriods() =
        arrayListOf<Period>(
            PrevDay(this),
            PreviousWeekDay(this)
        )

    override fun uiDate(): String = DateUtil.UI.detailedDay(DateUtil.getMillis(start))

    override fun shortUiDate(): String = DateUtil.UI.detailedDayShort(DateUtil.getMillis(start))

    override fun createStart(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)

    override fun createEnd(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)

    /**
     * Builds a new period on the given calendar, then copies selectedComparedPeriod and
     * compareEnabled, so stepping between days keeps the user's comparison settings.
     */
    override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
        val result = NowPeriod(calendar = calendar)
        result.selectedComparedPeriod = selectedComparedPeriod
        result.compareEnabled = compareEnabled
        return result
    }

    /**
     * Steps forward from end, while prev steps back from start, so each move starts from the edge
     * it leaves.
     */
    override fun next(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(end)
        newCalendar.add(Calendar.DAY_OF_MONTH, length())
        return cloneWithCalendar(newCalendar)
    }

    override fun prev(): MainPeriod {
        val newCalendar = Calendar.getInstance()
        newCalendar.timeInMillis = DateUtil.getMillis(start)
        newCalendar.add(Calendar.DAY_OF_MONTH, -length())
        return cloneWithCalendar(newCalendar)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the calendar is written, so createFromParcel must read exactly one serializable,
        // and nothing else, in the same order.
        dest.writeSerializable(this.calendar)
    }

    companion object {
        const val ID = "2a1c86a5-0a43-4a8e-9d0c-6a1f0cbb7d21"
        @JvmField
        val CREATOR: Parcelable.Creator<NowPeriod> = object : Parcelable.Creator<NowPeriod> {
            override fun createFromParcel(source: Parcel): NowPeriod {
                // The named argument passes the restored calendar to MainPeriod, and now keeps its
                // default.
                return NowPeriod(calendar = source.readSerializable() as Calendar)
            }

            override fun newArray(size: Int): Array<NowPeriod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
