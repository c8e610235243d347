/*
 * Drives the schedule-editing screen as an MVI view model. Each intent from the view is routed to
 * a handler that rewrites the immutable state through updateState. The state holds the week's
 * days, each with a checked flag and optional from/to hours, plus the start and end times shown in
 * the time picker. A usual flow loads the existing schedule with OnReceiveInitialParams and
 * toggles days, then applies hours or marks the days as holidays, which also clears the checks.
 * OnReadyClick sends the edited list back to the caller as a fragment result.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.akexorcist.snaptimepicker.TimeValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.ScheduleEditIntent
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.ScheduleEditState

class ScheduleEditViewModel : BaseMVIViewModel<ScheduleEditState, ScheduleEditIntent>() {

    override fun getInitialState(): ScheduleEditState = ScheduleEditState()

    override fun processIntents(intent: ScheduleEditIntent) {
        // Each intent is handled in its own coroutine on the IO dispatcher, so the caller does not
        // wait for the handler to finish.
        viewModelScope.launch(Dispatchers.IO){
            when(intent) {
                is ScheduleEditIntent.OnReadyClick -> processOnReadyClick()
                is ScheduleEditIntent.OnReceiveInitialParams -> processOnReceiveInitialParams(intent.schedule)
                is ScheduleEditIntent.OnSelectAllClick -> processOnSelectAllClick()
                is ScheduleEditIntent.SelectDay -> processSelectDay(intent.selectedDay)
                is ScheduleEditIntent.OnCancelClick -> processOnCancelClick()
                is ScheduleEditIntent.OnChangeTimeClick -> processOnChangeTimeClick()
                is ScheduleEditIntent.OnEndTimeUpdate -> processOnEndTimeUpdate(intent.endTime)
                is ScheduleEditIntent.OnStartTimeUpdate -> processOnStartTimeUpdate(intent.startTime)
                is ScheduleEditIntent.OnTimeUpdate -> processOnTimeUpdate(intent.startTime, intent.endTime)
                is ScheduleEditIntent.OnMakeHolidayClick -> processOnMakeHolidayClick()
            }
        }
    }

    // Clears the hours of the checked days, unchecks them and resets the picker to 9:00-21:00
    private suspend fun processOnMakeHolidayClick() {
        updateState {
            // Checked days are collected from the same snapshot that is being rewritten and
            // matched by equality, so only days checked at the start of this update are cleared.
            val checkedDays = this.weekScheduleList.filter { day -> day.isChecked }
            this.copy(
                weekScheduleList = this.weekScheduleList.map { day ->
                    if(day in checkedDays){
                        day.copy(isChecked =  false, from = null, to = null)
                    } else day
                }, startTime = TimeValue(9, 0), endTime = TimeValue(21, 0)
            )
        }
    }

    // Applies the chosen hours to the checked days, unchecks them and resets the picker to 9:00-21:00
    private suspend fun processOnTimeUpdate(startTime: TimeValue, endTime: TimeValue) {
        updateState {
            val checkedDays = this.weekScheduleList.filter { day -> day.isChecked }
            this.copy(
                weekScheduleList = this.weekScheduleList.map { day ->
                    if(day in checkedDays){
                        // For example, with Mon and Wed checked and 10:00-18:00 chosen, both get
                        // from 10:00 and to 18:00 and lose their checks, while the other days keep
                        // their hours.
                        day.copy(isChecked =  false, from = startTime, to = endTime)
                    } else day
                }, startTime = TimeValue(9, 0), endTime = TimeValue(21, 0)
            )
        }
    }

    private suspend fun processOnStartTimeUpdate(startTime: TimeValue) {
        updateState {
            this.copy(startTime = startTime)
        }
    }

    private suspend fun processOnEndTimeUpdate(endTime: TimeValue) {
        updateState {
            this.copy(endTime = endTime)
        }
    }

    private suspend fun processOnCancelClick() {
        updateState {
            // Only the selection is dropped; any hours already assigned to the days stay as they
            // are.
            this.copy(weekScheduleList = this.weekScheduleList.map { day -> day.copy(isChecked = false) })
        }
    }

    private suspend fun processOnChangeTimeClick() {
        updateState {
            this.copy()
        }
    }

    private suspend fun processSelectDay(selectedDay: DayItem) {
        updateState {
            this.copy(
                weekScheduleList = this.weekScheduleList.map { day ->
                    if(day.dayCode == selectedDay.dayCode){
                        day.copy(isChecked = !day.isChecked)
                    } else {
                        day
                    }
                }
            )
        }
    }

    private suspend fun processOnSelectAllClick() {
        updateState {
            // Checks every day, including days that were already checked.
            this.copy(weekScheduleList = this.weekScheduleList.map { day ->
                day.copy(isChecked = true)
            })
        }
    }

    private suspend fun processOnReceiveInitialParams(schedule: List<ScheduleItem>) {
        updateState {
            // The delay runs inside the update block, before the incoming schedule is merged.
            delay(200)

            val weekScheduleList = this.weekScheduleList.map { item ->
                val scheduleItem = schedule.find { scheduleItem -> scheduleItem.dayId == item.dayCode }
                scheduleItem?.let {
                    item.copy(from = it.from, to = it.to)
                } ?: item
            }

            // When the start day is 2, the list is ordered by ascending dayCode; otherwise the
            // order from the initial state is kept.
            this.copy(weekScheduleList = if(repository.getStartDayOfWeek() == 2) weekScheduleList.sortedBy { it.dayCode } else weekScheduleList)
        }
    }

    private suspend fun processOnReadyClick() {
        // When no view is attached, nothing is sent.
        view?.mviBack(
            "FRAGMENT_RESULT_SCHEDULE_EDIT", Bundle().apply {
                // The list is copied into an ArrayList because putParcelableArrayList takes that
                // type; if state.value is null, the key holds null.
                putParcelableArrayList("BUNDLE_KEY_SCHEDULE", state.value?.weekScheduleList?.let { ArrayList(it) })
            }
        )
    }
}
