/*
 * Models a seven-day window that starts on the given calendar date and ends six days later. next
 * and prev rebuild a Calendar from the formatted start and shift it by exactly seven days, so
 * consecutive windows follow each other with no gap or overlap. cloneWithCalendar keeps the
 * comparison selection and flag, and only the calendar is parcelled.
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
import ru.garnetix.beauty.business.common.entity.period.compared.Prev7Days
import ru.garnetix.beauty.business.common.utils.DateUtil

class Next7Days(val calendar: Calendar) : MainPeriod(calendar) {



  override fun getId(): String = ID

  override fun createLabel(): String = App.getStr(R.string.week)



  /**
   * Only one comparison choice is offered here: the seven days before this window.
   */
  override fun createComparedPeriods(): ArrayList<Period> {

    return arrayListOf<Period>(

        Prev7Days(this),

        )

  }

  override fun createStart(calendar: Calendar): String  = DateUtil.createDate(calendar.timeInMillis)

  override fun createEnd(calendar: Calendar): String {
    // Moves the given calendar six days forward in place; a start on the 1st gives an end on the
    // 7th.
    calendar.add(Calendar.DAY_OF_MONTH, 6)
    return DateUtil.createDate(calendar.timeInMillis)
  }



  override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
    val result = Next7Days(calendar = calendar)
    result.selectedComparedPeriod = selectedComparedPeriod
    result.compareEnabled = compareEnabled
    return result
  }

  override fun next(): MainPeriod {
    val newCalendar = Calendar.getInstance()
    newCalendar.timeInMillis = DateUtil.getMillis(start)
    // A start on the 1st gives a new start on the 8th, so the new range is the 8th to the 14th;
    // prev mirrors this by going back seven days.
    newCalendar.add(Calendar.DAY_OF_MONTH, 7)
    return cloneWithCalendar(newCalendar)
  }

  override fun prev(): MainPeriod {
    val newCalendar = Calendar.getInstance()
    newCalendar.timeInMillis = DateUtil.getMillis(start)
    newCalendar.add(Calendar.DAY_OF_MONTH, -7)
    return cloneWithCalendar(newCalendar)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Comparison selection and flag are not written, so a restored instance does not keep them.
    dest.writeSerializable(this.calendar)
  }


  companion object {
    const val ID = "21fc3937-2ae6-4e3c-84c0-84edf3a41ad3"
    @JvmField
    val CREATOR: Parcelable.Creator<Next7Days> = object : Parcelable.Creator<Next7Days> {
      override fun createFromParcel(source: Parcel): Next7Days {
        return Next7Days(calendar = source.readSerializable() as Calendar)
      }

      override fun newArray(size: Int): Array<Next7Days?> {
        return arrayOfNulls(size)
      }
    }
  }
}
