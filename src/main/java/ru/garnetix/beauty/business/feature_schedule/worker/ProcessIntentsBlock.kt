/*
 * Dispatches each schedule-screen intent to one handler on WorkerScheduleViewModel, unpacking the
 * intent's fields into arguments. Because the function is suspend, it returns once the chosen
 * handler call returns, so a caller that feeds intents one at a time handles them in that order.
 */
package ru.garnetix.beauty.business.feature_schedule.worker

import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.WorkerScheduleIntent

internal suspend fun WorkerScheduleViewModel.processIntentsBlock(intent: WorkerScheduleIntent) {
    // ShowEditBottomSheet does nothing here. RemoveSchedule saves a disabled DayScheduleState over
    // the given days, which clears them. EditSchedule saves intent.day over the selected days, or over an empty list
    // when state or its monthsData is null. ShowMonthPicker passes -1 where HideMonthPicker passes
    // intent.y.
    when (intent) {
        is WorkerScheduleIntent.InitIntent -> processInit(intent)
        is WorkerScheduleIntent.MonthClickIntent -> processMonthClick(intent)
        is WorkerScheduleIntent.WeekDayClickIntent -> processWeekDayClick(intent.monthPosition, intent.dayIndex)
        is WorkerScheduleIntent.DayClickIntent -> processDayClick(intent.monthPosition, intent.dayIndex)
        is WorkerScheduleIntent.PickYear -> processYearClick(intent.year, intent.month)
        is WorkerScheduleIntent.HideMonthPicker -> processShowPicker(false, intent.y)
        is WorkerScheduleIntent.ShowMonthPicker -> processShowPicker(true, -1)
        is WorkerScheduleIntent.ResetSelection -> processReset(intent.cancelOnlyUpdates)
        is WorkerScheduleIntent.RemoveSchedule -> saveSchedule(intent.days, DayScheduleState(enabled = false))
        is WorkerScheduleIntent.ShowEditBottomSheet -> return
        is WorkerScheduleIntent.OnTimeUpdate -> processTime(intent.time)
        is WorkerScheduleIntent.ChangeSelectedTimeType -> processType(intent.type)
        is WorkerScheduleIntent.EditSchedule -> saveSchedule(state.value?.monthsData?.extractSelected() ?: ArrayList(), intent.day)
        is WorkerScheduleIntent.PushSchedule -> pushSchedule(intent.scheduleMap)
        is WorkerScheduleIntent.ScrollEndIntent -> processEndScroll(intent.y)
        is WorkerScheduleIntent.SaveSchemeSettings -> processSaveScheme(intent)
        is WorkerScheduleIntent.SaveWeekSettings -> processSaveWeek(intent)
        is WorkerScheduleIntent.HideInfoBottomSheet -> hideBottomSheet()
        is WorkerScheduleIntent.ShowInfoBottomSheet -> showBottomSheet()
        is WorkerScheduleIntent.DoNotShowBottomSheet -> doNotShowBottomSheet()
        is WorkerScheduleIntent.LoadSchedule -> loadSchedule(intent.currentYear, intent.workerId, intent.firstTime)
    }
}
