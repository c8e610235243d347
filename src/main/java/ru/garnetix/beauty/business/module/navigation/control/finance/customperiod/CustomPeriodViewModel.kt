/*
 * Edits a CustomPeriod that starts as the current month. A start or end click records which
 * boundary is being edited and opens the calendar at that boundary's date. updateDate then writes
 * the picked date into that boundary, recalculates the length and reposts the period. Done passes
 * the period to the view.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance.customperiod

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

class CustomPeriodViewModel : BaseViewModel<CustomPeriodView>(), CustomPeriodViewModelInterface{

    /**
     * Decides which boundary updateDate writes; because it defaults to false, a date arriving
     * before any click sets the end.
     */
    var startClicked = false

    var period = CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))

    var providerPeriod = MutableLiveData<MainPeriod>(period)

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
            // Length is recalculated after either boundary changes, so it always reflects both
            // current dates.
            period.calculateLength()
        }
        else {
            period.end = date
            period.calculateLength()
        }

        // The same mutable period instance is reposted after every edit.
        providerPeriod.postValue(period)
    }

}
