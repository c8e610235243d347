/*
 * Dispatches one schedule intent to the matching processing method on ScheduleViewModel, run as a
 * suspend function that receives a coroutine scope. Each branch unpacks the intent's fields and
 * forwards them to a single model call. The model owns all state. This class reads state.value
 * only for the init guard and to gather the selected days when editing. Remove and edit both go
 * through saveSchedule, differing only in the days and day state they pass.
 */
package ru.garnetix.beauty.business.feature_schedule.admin

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.feature_schedule.admin.mvi.ScheduleIntent
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

internal class ScheduleViewModelProcessIntents(
    private val intent: ScheduleIntent,
    private val model: ScheduleViewModel
) : (suspend (CoroutineScope) -> Unit) {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // ShowMonthPicker passes true with 0 and HideMonthPicker passes false with -1 to
        // processShowPicker.
        when (intent) {
            is ScheduleIntent.ShowMonthPicker -> model.processShowPicker(true, 0)
            is ScheduleIntent.HideMonthPicker -> model.processShowPicker(false, -1)
            is ScheduleIntent.InitIntent -> model.apply {
                // Init runs only once. After the state reports init as true, a later InitIntent
                // returns from invoke itself, not just from the apply block, and processInit is
                // not called. A null state counts as not initialised.
                if (state.value != null && state.value?.init == true) return
                processInit(intent)
            }
            is ScheduleIntent.UpdateAndLoadIntent -> {
                model.processLoadData(
                    intent.currentYear,
                    intent.currentMonth
                )
            }
            is ScheduleIntent.OnTimeUpdate -> {
                model.apply { processTime(intent.time) }
            }
            is ScheduleIntent.AllClick -> {
                model.apply { processAllClick() }
            }
            is ScheduleIntent.DayClick -> model.apply { processDayClick(intent.day) }
            is ScheduleIntent.TableClick -> model.apply { processTableClick(intent.day, intent.workerId) }
            is ScheduleIntent.WorkerClick -> model.apply { processWorkerClick(intent.workerId) }
            is ScheduleIntent.ResetSelection -> model.apply { processReset(intent.cancelOnlyUpdates) }
            // Saving an empty day state removes the schedule of the given days
            is ScheduleIntent.RemoveSchedule -> model.apply {
                saveSchedule(
                    intent.days,
                    DayScheduleState(enabled = false)
                )
            }
            is ScheduleIntent.ChangeSelectedTimeType -> model.apply { processType(intent.type) }
            is ScheduleIntent.EditSchedule -> {
                // Flattens the selected days of every table row, taken through extractSelected. If
                // the state or table is null the list is empty, so saveSchedule receives no days
                // to edit.
                val days = model.state.value?.table?.values?.flatMap {
                    it.extractSelected()
                } ?: listOf()

                // The day state from the intent is applied to every collected day.
                model.apply { saveSchedule(days, intent.day) }
            }
            is ScheduleIntent.ShowFilter -> model.apply {
                processShowFilter(intent.showFilter, intent.selectionMode)
            }
            is ScheduleIntent.CheckWorker -> model.apply {
                processWorkerCheck(intent.workerId)
            }
            is ScheduleIntent.Search -> model.apply {
                processSearch(intent.searchText)
            }
            is ScheduleIntent.CheckAll -> model.apply {
                processCheckAll(intent.check, intent.workers)
            }
            is ScheduleIntent.FilterApply -> model.apply {
                processFilterApply(intent.apply, intent.workers)
            }
            is ScheduleIntent.CheckCategory -> model.apply {
                processCategoryCheck(intent.category)
            }
            is ScheduleIntent.PushSchedule -> model.apply {
                pushSchedule(intent.scheduleMap)
            }
            is ScheduleIntent.NextClicked -> model.apply {
                processNextClicked(intent.apply, intent.workers)
            }
            is ScheduleIntent.SaveWeekSettings -> {
                // Week, scheme and page-change intents are forwarded whole, so the model reads
                // their fields itself.
                model.apply {
                    processSaveWeek(intent)
                }
            }
            is ScheduleIntent.SaveSchemeSettings -> {
                model.apply {
                    processSaveScheme(intent)
                }
            }
            is ScheduleIntent.PageChange -> {
                model.apply {
                    processPageChange(intent)
                }
            }
            is ScheduleIntent.HideInfoBottomSheet -> model.hideBottomSheet()
            is ScheduleIntent.ShowInfoBottomSheet -> model.showBottomSheet()
            is ScheduleIntent.DoNotShowBottomSheet -> model.doNotShowBottomSheet()
        }
    }
}
