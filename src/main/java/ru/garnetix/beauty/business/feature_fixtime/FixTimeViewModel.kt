/*
 * Loads a worker's fixed-time settings into one FixTimeSettings object, lets screen callbacks edit
 * it in place, and sends the whole object back on save. After each edit the same instance is
 * posted again through providerFixTimeSettings, so observers see the current state. init fetches
 * the current month, and scrollCalendar fetches each further month once, tracked in
 * includedPeriods. Week and date editors get copies through a Bundle, and their results come back
 * through updateWeek and updateDate. workerId must be set before init or saveSettings, because
 * every request reads it.
 */
package ru.garnetix.beauty.business.feature_fixtime

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Day
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.TimeOnDate
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.utils.DateUtil

class FixTimeViewModel : FixTimeViewModelInterface, BaseViewModel<FixTimeView>() {

    /**
     * Holds the toString text of the settings, taken by initData once the first load has been
     * processed.
     */
    var initSettings: String? = null
    var fixTimeSettings: FixTimeSettings? = null
    /**
     * Starts with the null that fixTimeSettings holds at construction, so later assignments reach
     * observers only through postValue.
     */
    val providerFixTimeSettings = MutableLiveData<FixTimeSettings?>(fixTimeSettings)
    /**
     * Sent with every fetch and save; it stays 0 until assigned.
     */
    var workerId: Int = 0

    var calendarPeriod: String = DateUtil.createDate(System.currentTimeMillis())
    val providerPeriodUI = MutableLiveData(DateUtil.createUIMonthAndYear(System.currentTimeMillis()))
    var dates: LinkedHashMap<String, Date>? = null


    override fun init() {
        // Fetches only while the settings are still null, so calling init again after a successful
        // load does nothing. After a failed load it stays null, so a later init retries.
        if (fixTimeSettings == null) {
            view?.showProgressDialog()
            val period = DateUtil.createMonth(System.currentTimeMillis())
            safeApiCall(
                { Repository.getInstance().apiGetFixTimeSettings(workerId, period) },
                { resp ->
                    runOnUi {
                        fixTimeSettings = resp.data
                        // Adds the loaded month to includedPeriods, so scrollCalendar skips any
                        // period already in that list.
                        fixTimeSettings?.includedPeriods?.add(period)
                        fixTimeSettings?.generateDates()
                        fixTimeSettings?.weeks?.forEach { week -> week.generateWeek() }
                        providerFixTimeSettings.postValue(fixTimeSettings)
                        // Runs after the dates and weeks are generated, so the snapshot includes
                        // that derived state.
                        initData()
                        view?.hideProgressDialog()
                    }
                }, {
                    onGlobalError(it)
                })
        }
    }

    override fun scrollCalendar(month: Int, year: Int) {
        // The calendar passes a zero-based month, so month 2 of year Y gives "Y-03" here and
        // "Y-3-01" as calendarPeriod.
        val period = if (month < 9) "${year}-0${month + 1}" else "${year}-${month + 1}"
        calendarPeriod = "${year}-${month + 1}-01"
        providerPeriodUI.postValue(DateUtil.getFullMonth(month) + " " + year)

        // With null settings or a null list, the comparison with false fails and nothing is
        // fetched. The period is added before the request so another scroll to that month while
        // the request runs does not fetch it again. On failure it is removed again, so a later
        // scroll retries.
        if (fixTimeSettings?.includedPeriods?.contains(period) == false) {
            fixTimeSettings?.includedPeriods?.add(period)
            view?.setCalendarProgressDialogVisibility(View.VISIBLE)
            safeApiCall(
                { Repository.getInstance().apiGetFixTimeSettings(workerId, period) },
                { response ->
                    runOnUi {
                        // Only timesOnDates are merged from the response. The dates are then
                        // rebuilt from the combined list, and the weeks are left as they are.
                        response?.data?.timesOnDates?.forEach {
                            fixTimeSettings?.timesOnDates?.add(it)
                        }
                        fixTimeSettings?.generateDates()
                        providerFixTimeSettings.postValue(fixTimeSettings)
                        view?.setCalendarProgressDialogVisibility(View.GONE)
                    }
                }, {
                    runOnUi {
                        fixTimeSettings?.includedPeriods?.remove(period)
                        view?.setCalendarProgressDialogVisibility(View.GONE)
                    }
                    onError(it)
                })
        }
    }

