/*
 * Edits the bookable time slots for either a whole week or a single date, chosen by the "mode" int
 * in the Bundle passed to setStartArgs, which must be called before init reads it. The week or
 * date object and its PeriodTimeSetting are changed in place as the user toggles times, filters
 * and unavailable ranges. After such changes the setting, and for slot selections the checked
 * count, are posted to LiveData that the screen observes. In date mode, entries of timesOnDate are
 * told apart by type, "workTimes" or "breakRanges". onSaveSettingClicked returns the edited object
 * to the view in a Bundle, or shows a message when nothing is selected.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.PeriodTimeSetting
import ru.garnetix.beauty.business.common.entity.fixTime.Time
import ru.garnetix.beauty.business.common.entity.fixTime.TimeOnDate
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.feature_fixtime.R

class TimeSettingsViewModel : BaseViewModel<TimeSettingsView>(),
    TimeSettingsViewModelInterface {

    // 1 - week setting, 2 - date setting
    private var settingMode: Int = 1
    // 1 - work time, 2 - non-work time
    private var tabMode: Int = 1
    /**
     * Exactly one of week or date is used, picked by settingMode; both stay null until init runs
     * with start args, and every handler then does nothing through safe calls.
     */
    private var week: Week? = null
    private var date: Date? = null
    /**
     * Starts at 1 because settingMode is 1 when the object is constructed; init posts the real
     * mode later.
     */
    val providerSettingMode = MutableLiveData(settingMode)
    val providerTabMode = MutableLiveData(tabMode)
    /**
     * Holds the getCheckedCount result and is reposted after each slot or filter change.
     */
    val providerCheckedValue = MutableLiveData(0)
    private var startArgs: Bundle? = null
    private var periodTimeSetting: PeriodTimeSetting? = null
    val providerPeriodTimeSetting = MutableLiveData<PeriodTimeSetting?>(periodTimeSetting)

    /**
     * Emits only after both sources have a value, then again on every change of either; for
     * example, 3 checked slots on the non-work tab give (3, 2).
     */
    val providerAll: Flow<Pair<Int, Int>> = combine(
        providerCheckedValue.asFlow(),
        providerTabMode.asFlow()
    ) { count, tab ->
        count to tab
    }

    override fun init() {
        // Without start args, init leaves everything unset.
        startArgs?.let {
            // Set directly rather than posted, so observers drop the old setting at once, before
            // the postValue at the end delivers the new one.
            providerPeriodTimeSetting.value = null

            settingMode = it.getInt("mode")
            week = it.getParcelableExtra("week", Week::class.java)
            date = it.getParcelableExtra("date", Date::class.java)

            // A mode other than 1 or 2 leaves periodTimeSetting null, so the getters return 0.
            when (settingMode) {
                1 -> {
                    periodTimeSetting = week?.periodTimeSetting
                }
                2 -> {
                    periodTimeSetting = date?.periodTimeSetting
                    // A date that already has unavailable ranges opens on the non-work tab.
                    // Otherwise tabMode stays 1 and a default breakRanges entry (08:00:00,
                    // duration 50400) is added, so the non-work tab has one range ready.
                    if (periodTimeSetting?.unavailableTimesList.isNullOrEmpty().not()) {
                        tabMode = 2
                        providerTabMode.postValue(2)
                    } else {
                        date?.timesOnDate?.add(
                            TimeOnDate(
                                date?.dateUI,
                                "breakRanges",
                                "08:00:00",
                                50400
                            )
                        )
                        // date.periodTimeSetting is the same object just stored in
                        // periodTimeSetting, so the rebuilt unavailable list is what gets posted
                        // below.
                        date?.timesOnDate?.let { times -> date?.periodTimeSetting?.generateUnavailableTimesList(times) }
                    }
                }
            }

            providerCheckedValue.postValue(getCheckedCount())
            providerSettingMode.postValue(settingMode)
            providerPeriodTimeSetting.postValue(periodTimeSetting)
        }
    }

    override fun setStartArgs(args: Bundle) {
        startArgs = args
    }


    override fun changeTabMode() {
        // Only 1 and 2 are ever assigned, so this flips between the work and non-work tabs.
        tabMode = if (tabMode == 1) 2
        else 1

        providerTabMode.postValue(tabMode)
    }

    /**
     * After the step changes, the slot grid is rebuilt from the already chosen week times or date
     * entries, so checked marks carry over to the new grid.
     */
    override fun updateTimeStep(step: Int) {
        periodTimeSetting?.timeStep = step
        when (settingMode) {
            1 -> {
                week?.timesUI?.let { periodTimeSetting?.generateTimesFromWeek(it) }
            }
            2 -> {
                date?.timesOnDate?.let { periodTimeSetting?.generateTimesFromDate(it) }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    override fun resetCheckedTimes() {
        when (settingMode) {
            1 -> {
                week?.resetCheckedTimes()
            }
            2 -> {
                date?.resetCheckedTimes()
            }
        }
        periodTimeSetting?.timeFilters?.forEach { it.checked = false }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }


    /**
     * Falls back to 0 when no setting is loaded.
     */
    override fun getStartDuration(): Int = periodTimeSetting?.startTimeRange ?: 0

    override fun getEndDuration(): Int = periodTimeSetting?.endTimeRange ?: 0

    override fun updateStartDuration(hour: Int, minute: Int) {

        // Stored as minutes from midnight; for example, 9:30 gives 9 * 60 + 30 = 570.
        periodTimeSetting?.startTimeRange = hour * 60 + minute

        when (settingMode) {
            1 -> {
                week?.timesUI?.let { periodTimeSetting?.generateTimesFromWeek(it) }
            }
            2 -> {
                date?.timesOnDate?.let { periodTimeSetting?.generateTimesFromDate(it) }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    override fun updateEndDuration(hour: Int, minute: Int) {

        // Same minutes-from-midnight form as the start; the grid is then rebuilt for the new
        // range.
        periodTimeSetting?.endTimeRange = hour * 60 + minute

        when (settingMode) {
            1 -> {
                week?.timesUI?.let { periodTimeSetting?.generateTimesFromWeek(it) }
            }
            2 -> {
                date?.timesOnDate?.let { periodTimeSetting?.generateTimesFromDate(it) }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Filters act like radio buttons: each filter with a different duration is unchecked, then the
     * clicked one toggles. Checking it marks slots by its duration; clicking it again unchecks it
     * and clears every chosen slot.
     */
    override fun onTimeFilterClicked(timeFilter: Time) {
        periodTimeSetting?.timeFilters?.forEach {
            if (it.duration != timeFilter.duration) {
                it.checked = false
            }
        }

        timeFilter.checked = timeFilter.checked.not()

        if (timeFilter.checked) {
            when (settingMode) {
                1 -> {
                    week?.setCheckedTimesByFilter(timeFilter.duration)
                }
                2 -> {
                    date?.setCheckedTimesByFilter(timeFilter.duration)
                }
            }
        } else {
            when (settingMode) {
                1 -> {
                    week?.resetCheckedTimes()
                }
                2 -> {
                    date?.resetCheckedTimes()
                }
            }
        }

        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Picking a slot by hand unchecks all filters, so a filter never stays marked after the
     * selection has been edited.
     */
    override fun onTimeClicked(item: Time) {
        item.checked = item.checked.not()

        periodTimeSetting?.timeFilters?.forEach { it.checked = false }

        if (item.checked) {
            when (settingMode) {
                1 -> {
                    week?.timesUI?.add(item.timeUI)
                }
                2 -> {
                    // Date mode stores a chosen slot as a "workTimes" entry with duration 0;
                    // getCheckedCount counts only this type.
                    date?.timesOnDate?.add(
                        TimeOnDate(
                            date?.dateUI,
                            "workTimes",
                            item.timeUI,
                            0
                        )
                    )
                }
            }
        } else {
            when (settingMode) {
                1 -> {
                    // In week mode the chosen times are plain strings, and only the first equal
                    // one is removed.
                    week?.timesUI?.remove(item.timeUI)
                }
                2 -> {
                    // In date mode every "workTimes" entry with this time is removed, including
                    // duplicates.
                    date?.timesOnDate?.removeIf {
                        it.type == "workTimes" && it.time == item.timeUI
                    }
                }
            }
        }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
        providerCheckedValue.postValue(getCheckedCount())
    }

    /**
     * Adds another default range on each click; the checked count is not reposted because it
     * counts only "workTimes" entries.
     */
    override fun onAddUnAvailableTimeClicked() {
        date?.timesOnDate?.add(
            TimeOnDate(
                date?.dateUI,
                "breakRanges",
                "08:00:00",
                50400
            )
        )

        date?.timesOnDate?.let { times -> date?.periodTimeSetting?.generateUnavailableTimesList(times) }
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * A saved date carries only one kind of entry: on the work tab the breakRanges entries are
     * dropped, and on the non-work tab the workTimes entries are. generateTimes runs after the
     * removal, so it sees only the kept kind.
     */
    override fun onSaveSettingClicked() {
        when (settingMode) {
            1 -> {
                if (week?.timesUI.isNullOrEmpty().not()) {
                    view?.sendSettingWeek(Bundle().apply { putParcelable("week", week) })
                } else {
                    view?.showMessage(App.getStr(R.string.text_add_the_time))
                }
            }
            2 -> {
                when (tabMode) {
                    1 -> {
                        if (getCheckedCount() > 0) {
                            date?.timesOnDate?.removeIf {
                                it.type == "breakRanges"
                            }
                            date?.generateTimes()
                            view?.sendSettingDate(Bundle().apply {
                                putParcelable("date", date)
                            })
                        } else {
                            view?.showMessage(App.getStr(R.string.text_add_the_time))
                        }
                    }
                    else -> {
                        if (date?.periodTimeSetting?.unavailableTimesList.isNullOrEmpty().not()) {
                            date?.timesOnDate?.removeIf {
                                it.type == "workTimes"
                            }
                            date?.generateTimes()
                            view?.sendSettingDate(Bundle().apply {
                                putParcelable("date", date)
                            })
                        } else {
                            view?.showMessage(App.getStr(R.string.text_add_the_time))
                        }
                    }
                }
            }
        }
    }

    /**
     * In week mode this counts chosen time strings; in date mode it counts "workTimes" entries, so
     * breaks never add to it.
     */
    override fun getCheckedCount(): Int {
        return when (settingMode) {
            1 -> week?.timesUI?.size ?: 0
            2 -> date?.timesOnDate?.filter {
                it.type == "workTimes"
            }?.size ?: 0
            else -> 0
        }
    }

    /**
     * The position indexes the breakRanges entries only; for example, with entries [work, break,
     * work, break], position 1 removes the fourth entry of timesOnDate.
     */
    override fun removeUnAvailableTime(unavailableTime: UnavailableTime, unAvailableTimePosition: Int) {
        date?.timesOnDate?.remove(
            date?.timesOnDate?.filter { it.type == "breakRanges" }?.getOrNull(unAvailableTimePosition)
        )
        date?.periodTimeSetting?.unavailableTimesList?.remove(unavailableTime)
        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * The list item at the position is recomputed first, then its startUI and duration are copied
     * from the argument into the breakRanges entry with the same index.
     */
    override fun updateUnavailableTimeStart(unavailableTime: UnavailableTime, hour: Int, minute: Int, unAvailableTimePosition: Int) {
        periodTimeSetting?.unavailableTimesList?.getOrNull(unAvailableTimePosition)?.countStartDuration(hour, minute)

        date?.timesOnDate?.filter { it.type == "breakRanges" }
            ?.getOrNull(unAvailableTimePosition)
            ?.time = unavailableTime.startUI

        date?.timesOnDate?.filter { it.type == "breakRanges" }
            ?.getOrNull(unAvailableTimePosition)
            ?.duration = unavailableTime.duration

        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * The start is written again because the entry holds only a start time and a duration, and the
     * end is stored through the duration.
     */
    override fun updateUnavailableTimeEnd(unavailableTime: UnavailableTime, hour: Int, minute: Int, unAvailableTimePosition: Int) {
        periodTimeSetting?.unavailableTimesList?.getOrNull(unAvailableTimePosition)?.countEndDuration(hour, minute)

        date?.timesOnDate?.filter { it.type == "breakRanges" }
            ?.getOrNull(unAvailableTimePosition)
            ?.time = unavailableTime.startUI

        date?.timesOnDate?.filter { it.type == "breakRanges" }
            ?.getOrNull(unAvailableTimePosition)
            ?.duration = unavailableTime.duration

        providerPeriodTimeSetting.postValue(periodTimeSetting)
    }

    /**
     * Forwards straight to the view to open the time picker for an unavailable range; the view
     * gets the position before the request code.
     */
    override fun onTimeClicked(
        item: UnavailableTime,
        requestCode: String,
        anchor: View,
        textView: TextView,
        durationCode: Int,
        position: Int
    ) {
        view?.openTimeDialogUnavailableTime(item, position, requestCode, anchor, durationCode, textView)
    }

    override fun onTimeRemoved(item: UnavailableTime, position: Int) {
        // The confirmation dialog gets the range, its position and the "remove_unavailable_time"
        // request key, so its result can later be matched to removeUnAvailableTime.
        view?.openClearSettingUnavailableTimeDialog(Bundle().apply {
            putParcelable("unavailable_time", item)
            putInt("position", position)
            putString("request_key", "remove_unavailable_time")
            putInt("title", R.string.text_remove_block)
        })
    }
}
