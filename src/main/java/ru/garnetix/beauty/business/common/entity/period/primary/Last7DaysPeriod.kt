/*
 * Models a seven-day window that ends on the given calendar date, with its start six days earlier.
 * next and prev work from the formatted start and compute a new end date, since the constructor
 * calendar always becomes the end. cloneWithCalendar then keeps the comparison selection and flag.
 * Only the calendar goes into the parcel.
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
import ru.garnetix.beauty.business.common.entity.period.compared.Prev7Days
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear
import ru.garnetix.beauty.business.common.utils.DateUtil

class Last7DaysPeriod(val calendar: Calendar) : MainPeriod(calendar) {


  
  override fun getId(): String = ID

  override fun createLabel(): String = App.getStr(R.string.last_7_days)



  /**
   * Three comparison choices: the prior seven days, the same span four weeks earlier, and the same
   * span a year earlier.
   */
  override fun createComparedPeriods(): ArrayList<Period> {

    return arrayListOf<Period>(

        Prev7Days(this),
        FourWeeksAgo(this),
        SevenDaysInLastYear(this)
    )

  }

  override fun createStart(calendar: Calendar): String {
    // Shifts the given calendar six days back in place; an end on the 14th gives a start on the
    // 8th, seven days inclusive.
    calendar.add(Calendar.DAY_OF_MONTH, -6)
    return DateUtil.createDate(calendar.timeInMillis)
  }

  override fun createEnd(calendar: Calendar): String = DateUtil.createDate(calendar.timeInMillis)

 

  override fun cloneWithCalendar(calendar: Calendar): MainPeriod {
    val result =
        Last7DaysPeriod(calendar = calendar)
    result.selectedComparedPeriod = selectedComparedPeriod
    result.compareEnabled = compareEnabled
    return result
  }

  // The calendar passed on marks the end of the new period
  override fun next(): MainPeriod {
    val newCalendar = Calendar.getInstance()
    newCalendar.timeInMillis = DateUtil.getMillis(start)
    // Start plus 13 days is the end of the next window: a start on the 8th gives a new end on the
    // 21st, so the new range is the 15th to the 21st.
    newCalendar.add(Calendar.DAY_OF_MONTH, 13)
    return cloneWithCalendar(newCalendar)
  }

  override fun prev(): MainPeriod {
    val newCalendar = Calendar.getInstance()
    newCalendar.timeInMillis = DateUtil.getMillis(start)
    // One day before start becomes the new end, so the previous window sits right against this
    // one: a start on the 8th gives the 1st to the 7th.
    newCalendar.add(Calendar.DAY_OF_MONTH, -1)
    return cloneWithCalendar(newCalendar)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Comparison selection and flag are not parcelled; CREATOR rebuilds from the calendar alone.
    dest.writeSerializable(this.calendar)
  }

  companion object {
    const val ID = "e10ab052-71c3-428c-bcde-1a30c3fa46b2"
    @JvmField
    val CREATOR: Parcelable.Creator<Last7DaysPeriod> = object : Parcelable.Creator<Last7DaysPeriod> {
      override fun createFromParcel(source: Parcel): Last7DaysPeriod {
        return Last7DaysPeriod(calendar = source.readSerializable() as Calendar)
      }

      override fun newArray(size: Int): Array<Last7DaysPeriod?> {
        return arrayOfNulls(size)
      }
    }
  }
}
