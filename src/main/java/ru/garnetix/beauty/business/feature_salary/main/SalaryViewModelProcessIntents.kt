/*
 * Routes each salary screen intent to one matching process handler on the view model. Most
 * branches pass the intent's fields through unchanged, so the handlers hold the real logic and the
 * state changes. Period intents share processPeriod: ApplyPeriod passes its own show flag, while
 * SetCustomRange builds a custom period first. The custom range branch is the only one that turns
 * data into something new before dispatching.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent

/**
 * Must be called from a coroutine because every branch may suspend in its handler. Each call runs
 * exactly one handler and returns when it finishes.
 */
suspend fun SalaryViewModel.handleIntent(intent: SalaryIntent) {
    // LoadData calls processLoadData with true, while withProcessedFilters calls it with false, so
    // the two reload paths differ only in that flag.
    when (intent) {
        is SalaryIntent.ShowInfoSelector -> processShowInfoSelector(intent.show)
        is SalaryIntent.ResetFilters -> processResetFilters()
        is SalaryIntent.OnSettingsClick -> processOnSettingsClick(intent.workerId)
        is SalaryIntent.OnSegmentChange -> processOnSegmentChange(intent.position)

        is SalaryIntent.LoadData -> processLoadData(true)
        is SalaryIntent.ApplyFilters -> processFilters(intent.filters)

        is SalaryIntent.ApplyPeriod -> processPeriod(intent.period, intent.show)
        is SalaryIntent.NextClick -> processNextClick()
        is SalaryIntent.PrevClick -> processPrevClick()
        is SalaryIntent.SetCustomRange -> {
            // A null bound falls back to the current moment. For example, a null start with an end
            // of tomorrow gives a range from now until tomorrow, and two nulls give a range that
            // starts and ends now.
            val start = DateUtil.createDate(intent.startMillis ?: System.currentTimeMillis())
            val end = DateUtil.createDate(intent.endMillis ?: System.currentTimeMillis())
            // Unlike ApplyPeriod, the show argument here is always false rather than read from the
            // intent.
            processPeriod(CustomPeriod(start, end), false)
        }

        is SalaryIntent.ShowRangeDialog -> processShowPicker(intent.show)

        is SalaryIntent.SelectBalanceType -> processBalanceType(intent.type)
        is SalaryIntent.SelectCategory -> processSelectedCategory(intent.category)
        is SalaryIntent.CheckAll -> processCheckAll(intent.check, intent.workers)
        is SalaryIntent.CheckCategory -> processCategoryCheck(intent.category)
        is SalaryIntent.CheckWorker -> processWorkerCheck(intent.workerId)
        is SalaryIntent.FilterApply -> processFilterApply(intent.apply, intent.workers)

        is SalaryIntent.OperationPeriod -> processOperationPeriod(intent.period)
        is SalaryIntent.OnChangeOperationTypes -> processOnChangeOperationTypes(intent.types)
        is SalaryIntent.OnTypeClick -> processOnTypeClick(intent.types)

        is SalaryIntent.ReadArgs -> processReadArgs(intent)
        is SalaryIntent.OnWorkerSchemeSettingsClick -> processOnWorkerSchemeSettingsClick(intent.scheme)
        is SalaryIntent.OnWorkerPayoutClick -> processOnWorkerPayoutClick(intent.scheme, intent.employee)

        is SalaryIntent.OnPeriodSelectClicked -> processOnPeriodSelectClicked(intent.showPicker, intent.mainPeriod)
        is SalaryIntent.SetupPeriodFromLocalDate -> processSetupPeriodFromLocalDate(intent.localDate)

        is SalaryIntent.AccuralClicked -> processAccrual(intent.workerId, intent.period)
        is SalaryIntent.SaveOperation -> processSaveOperation(intent.qRequest, intent.fRequest)
        is SalaryIntent.DeleteOperation -> processDeleteOperation(intent.id)
        is SalaryIntent.DeletePayment -> processDeletePayment(intent.id)
        is SalaryIntent.ForceCancel -> processForceCancel()
        is SalaryIntent.LoadOperations -> processLoadOperations()
        is SalaryIntent.ContactSupport -> processContactSupport()
        is SalaryIntent.OpenModuleInfo -> processOpenModuleInfo()
        is SalaryIntent.OnShowAutoAccrual -> processOnShowAutoAccrual(intent.id)
        is SalaryIntent.OpenAutoAccrual -> processOpenAutoAccrual(intent.id)
    }
}
