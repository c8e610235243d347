/*
 * Edits bookable time settings for either a weekly template (mode 1) or a single date (mode 2),
 * held as a Week or Date read from start arguments. setStartArgs must be called before init, which
 * reads the mode, week and date and picks the PeriodTimeSetting to edit. Most user actions change
 * the shared week or date and periodTimeSetting objects in place, then post the setting and the
 * checked count to LiveData for the view. On save, the edited Week or Date goes back to the view
 * in a Bundle, or a message is shown when nothing usable is selected.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.PeriodTimeSetting
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.entity.fixTime.TimeOnDate
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.entity.fixTime.Week

class TimeSettingsViewModel : BaseViewModel<TimeSettingsView>(),
    TimeSettingsViewModelInterface {

    companion object {
        /**
         * Type tags that split TimeOnDate entries into work times (counted as checked times) and
         * unavailable break ranges.
         */
        private const val TIME_WORK = "workTimes"
        private const val TIME_UNAVAILABLE = "breakRanges"
    }

    /**
     * Stored by setStartArgs; init does nothing while it is still null.
     */
    private var startArgs: Bundle? = null

    private var week: Week? = null
    private var date: Date? = null
    /**
     * Assigned by reference from week or date in init, so edits made through it change the same
     * object that is later put into the save Bundle.
     */
    private var periodTimeSetting: PeriodTimeSetting? = null

    // 1 - week settings, 2 - date settings
    private var settingMode: Int = 1
    /**
     * 1 is the work times tab and 2 is the unavailable times tab; the tab decides which entry type
     * onSaveSettingClicked keeps in date mode.
     */
    private var tabMode = 1

    val providerSettingMode = MutableLiveData(settingMode)
    val providerTabMode = MutableLiveData(tabMode)
    val providerCheckedValue = MutableLiveData(0)
    val providerPeriodTimeSetting = MutableLiveData<PeriodTimeSetting?>(periodTimeSetting)

    /**
     * Emits a new pair whenever either the checked count or the tab mode changes, once both have
     * emitted; both LiveData start with values, so the first pair is (0, 1).
     */
    val providerAll: Flow<Pair<Int, Int>> = providerCheckedValue.asFlow().combine(providerTabMode.asFlow()) { a, b ->
        Pair(a, b)
    }

    override fun init() {
        startArgs?.let { bundle ->
            providerPeriodTimeSetting.value = null
            settingMode = bundle.getInt("mode")
            week = bundle.getParcelable("week")
            date = bundle.getParcelable("date")
            when (settingMode) {
                1 -> {
                    periodTimeSetting = week?.periodTimeSetting
                }
                2 -> {
                    periodTimeSetting = date?.periodTimeSetting
                    // A date that already has unavailable times opens on the unavailable tab;
                    // otherwise a default break at 08:00:00 with duration 50400 is added and the
                    // unavailable list is rebuilt from all of the date's entries.
                    if (periodTimeSetting?.unavailableTimesList?.isNotEmpty() == true) {
                        tabMode = 2
                        providerTabMode.postValue(tabMode)
                    } else {
                        date?.timesOnDate?.add(
                            TimeOnDate(date?.dateUI, TIME_UNAVAILABLE, "08:00:00", 50400)
                        )
                        date?.timesOnDate?.let {
                            date?.periodTimeSetting?.generateUnavailableTimesList(it)
                        }
                    }
                }
            }
            providerCheckedValue.postValue(getCheckedCount())
            providerSettingMode.postValue(settingMode)
            providerPeriodTimeSetting.postValue(periodTimeSetting)
        }
    }

    override fun setStartArgs(args: Bundle) {
        this.startArgs = args
    }

    /**
     * Toggles between the two tabs; any value other than 1 becomes 1.
     */
    override fun changeTabMode() {
        this.tabMode =
            if (tabMode == 1) 2
            else 1
        providerTabMode.postValue(this.tabMode)
    }

    /**
     * The step is stored first, then the time grid is regenerated from the current mode's
     * selection, so the posted setting reflects the new step.
     */
    override fun updateTimeStep(step: Int) {
        periodTimeSetting?.timeStep = step
        when (settingMode) {
            1 -> {
                week?.timesUI?.let {
                    periodTimeSetting?.generateTimesFromWeek(it)
                }
            }
            2 -> {
                date?.timesOnDate?.let {
                    periodTimeSetting?.generateTimesFromDate(it)
                }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Clears the checked times of the active week or date and unchecks every filter.
     */
    override fun resetCheckedTimes() {
        when (settingMode) {
            1 -> week?.resetCheckedTimes()
            2 -> date?.resetCheckedTimes()
        }
        periodTimeSetting?.timeFilters?.let {
            for (t in it) t.checked = false
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    override fun getStartDuration(): Int {
        // In minutes, as updateStartDuration stores it; 0 when no setting is loaded.
        return periodTimeSetting?.startTimeRange ?: 0
    }

    override fun getEndDuration(): Int {
        return periodTimeSetting?.endTimeRange ?: 0
    }

    /**
     * Stores hour and minute as minutes, e.g. 9:30 gives 9 * 60 + 30 = 570, then regenerates the
     * times for the active mode.
     */
    override fun updateStartDuration(hour: Int, minute: Int) {
        periodTimeSetting?.startTimeRange = hour * 60 + minute
        when (settingMode) {
            1 -> {
                week?.timesUI?.let {
                    periodTimeSetting?.generateTimesFromWeek(it)
                }
            }
            2 -> {
                date?.timesOnDate?.let {
                    periodTimeSetting?.generateTimesFromDate(it)
                }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    override fun updateEndDuration(hour: Int, minute: Int) {
        // Same conversion as the start, e.g. 18:00 gives 1080.
        periodTimeSetting?.endTimeRange = hour * 60 + minute
        when (settingMode) {
            1 -> {
                week?.timesUI?.let {
                    periodTimeSetting?.generateTimesFromWeek(it)
                }
            }
            2 -> {
                date?.timesOnDate?.let {
                    periodTimeSetting?.generateTimesFromDate(it)
                }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Filters whose duration differs from the clicked one are unchecked, and then the clicked one
     * is toggled. Checking it selects times by its duration, while unchecking it clears every
     * checked time, including manual picks.
     */
    override fun onTimeFilterClicked(timeFilter: Time) {
        periodTimeSetting?.timeFilters?.let {
            for (t in it) if (t.duration != timeFilter.duration) t.checked = false
        }
        timeFilter.checked = !timeFilter.checked
        if (timeFilter.checked) {
            when (settingMode) {
                1 -> week?.setCheckedTimesByFilter(timeFilter.duration)
                2 -> date?.setCheckedTimesByFilter(timeFilter.duration)
            }
        } else {
            when (settingMode) {
                1 -> week?.resetCheckedTimes()
                2 -> date?.resetCheckedTimes()
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Toggles one time and unchecks all filters. In week mode, the time string is added to or
     * removed from timesUI. In date mode, a work entry with duration 0 is added, or all matching
     * work entries are removed.
     */
    override fun onTimeClicked(item: Time) {
        item.checked = !item.checked
        periodTimeSetting?.timeFilters?.let {
            for (t in it) t.checked = false
        }
        if (item.checked) {
            when (settingMode) {
                1 -> {
                    week?.timesUI?.add(item.timeUI)
                }
                2 -> {
                    date?.timesOnDate?.add(
                        TimeOnDate(
                            date?.dateUI,
                            TIME_WORK,
                            item.timeUI,
                            0
                        )
                    )
                }
            }
        } else {
            when (settingMode) {
                1 -> {
                    week?.timesUI?.remove(item.timeUI)
                }
                2 -> {
                    // Removes every work entry with this time, including duplicates.
                    date?.timesOnDate?.removeAll { it.type == TIME_WORK && it.time == item.timeUI }
                }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Date mode only: while date is null nothing is added, and only the unchanged setting is
     * posted.
     */
    override fun onAddUnAvailableTimeClicked() {
        date?.timesOnDate?.add(
            TimeOnDate(date?.dateUI, TIME_UNAVAILABLE, "08:00:00", 50400)
        )
        date?.timesOnDate?.let {
            date?.periodTimeSetting?.generateUnavailableTimesList(it)
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * Week mode needs at least one time in timesUI. Date mode keeps only one entry type, the one
     * chosen by the current tab, and regenerates the date's times before sending.
     */
    override fun onSaveSettingClicked() {
        when (settingMode) {
            1 -> {
                if (!week?.timesUI.isNullOrEmpty()) {
                    view?.sendSettingWeek(Bundle().apply {
                        putParcelable("week", week)
                    })
                } else {
                    view?.showMessage(Beauty.getStr(R.string.text_add_the_time))
                }
            }
            2 -> {
                if (tabMode == 1) {
                    if (getCheckedCount() > 0) {
                        // Breaks are dropped, so a date saved from the work tab holds work entries
                        // only.
                        date?.timesOnDate?.removeAll { it.type == TIME_UNAVAILABLE }
                        date?.generateTimes()
                        view?.sendSettingDate(Bundle().apply {
                            putParcelable("date", date)
                        })
                    } else {
                        view?.showMessage(Beauty.getStr(R.string.text_add_the_time))
                    }
                } else {
                    if (date?.periodTimeSetting != null &&
                        !date?.periodTimeSetting?.unavailableTimesList.isNullOrEmpty()) {
                        // Work entries are dropped, so a date saved from the unavailable tab holds
                        // breaks only.
                        date?.timesOnDate?.removeAll { it.type == TIME_WORK }
                        date?.generateTimes()
                        view?.sendSettingDate(Bundle().apply {
                            putParcelable("date", date)
                        })
                    } else {
                        view?.showMessage(Beauty.getStr(R.string.text_add_the_time))
                    }
                }
            }
        }
    }

    /**
     * Date mode counts only work entries, e.g. two work entries and one break give 2; an unknown
     * mode gives 0.
     */
    override fun getCheckedCount(): Int {
        return when (settingMode) {
            1 -> {
                week?.timesUI?.size ?: 0
            }
            2 -> {
                date?.timesOnDate?.filter { it.type == TIME_WORK }?.size ?: 0
            }
            else -> 0
        }
    }

    /**
     * The position indexes the unavailable entries only, in list order, so the nth break in
     * timesOnDate is matched with the nth item of unavailableTimesList. A position past the end of
     * the filtered list throws IndexOutOfBoundsException.
     */
    override fun removeUnAvailableTime(unavailableTime: UnavailableTime, unAvailableTimePosition: Int) {
        date?.timesOnDate?.remove(
            date?.timesOnDate?.filter { it.type == TIME_UNAVAILABLE }?.get(unAvailableTimePosition)
        )
        date?.periodTimeSetting?.unavailableTimesList?.remove(unavailableTime)
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    override fun updateUnavailableTimeStart(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    ) {
        // Recomputes the start on the list item at the position, then copies startUI and duration
        // from the passed unavailableTime onto the matching break entry in timesOnDate.
        periodTimeSetting?.unavailableTimesList?.get(unAvailableTimePosition)?.countStartDuration(hour, minute)
        val time = date?.timesOnDate?.filter { it.type == TIME_UNAVAILABLE }?.get(unAvailableTimePosition)
        time?.time = unavailableTime.startUI
        time?.duration = unavailableTime.duration
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    override fun updateUnavailableTimeEnd(
        unavailableTime: UnavailableTime,
        hour: Int,
        minute: Int,
        unAvailableTimePosition: Int
    ) {
        // Same pattern as the start update, but recomputing the end; the entry still takes startUI
        // together with the new duration.
        periodTimeSetting?.unavailableTimesList?.get(unAvailableTimePosition)?.countEndDuration(hour, minute)
        val time = date?.timesOnDate?.filter { it.type == TIME_UNAVAILABLE }?.get(unAvailableTimePosition)
        time?.time = unavailableTime.startUI
        time?.duration = unavailableTime.duration
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * Overload for unavailable times that only asks the view to open its time dialog and changes
     * no state here.
     */
    override fun onTimeClicked(
        item: UnavailableTime,
        requestCode: String,
        anchor: View,
        textView: TextView,
        durationCode: Int,
        position: Int
    ) {
        view?.openTimeDialogUnavailableTime(
            item, position, requestCode, anchor, durationCode, textView
        )
    }

    override fun onTimeRemoved(item: UnavailableTime, position: Int) {
        // Arguments for the remove confirmation dialog, identified by the request key
        // "remove_unavailable_time"; the item and position come back for removeUnAvailableTime.
        val args = Bundle().apply {
            putParcelable("unavailable_time", item)
            putInt("position", position)
            putString("request_key", "remove_unavailable_time")
            putInt("title", R.string.text_remove_block)
        }
        view?.openClearSettingUnavailableTimeDialog(args)
    }

}