    /**
     * Clears every date selection, so checked dates do not carry over into the month scrolled to.
     */
    override fun onScrolled() {
        fixTimeSettings?.dates?.forEach {
            if (it.isChecked) {
                it.isChecked = false
            }
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }


    override fun onDayClicked(item: Day, week: Week) {
        val number = item.number.toString()
        // This is the week's own collection, so the toggle edits the week directly. For example,
        // clicking day 3 on a week with ["1","3"] leaves ["1"], and clicking it again restores
        // "3".
        var numbers = week.daysNumbers
        if (numbers.contains(number)) {
            numbers.remove(number)
        } else {
            numbers.add(number)
        }
        // Rebuilds every week, not only the one clicked, before republishing.
        fixTimeSettings?.weeks?.forEach { it.generateWeek() }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onTimeClicked(
        item: UnavailableTime,
        requestCode: String,
        anchor: View,
        textView: TextView,
        durationCode: Int,
        position: Int
    ) {
    }

    override fun onTimeRemoved(item: UnavailableTime, position: Int) {}

    override fun onCalendarSettingClicked() {
        val data = Bundle().also {
            it.putInt("mode", 2)

            // Uses the first checked date; with none checked nothing opens. Default times are
            // generated only when it has none. A copy is passed, so edits reach the live date only
            // through updateDate.
            val date =
                fixTimeSettings?.dates?.firstOrNull { date -> date.isChecked }?.let { checked ->
                    checked.also { date ->
                        if (date.timesOnDate?.isEmpty() == true) {
                            date.generateTimes()
                        }
                    }.copyDate()
                } ?: return

            it.putParcelable("date", date)
        }
        view?.openTimeSettings(data)
    }

    /**
     * Passes the week object itself under request_key "remove_week", whereas the change flow
     * passes a copy.
     */
    override fun onWeekSettingRemoveClicked(item: Week) {
        view?.let {
            it.openConfirmationDialog(Bundle().apply {
                putParcelable("week", item)
                putString("request_key", "remove_week")
                putInt("title", R.string.text_remove_block)
            })
        }
    }

    override fun initData() {
        initSettings = fixTimeSettings.toString()
    }

    /**
     * Each of the four switch setters sets one flag and republishes. Nothing changes when the
     * settings or switchSettings are null.
     */
    override fun changeUseStaticTimesSettings(isChecked: Boolean) {
        fixTimeSettings?.switchSettings?.useStaticTimes = isChecked
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun changeWeekTimesSettings(isChecked: Boolean) {
        fixTimeSettings?.switchSettings?.useOnWeek = isChecked
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun changeDateSettings(isChecked: Boolean) {
        fixTimeSettings?.switchSettings?.useOnDate = isChecked
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun changeSuggestTimeSettings(isChecked: Boolean) {
        fixTimeSettings?.switchSettings?.useOtherTimesStatistic = isChecked
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun addWeek() {
        val newWeek = Week().also {
            // The week is generated before it is added, so observers never receive an ungenerated
            // week.
            it.generateWeek()
        }
        fixTimeSettings?.weeks?.add(newWeek)
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun removeCurrentWeek(week: Week) {
        // Removes the first week equal to the argument.
        fixTimeSettings?.weeks?.remove(week)
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onWeekSettingChangeClicked(item: Week) {
        val data = Bundle().also {
            it.putInt("mode", 1)
            // Mode 1 opens the week editor. It gets a copy, so the live week changes only when
            // updateWeek applies the result.
            it.putParcelable("week", item.copyWeek())
       }
        view?.openTimeSettings(data)
    }

    override fun updateWeek(week: Week) {
        fixTimeSettings?.weeks?.forEach {
            // Weeks are matched by equal daysNumbers rather than by identity, because the editor
            // worked on a copy. Every week with the same day set receives the new times.
            if (it.daysNumbers == week.daysNumbers) {
                it.timesUI = week.timesUI
                it.generateWeek()
            }
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onDateClicked(date: Long) {
        val newDate = DateUtil.createDate(date)
        // The clicked millis are compared with the current day, built by createDate and converted
        // back by getMillis. Earlier days only show a message.
        if (date >= DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()))) {
            // A date already in the list has its check toggled. A date not in the list is appended
            // already checked, so its first click selects it.
            if (fixTimeSettings?.dates?.map { it.dateUI }?.contains(newDate) == true) {
                fixTimeSettings?.dates?.find { it.dateUI == newDate }?.let {
                    it.isChecked = !it.isChecked
                }
                providerFixTimeSettings.postValue(fixTimeSettings)
            } else {
                val date = Date(newDate, isChecked = true)
                fixTimeSettings?.dates?.add(date)
                providerFixTimeSettings.postValue(fixTimeSettings)
            }
        } else {
            view?.showMessage(App.getStr(R.string.text_date_unavailable_for_edit))
        }
    }

    override fun updateDate(date: Date) {
        // Applies the edited template to every checked date. Each one loses its old entries in the
        // flat timesOnDates and its own list, then gets a fresh TimeOnDate per template time in
        // both lists. For example, two checked dates and a template with 3 times add 6 entries to
        // timesOnDates. Each date is then unchecked and takes the template's periodTimeSetting.
        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach { dateUI ->
            fixTimeSettings?.timesOnDates?.removeIf { it.date == dateUI.dateUI }
            dateUI.timesOnDate.clear()
            date.timesOnDate.forEach {
                val timeOnDate = TimeOnDate(
                    dateUI.dateUI,
                    it.type,
                    it.time,
                    it.duration
                )
                fixTimeSettings?.timesOnDates?.add(timeOnDate)
                dateUI.timesOnDate.add(timeOnDate)
            }
            dateUI.isChecked = false
            dateUI.periodTimeSetting = date.periodTimeSetting
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun removeCheckedDatesSettings() {
        // Resets each checked date through resetDateSetting.
        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach { it.resetDateSetting() }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun makeCheckedDateUnAvailable() {
        // Each checked date is unchecked, then marked unavailable using its own dateUI text.
        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach {
            it.isChecked = false
            it.makeUnAvailable(it.dateUI.toString())
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun showAttemptDayAdd() {
        view?.showMessage(App.getStr(R.string.text_this_day_has_been_already_setted))
    }

    override fun saveSettings() {
        view?.showProgressDialog()
        // Sends the whole settings object with workerId. On success the dialog is hidden and a
        // saved message is shown.
        fixTimeSettings?.let {
            safeApiCall(
                {
                    Repository.getInstance()
                        .apiSaveFixTimeSettings(SaveFixedTimeRequest(workerId, it))
                },
                { response ->
                    runOnUi {
                        view?.hideProgressDialog()
                        val data = response.data
                        view?.showMessage(R.string.changes_successful_saved)
                    }
                }, { onError(it) })
        }
    }

}
