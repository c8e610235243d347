/*
 * Holds the period being edited and publishes it to the screen through LiveData. A Start or End
 * tap records which end is being edited and opens the calendar at that end's current date. The
 * date that comes back is written to that end, the length is recalculated, and the same object is
 * posted again.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.customperiod

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

class CustomPeriodViewModel : BaseViewModel<CustomPeriodView>(), CustomPeriodViewModelInterface {

  var period: CustomPeriod = CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))
  var providerPeriod: MutableLiveData<MainPeriod> = MutableLiveData(period)

  /**
   * Set to true by a Start tap and false by an End tap. It starts as false, so a date that arrives
   * before any tap updates the end.
   */
  var startClicked: Boolean = false

  override fun init() {
    providerPeriod.postValue(period)
  }

  override fun onStartClicked() {
    startClicked = true
    view?.showCalendar(period.start)
  }

  override fun onEndClicked() {
    startClicked = false
    view?.showCalendar(period.end)
  }

  override fun onDoneClicked() {
    view?.sendCustomPeriod(period)
  }

  override fun updateDate(date: String) {
    if (startClicked) {
      period.start = date
      period.calculateLength()
    } else {
      period.end = date
      period.calculateLength()
    }
    // Posts the same mutated object; postValue may be called from any thread.
    providerPeriod.postValue(period)
  }
}
