/*
 * Keeps one FixTimeSettings object for a worker, loads it month by month as the calendar scrolls,
 * and applies the edits made on the screen for weeks, checked dates and switches. Every change
 * works on that same object in place and then posts it again through providerFixTimeSettings, so
 * observers always get the current state. init must succeed before anything else has an effect,
 * because every other method reaches the settings through safe calls. saveSettings sends the whole
 * object back for workerId.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.Day
import ru.garnetix.beauty.business.common.entity.fixTime.FixTimeSettings
import ru.garnetix.beauty.business.common.entity.fixTime.TimeOnDate
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveFixedTimeRequest
import ru.garnetix.beauty.business.common.utils.DateUtil

class FixTimeViewModel() : BaseViewModel<FixTimeView>(),FixTimeViewModelInterface {

    /**
     * Stays null until the first load succeeds; until then, edits and saves silently do nothing.
     */
    var fixTimeSettings: FixTimeSettings? = null

    /**
     * Holds the text form of the settings taken once after the first load; later edits do not
     * refresh it.
     */
    var initSettings: String? = null
    /**
     * Starts as null because fixTimeSettings is still null when the view model is built.
     */
    val providerFixTimeSettings = MutableLiveData<FixTimeSettings?>(fixTimeSettings)
    /**
     * Both the load and the save requests send this value, so it must be set before init and
     * saveSettings are called.
     */
    var workerId: Int = 0

    /**
     * scrollCalendar writes this without zero padding, so month index 2 gives a month part of "3"
     * here, while the period key it builds gets "03".
     */
    var calendarPeriod: String = DateUtil.createDate(System.currentTimeMillis())

    val providerPeriodUI = MutableLiveData(DateUtil.createUIMonthAndYear(System.currentTimeMillis()))

    var dates : LinkedHashMap<String, Date>? = null


    /**
     * Runs only while nothing is loaded, so a call after a successful load does nothing, and a
     * call after a failed load sends the request again.
     */
    override fun init() {
        if (fixTimeSettings == null) {
            view?.showProgressDialog()
            val period = DateUtil.createMonth(System.currentTimeMillis())
            executeQuery(
                RepositoryImpl.getInstance().apiGetFixTimeSettings(workerId, period),
                Consumer { response ->
                    fixTimeSettings = response.data
                    // Marks the current month as loaded so that scrollCalendar does not fetch it
                    // again.
                    fixTimeSettings?.includedPeriods?.add(period)

                    fixTimeSettings?.generateDates()
                    fixTimeSettings?.weeks?.forEach { week ->
                        week.generateWeek()
                    }
                    providerFixTimeSettings.postValue(fixTimeSettings)
                    // The snapshot is taken after dates and weeks have been generated.
                    initData()
                    view?.hideProgressDialog()
                },
                { onGlobalError(it) }
            )
        }
    }

    override fun scrollCalendar(month: Int, year: Int) {
        calendarPeriod = "${year}-${month + 1}-01"
        providerPeriodUI.postValue("${DateUtil.getFullMonth(month)} $year")

        // month is zero-based; the period pads one-digit months with a zero, as init stores it
        val period = "$year-${if (month < 9) "0${month + 1}" else "${month + 1}"}"
        // If the settings or their period list are null, the comparison gives null rather than
        // false, so no request is made.
        if (fixTimeSettings?.includedPeriods?.contains(period) == false) {
            // The period is recorded before the request finishes, so scrolling back to this month
            // while it loads does not repeat the request; a failure unmarks it.
            fixTimeSettings?.includedPeriods?.add(period)
            view?.setCalendarProgressDialogVisibility(View.VISIBLE)
            executeQuery(
                RepositoryImpl.getInstance()
                    .apiGetFixTimeSettings(workerId, period),
                Consumer { response ->
                    response?.data?.timesOnDates?.forEach { date ->
                        fixTimeSettings?.timesOnDates?.add(date)
                    }
                    fixTimeSettings?.generateDates()
                    providerFixTimeSettings.postValue(fixTimeSettings)
                    view?.setCalendarProgressDialogVisibility(View.GONE)
                },
                {
                    fixTimeSettings?.includedPeriods?.remove(period)
                    view?.setCalendarProgressDialogVisibility(View.GONE)
                    onError(it)
                }
            )
        }
    }


    /**
     * Clears every selection, so checked dates do not carry over into the month that has just been
     * scrolled to.
     */
    override fun onScrolled() {
        fixTimeSettings?.dates?.forEach { date ->
            if (date.isChecked) {
                date.isChecked = false
            }
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun initData() {
        initSettings = fixTimeSettings.toString()
    }

    override fun onTimeClicked(item: UnavailableTime, requestCode: String, anchor: View, textView: TextView, durationCode: Int, position : Int) {

    }

    /**
     * Removes the first week that equals the one given.
     */
    override fun removeCurrentWeek(week: Week) {
        fixTimeSettings?.weeks?.remove(week)
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    /**
     * The new week is generated before it is added, so the observers receive a week that is
     * already built.
     */
    override fun addWeek() {
        val week = Week()
        week.generateWeek()
        fixTimeSettings?.weeks?.add(week)
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    /**
     * Resets the checked dates but leaves them checked.
     */
    override fun removeCheckedDatesSettings() {
        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach{ date ->
            date.resetDateSetting()
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    /**
     * Unchecks each date and passes its dateUI as text to makeUnAvailable.
     */
    override fun makeCheckedDateUnAvailable() {
        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach { date ->
            date.isChecked = false
            date.makeUnAvailable(date.dateUI.toString())
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onTimeRemoved(item: UnavailableTime, position: Int) {

    }

    /**
     * The day number is stored as a string, so day 3 toggles "3": it is removed if present and
     * added if missing. Then every week is regenerated, not only the one that was clicked.
     */
    override fun onDayClicked(item: Day, week: Week) {

        val day = item.number.toString()

        if (week.daysNumbers.contains(day)) {
            week.daysNumbers.remove(day)
        } else {
            week.daysNumbers.add(day)
        }

        fixTimeSettings?.weeks?.forEach { week1 ->
            week1.generateWeek()
        }

        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onWeekSettingChangeClicked(item: Week) {

        val bundle = Bundle()
        // Mode 1 tells the settings screen that it is editing a week; the edited result comes back
        // through updateWeek.
        bundle.putInt("mode", 1)
        bundle.putParcelable("week", item.copyWeek())

        view?.openTimeSettings(bundle)
    }


    override fun onCalendarSettingClicked() {
        val bundle = Bundle()
        // Mode 2 tells the settings screen that it is editing a date; only the first checked date
        // is sent, and the result comes back through updateDate.
        bundle.putInt("mode", 2)
        // With no date checked nothing opens.
        val date2Edit = fixTimeSettings?.dates?.firstOrNull { it.isChecked } ?: return

        // When the stored date has no times, generateTimes runs on the stored date itself before
        // copyDate is called.
        if (date2Edit?.timesOnDate?.isEmpty() == true) {
            date2Edit.generateTimes()
        }

        bundle.putParcelable("date", date2Edit?.copyDate())
        view?.openTimeSettings(bundle)
    }

    /**
     * Weeks are matched by equal daysNumbers rather than by identity, so every week with the same
     * set of days receives the new times.
     */
    override fun updateWeek(week: Week) {
        fixTimeSettings?.weeks?.forEach { settingsWeek ->
            if (settingsWeek.daysNumbers == week.daysNumbers) {
                settingsWeek.timesUI = week.timesUI
                settingsWeek.generateWeek()
            }
        }
        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    /**
     * Applies one edited date to every checked date. For each one, it drops that date's entries
     * from timesOnDates and rebuilds them from the edited times, moved onto the checked date's
     * dateUI. With two checked dates and two edited times, this adds four entries, two for each
     * date.
     */
    override fun updateDate(date: Date) {

        fixTimeSettings?.dates?.filter { it.isChecked }?.forEach { checkedDate ->
            fixTimeSettings?.timesOnDates?.removeIf { it.date == checkedDate.dateUI }
            checkedDate.timesOnDate.clear()
            date.timesOnDate.forEach {
                val t2Add = TimeOnDate(checkedDate.dateUI, it.type, it.time, it.duration)
                fixTimeSettings?.timesOnDates?.add(t2Add)
                checkedDate.timesOnDate.add(t2Add)
            }
            // Each date is unchecked once it has been updated, so the selection is empty
            // afterwards.
            checkedDate.isChecked = false
            checkedDate.periodTimeSetting = date.periodTimeSetting
        }

        providerFixTimeSettings.postValue(fixTimeSettings)
    }

    override fun onWeekSettingRemoveClicked(item: Week) {
        view?.apply {
            val bundle = Bundle()
            // Unlike onWeekSettingChangeClicked, this passes the week itself rather than
            // copyWeek().
            bundle.putParcelable("week", item)
            bundle.putString("request_key", "remove_week")
            bundle.putInt("title", R.string.text_remove_block)
            openConfirmationDialog(bundle)
        }
    }

    override fun showAttemptDayAdd() {
        view?.showMessage(Beauty.getStr(R.string.text_this_day_has_been_already_setted))
    }

    /**
     * date is in milliseconds. It is compared with today's date string turned back into
     * milliseconds by DateUtil.getMillis, and dates before that are refused with a message.
     */
    override fun onDateClicked(date: Long) {
        val date2Add = DateUtil.createDate(date)

        if (date >= DateUtil.getMillis(DateUtil.createDate(System.currentTimeMillis()))) {
            // An existing date only toggles its check mark; an unknown date is added already
            // checked.
            if (fixTimeSettings?.dates?.map { it.dateUI }?.contains(date2Add) == true) {
                // The contains check above ensures that first finds a match and does not throw.
                fixTimeSettings?.dates?.first { it.dateUI ==  date2Add}?.apply {
                    this.isChecked = !this.isChecked
                }
            } else {
                fixTimeSettings?.dates?.add(Date(date2Add, isChecked = true))
            }
            providerFixTimeSettings.postValue(fixTimeSettings)
        } else {
            view?.showMessage(Beauty.getStr(R.string.text_date_unavailable_for_edit))
        }

    }

    override fun changeUseStaticTimesSettings(isChecked: Boolean) {
        // Each of these switch handlers sets one flag in switchSettings and posts the settings
        // again.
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

    override fun saveSettings() {
        view?.showProgressDialog()
        // Sends the whole settings object, including any months loaded by scrolling and the switch
        // flags.
        fixTimeSettings?.also {
            executeQuery(
                RepositoryImpl.getInstance().apiSaveFixTimeSettings(
                    SaveFixedTimeRequest(workerId, it)
                ),
                Consumer {response ->
                    view?.hideProgressDialog()
                    // An error reported inside a response that otherwise arrived is sent to
                    // onError, just like a failed request.
                    if (response.isError) {
                        onError(response.error)
                    } else {
                        response.data
                        view?.showMessage(R.string.changes_successful_saved)
                    }
                },
                { onError(it) }
            )
        }
    }

}
