/*
 * Holds the state of a schedule-editing screen with two modes, weekday settings (WeekdayState) and
 * a repeating scheme (SchemeState), and turns each intent into a new state through updateState. A
 * time pick is routed first by the fromWeek flag, which ChangeSelectedTimeType sets, and then by
 * the lastClickedItem key stored in that mode's day schedule, so the type intent has to come
 * before OnTimeUpdate. Date-range intents fill the start and end dates and close the picker.
 * Saving packs the workers, dates and settings into a Bundle, sends it as a fragment-result signal
 * and then navigates back.
 */
package ru.garnetix.beauty.business.feature_schedule.edit

import android.os.Bundle
import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.EditScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.EditScheduleState
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.SchemeState
import ru.garnetix.beauty.business.feature_schedule.edit.mvi.WeekdayState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

class EditScheduleViewModel: BaseMVIViewModel<EditScheduleState, EditScheduleIntent>() {

    /**
     * Starts with no workers, a default weekday state and selectedScheme at -1, which is no valid
     * list position, until SetScheme stores a real index.
     */
    override fun getInitialState(): EditScheduleState {
            val week = WeekdayState()
            val scheme = SchemeState(selectedScheme = -1)
            return EditScheduleState(arrayListOf(), week, scheme)
        }

    override fun processIntents(intent: EditScheduleIntent) {
        // Each intent gets its own coroutine on the IO dispatcher; handlers run one at a time in
        // the order the intents arrive.
        launchInOrder {
            when(intent) {
                is EditScheduleIntent.Init             -> processInit(intent.workers)
                is EditScheduleIntent.StartEditDay     -> processDay(intent.day)
                is EditScheduleIntent.EndEditDay       -> processChangeDay(intent.daySchedule)
                is EditScheduleIntent.ChangeSelectedTimeType -> processType(intent.type, intent.fromWeek)
                is EditScheduleIntent.OnTimeUpdate          -> processTime(intent.time)
                is EditScheduleIntent.ShowRangeDialog       -> processShowPicker(intent.show)
                is EditScheduleIntent.SetRangeWeek          -> processRangeWeek(intent.startMillis, intent.endMillis)
                is EditScheduleIntent.SetScheme             -> processSchemeChoose(intent.index, intent.custom)
                is EditScheduleIntent.ChangeCustomScheme    -> processChangeCustomScheme(intent.isWorking, intent.isIncrease)
                is EditScheduleIntent.SaveSettingsScheme    -> backToSchedule(intent.schemeState)
                is EditScheduleIntent.SaveSettingsWeekday   -> backToSchedule(intent.schemeState)
                is EditScheduleIntent.SetRangeScheme        -> processRangeScheme(intent.startMillis, intent.endMillis)
                is EditScheduleIntent.SelectDay             -> processSelectDay(intent.day, intent.index)
            }
        }
    }

    suspend fun processTime(time: TimeValue) {
        // When there is no state yet, fromWeek reads as null, which is not true, so the time goes
        // to the scheme branch.
        if (state.value?.fromWeek == true) processTimeWeek(time)
        else processTimeScheme(time)
    }

    suspend fun processSelectDay(day: Day, index: Int) {
        // The day is toggled in place inside the current list of days
        updateState { it.copy(weekdayState = it.weekdayState.copy(days = it.weekdayState.days.also {
            // Flips the flag on the passed Day object itself; also hands back the same days list,
            // so the new weekday state holds the unchanged list instance.
            day.selected = !day.selected
        })) }
    }

    suspend fun processRangeScheme(startMillis: Long?, endMillis: Long?) {
        // A null start or end is replaced independently by the current time, so a missing end
        // gives a range that ends now; the picker is hidden in the same update.
        updateState { it.copy(schemeState = it.schemeState.copy(startDate = startMillis ?: System.currentTimeMillis(), endDate = endMillis ?: System.currentTimeMillis()), showPicker = false) }
    }

    /**
     * Weekday save: workers, both dates, the days list and the shared day schedule are sent under
     * the weekday result key, and mviBack is called after sendSignal.
     */
    private fun backToSchedule(schemeState: WeekdayState) {
        view?.apply {
            val bundle = Bundle()
            bundle.putParcelableArrayList("workers", state.value?.workers)
            bundle.putLong("start_date", schemeState.startDate)
            bundle.putLong("end_date", schemeState.endDate)
            bundle.putParcelableArrayList("week", schemeState.days)
            bundle.putParcelable("BUNDLE_KEY_SETTINGS", schemeState.daySchedule)
            sendSignal("FRAGMENT_RESULT_WEEKDAY_SETTINGS", bundle)
        }
        view?.mviBack()
    }

    private fun backToSchedule(schemeState: SchemeState) {
        view?.apply {
            val bundle = Bundle()
            bundle.putParcelableArrayList("workers", state.value?.workers)
            bundle.putLong("start_date", schemeState.startDate)
            bundle.putLong("end_date", schemeState.endDate)
            // The chosen scheme is read by selectedScheme, so SetScheme must have stored a valid
            // index first; the initial -1 is outside any list.
            bundle.putParcelable("BUNDLE_KEY_SCHEME", schemeState.schemes[schemeState.selectedScheme])
            bundle.putParcelable("BUNDLE_KEY_SETTINGS", schemeState.daySchedule)
            sendSignal("FRAGMENT_RESULT_SCHEME_SETTINGS", bundle)
        }
        view?.mviBack()
    }

