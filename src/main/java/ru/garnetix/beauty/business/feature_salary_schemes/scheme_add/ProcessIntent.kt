/*
 * Dispatches each intent from the salary-scheme add screen to its matching handler on
 * SalarySchemeAddViewModel, passing on only the fields that intent carries. Clicks and
 * worker-warning answers carry nothing. Setup intents pass the screen type, scheme id and worker
 * details. Update intents pass edited sales, entry or payment settings, and sheet intents pass
 * prices, a sum or a time. One intent asks for a scheme to be loaded for copying by its id. All
 * state changes happen in the handlers; this function only chooses and calls them.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent

/**
 * Being suspend, it must be called from a coroutine, and it returns only once the chosen handler's
 * call returns.
 */
internal suspend fun SalarySchemeAddViewModel.processIntent(intent: SalaryAddSchemeIntent) {
    // Each branch checks the intent's runtime type with is, and the first match runs. For example,
    // InitParams hands its four fields over by name, while OnCopyClick passes nothing.
    when (intent) {
        is SalaryAddSchemeIntent.OnCompanySalesClick -> processOnCompanySalesClick()
        is SalaryAddSchemeIntent.OnCopyClick -> processOnCopyClick()
        is SalaryAddSchemeIntent.OnCreatedEntryClick -> processOnCreatedEntryClick()
        is SalaryAddSchemeIntent.OnDeleteClick -> processOnDeleteClick()
        is SalaryAddSchemeIntent.OnSelfSalesClick -> processOnSelfSalesClick()
        is SalaryAddSchemeIntent.OnWorkerClick -> processOnWorkerClick()
        is SalaryAddSchemeIntent.OnWorkerWarningConfirm -> processOnWorkerWarningConfirm()
        is SalaryAddSchemeIntent.OnWorkerWarningCancel -> processOnWorkerWarningCancel()
        is SalaryAddSchemeIntent.CheckWorkerExist -> processCheckWorkerExist()

        is SalaryAddSchemeIntent.InitParams -> processInitParams(
            screenType = intent.screenType,
            schemeId = intent.schemeId,
            workerName = intent.workerName,
            workerId = intent.workerId,
        )
        is SalaryAddSchemeIntent.InitSchemeValues -> processInitSchemeValues(intent.schemeId)
        is SalaryAddSchemeIntent.InitFullSchemeData -> processInitFullSchemeData(intent.screenType, intent.schemeData)
        is SalaryAddSchemeIntent.UpdateWorker -> processUpdateWorker(intent.worker)

        is SalaryAddSchemeIntent.UpdateSelfSales -> processUpdateSelfSales(intent.selfSalesData)
        is SalaryAddSchemeIntent.UpdateCompanySales -> processUpdateCompanySales(intent.companySalesData)
        is SalaryAddSchemeIntent.UpdateCreatedEntries -> processUpdateCreatedEntries(intent.createdEntriesData)
        is SalaryAddSchemeIntent.UpdateFixedLengthAndPaymentData -> processUpdateFixedLengthAndPaymentData(intent.settings)

        is SalaryAddSchemeIntent.OnSaveClick -> processOnSaveClick()

        is SalaryAddSchemeIntent.OnVisitLengthClick -> processOnVisitLengthClick()
        is SalaryAddSchemeIntent.OnWorkDayClick -> processOnWorkDayClick(intent.sheetState)
        is SalaryAddSchemeIntent.OnWorkHourClick -> processOnWorkHourClick(intent.sheetState)

        is SalaryAddSchemeIntent.OnConfirmEditWorkDayPrice -> processOnConfirmEditWorkDayPrice(intent.workDaySum)
        is SalaryAddSchemeIntent.OnConfirmEditWorkHourPrice -> processOnConfirmEditWorkHourPrice(intent.workHourSum)

        is SalaryAddSchemeIntent.OnSumChanged -> processOnSumChanged(intent.sum)
        is SalaryAddSchemeIntent.SelectTime -> processSelectTime(intent.millis)

        is SalaryAddSchemeIntent.LoadCopiedScheme -> processLoadCopiedScheme(intent.schemeIdForCopy)
    }
}
