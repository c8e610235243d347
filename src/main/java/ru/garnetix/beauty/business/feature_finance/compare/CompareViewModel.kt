/*
 * Holds the period being compared and publishes it, plus a calendar model, through LiveData.
 * `init` posts the period and builds a calendar model marking only its start and end dates.
 * `onItemClick` marks the compared period by list position, reposts the period and passes it to
 * the attached view.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.LinkedHashMap
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel

class CompareViewModel : BaseViewModel<CompareView>(), CompareViewModelInterface {

    var period: MainPeriod = CurrentMonthPeriod(Calendar.getInstance())

    /**
     * Starts with the default period. Reassigning `period` later is not seen by observers until
     * `init` or `onItemClick` posts it.
     */
    val providerPeriod: MutableLiveData<MainPeriod> = MutableLiveData(period)

    val model: CalendarModel = CalendarModel()
    val providerModel: MutableLiveData<CalendarModel> = MutableLiveData(model)

    override fun init() {
        providerPeriod.postValue(period)

        Calendar.getInstance().timeInMillis = DateUtil.getMillis(period.start)
        Calendar.getInstance().timeInMillis = DateUtil.getMillis(period.end)

        // Insertion order keeps start before end. If start equals end, the map holds a single
        // entry.
        val model = LinkedHashMap<String, DayCharge>()
        model[period.start] = DayCharge()
        model[period.end] = DayCharge()

        this.model.setCalendarModel(model)
        providerModel.postValue(this.model)
    }

    override fun onItemClick(v: View, position: Int) {
        // Mutates the same period object in place rather than creating a new one.
        period.setSelectedComparedPeriod(position)
        providerPeriod.postValue(period)
        getView()?.onPeriodSelected(period)
    }
}
