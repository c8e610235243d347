/*
 * Holds the period being compared and exposes it through LiveData, together with a calendar model
 * marking its start and end. init posts both values. onItemClick records the tapped position and
 * reports the period to the attached view.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.compare

import android.view.View
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel

class CompareViewModel: BaseViewModel<CompareView>(), CompareViewModelInterface {
    /**
     * CompareDialog.onCreate replaces this from its arguments.
     */
    var period: MainPeriod = CurrentMonthPeriod(Calendar.getInstance())

    /**
     * Starts with the default period captured at construction. Reassigning period does not change
     * it until init or onItemClick posts.
     */
    val providerPeriod : MutableLiveData<MainPeriod> = MutableLiveData(period)

    val model = CalendarModel()
    val providerModel: MutableLiveData<CalendarModel> = MutableLiveData(model)

    override fun init() {
        providerPeriod.postValue(period)

        Calendar.getInstance().timeInMillis = DateUtil.getMillis(period.start)
        Calendar.getInstance().timeInMillis = DateUtil.getMillis(period.end)
        // If start equals end, the map holds a single entry.
        model.setCalendarModel(linkedMapOf(
            period.start to DayCharge(),
            period.end to DayCharge()
        ))
        providerModel.postValue(model)
    }

    /**
     * The same period object is changed in place, posted, then reported, so observers and the view
     * all see one instance.
     */
    override fun onItemClick(v: View, position: Int) {
        period.selectedComparedPeriod = position
        providerPeriod.postValue(period)

        view?.onPeriodSelected(period)
    }
}
