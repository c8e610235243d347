/*
 * Defines the closed set of actions the schedule-editing screen can send through its MVI flow,
 * each as a data class carrying only the values that action needs, so handlers can match them
 * exhaustively with a when expression.
 */
package ru.garnetix.beauty.business.feature_schedule.edit.mvi

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.entity.Day
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

sealed class EditScheduleIntent {

    data class Init(val workers: ArrayList<Worker>) : EditScheduleIntent()

    /**
     * Carries the index alongside the Day, so a handler gets the position without searching for
     * it.
     */
    data class SelectDay(val day: Day, val index: Int) : EditScheduleIntent()

    //START MVI SCHEDULE TIME INTENT------------------------------------------------------
    data class StartEditDay(val day: DayScheduleState) : EditScheduleIntent()
    data class EndEditDay(val daySchedule: DayScheduleState) : EditScheduleIntent()

    data class ChangeCustomScheme(val isWorking: Boolean, val isIncrease: Boolean) :
        EditScheduleIntent()

    data class ChangeSelectedTimeType(val type: String, val fromWeek: Boolean) :
        EditScheduleIntent()

    data class SaveSettingsWeekday(val schemeState: WeekdayState) : EditScheduleIntent()

    data class OnTimeUpdate(val time: TimeValue) : EditScheduleIntent()

    /**
     * Both bounds are nullable, so handlers must cope with a range missing one or both ends.
     */
    data class SetRangeWeek(val startMillis: Long?, val endMillis: Long?) : EditScheduleIntent()
    data class SetRangeScheme(val startMillis: Long?, val endMillis: Long?) : EditScheduleIntent()
    /**
     * A single intent both opens and closes the dialog, depending on the flag.
     */
    data class ShowRangeDialog(val show: Boolean) : EditScheduleIntent()

    //END MVI SCHEDULE TIME INTENT------------------------------------------------------
    data class SetScheme(val index: Int, val custom: Boolean) : EditScheduleIntent()
    data class SaveSettingsScheme(val schemeState: SchemeState) : EditScheduleIntent()


}