    // Adjusts the work or non-work day count of the custom scheme; counts never go below zero
    suspend fun processChangeCustomScheme(working: Boolean, increase: Boolean) {
        if(working) {
            if(increase) updateState {
                it.copy(schemeState = it.schemeState.let { state ->
                    val index = state.schemes.indexOf(state.schemes.firstOrNull {it.custom}!!)
                    // copy() is shallow, so currentState shares the schemes list with the previous
                    // state, and the replacement below is written into that shared list.
                    val currentState = state.copy()
                    currentState.schemes[index] = state.schemes.firstOrNull {it.custom}!!.run {
                        copy(workDays = this.workDays + 1)
                    }
                    currentState
                })
            } else updateState {
                it.copy(schemeState = it.schemeState.let { state ->
                    val index = state.schemes.indexOf(state.schemes.firstOrNull {it.custom}!!)
                    val currentState = state.copy()
                    currentState.schemes[index] = state.schemes.firstOrNull {it.custom}!!.run {
                        // The decrement stops at zero: a workDays of 3 becomes 2, and a workDays
                        // of 0 stays 0.
                        copy(workDays = if(this.workDays > 0) this.workDays-1 else this.workDays)
                    }
                    currentState
                })
            }
        } else {
            // Non-work branch: the same lookup and replacement, applied to nonWorkDays instead of
            // workDays.
            if(increase) updateState {
                it.copy(schemeState = it.schemeState.let { state ->
                    val index = state.schemes.indexOf(state.schemes.firstOrNull {it.custom}!!)
                    val currentState = state.copy()
                    currentState.schemes[index] = state.schemes.firstOrNull {it.custom}!!.run {
                        copy(nonWorkDays = this.nonWorkDays + 1)
                    }
                    currentState
                })
            } else updateState {
                it.copy(schemeState = it.schemeState.let { state ->
                    val index = state.schemes.indexOf(state.schemes.firstOrNull {it.custom}!!)
                    val currentState = state.copy()
                    currentState.schemes[index] = state.schemes.firstOrNull {it.custom}!!.run {
                        // Same clamp as for work days: a nonWorkDays of 1 becomes 0, and a further
                        // decrease leaves it at 0.
                        copy(nonWorkDays = if(this.nonWorkDays > 0) this.nonWorkDays-1 else this.nonWorkDays)
                    }
                    currentState
                })
            }
        }
    }

    suspend fun processSchemeChoose(index: Int, custom: Boolean) {
        // Stores the index without checking it against schemes; a later scheme save depends on it
        // being valid.
        updateState { state ->
            state.copy(schemeState = state.schemeState.copy(custom = custom, selectedScheme = index))
        }
    }

    suspend fun processRangeWeek(startMillis: Long?, endMillis: Long?) {
        // Same fallback as the scheme range, applied to the weekday dates.
        updateState { it.copy(weekdayState = it.weekdayState.copy(startDate = startMillis ?: System.currentTimeMillis(), endDate = endMillis ?: System.currentTimeMillis()), showPicker = false) }
    }

    suspend fun processShowPicker(show: Boolean) {
        updateState { it.copy(showPicker = show) }
    }

    private suspend fun processTimeWeek(time: TimeValue) {
        updateState {
            // Only "end_time", "start_break" and "start_time" are matched; any other key,
            // including an unset one, writes the time into endBreak. For example, a key of
            // "start_break" with a time of 13:00 sets startBreak to 13:00.
            when(it.weekdayState.daySchedule.lastClickedItem) {
                "end_time"      -> it.copy(weekdayState = it.weekdayState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(end = time)) })
                "start_break"   -> it.copy(weekdayState = it.weekdayState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(startBreak = time)) })
                "start_time"    -> it.copy(weekdayState = it.weekdayState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(start = time)) })
                else            -> it.copy(weekdayState = it.weekdayState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(endBreak = time)) })
            }
        }
    }

    private suspend fun processTimeScheme(time: TimeValue) {
        updateState {
            // Mirrors processTimeWeek, but edits the scheme state's day schedule.
            when(it.schemeState.daySchedule.lastClickedItem) {
                "end_time"      -> it.copy(schemeState = it.schemeState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(end = time)) })
                "start_break"   -> it.copy(schemeState = it.schemeState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(startBreak = time)) })
                "start_time"    -> it.copy(schemeState = it.schemeState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(start = time)) })
                else            -> it.copy(schemeState = it.schemeState.let { schemeState -> schemeState.copy(daySchedule = schemeState.daySchedule.copy(endBreak = time)) })
            }
        }
    }

    suspend fun processChangeDay(daySchedule: DayScheduleState) {
        // EndEditDay replaces the weekday day schedule with the edited one, including its
        // lastClickedItem.
        updateState { it.copy(weekdayState = it.weekdayState.copy(daySchedule = daySchedule)) }
    }

    suspend fun processType(type: String, fromWeek: Boolean) {
        updateState {
            // Records which field the next picked time fills and, through fromWeek, which mode
            // processTime will update.
            if(fromWeek) {
                it.copy(weekdayState = it.weekdayState.copy(daySchedule = it.weekdayState.daySchedule.copy(lastClickedItem = type)), fromWeek = fromWeek)
            } else {
                it.copy(schemeState = it.schemeState.copy(daySchedule = it.schemeState.daySchedule.copy(lastClickedItem = type)), fromWeek = fromWeek)
            }
        }
    }

    suspend fun processDay(day: DayScheduleState) {
        // StartEditDay loads the day to be edited into the weekday day schedule, replacing
        // whatever was there.
        updateState { it.copy(weekdayState = it.weekdayState.copy(daySchedule = day)) }
    }

    suspend fun processInit(workers: ArrayList<Worker>) {
        // The stored list is what both save paths later put into the result bundle under
        // "workers".
        updateState { it.copy(workers = workers) }
    }
}
