package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent

/**
 * Routes each intent to its handler. ApplyPeriod applies the period with setPeriodClick = true,
 * while SetCustomRange applies with setPeriodClick = false. In SetCustomRange, a null startMillis or
 * endMillis falls back to the current time, so an open-ended pick ends up with today as that
 * bound. LoadData always passes false to processLoadData.
 */
internal suspend fun WorkerSalaryViewModel.processIntent(intent: WorkerSalaryIntent) =
    when (intent) {
        is WorkerSalaryIntent.ApplyPeriod -> processPeriod(intent.period, setPeriodClick = true)

        is WorkerSalaryIntent.NextClick -> processNextClick()

        is WorkerSalaryIntent.PrevClick -> processPrevClick()

        is WorkerSalaryIntent.SetCustomRange ->
            processPeriod(
                period = CustomPeriod(
                    start = DateUtil.createDate(intent.startMillis ?: System.currentTimeMillis()),
                    end = DateUtil.createDate(intent.endMillis ?: System.currentTimeMillis()),
                ),
                setPeriodClick = false,
            )

        is WorkerSalaryIntent.ShowRangeDialog -> processShowPicker(intent.show)

        is WorkerSalaryIntent.ReadArgs -> processReadArgs(intent.worker)

        is WorkerSalaryIntent.OnPaymentClick -> processOnPaymentClick()

        is WorkerSalaryIntent.AccuralClicked ->
            processAccrual(
                workerId = intent.workerId,
                period = intent.period
            )

        is WorkerSalaryIntent.SaveOperation ->
            processSaveOperation(
                qRequest = intent.qRequest,
                fRequest = intent.fRequest,
            )

        is WorkerSalaryIntent.DeleteOperation ->
            processDeleteOperation(intent.id)

        is WorkerSalaryIntent.ForceCancel -> processForceCancel()

        is WorkerSalaryIntent.DeletePayment -> processDeletePayment(intent.id)

        is WorkerSalaryIntent.LoadData -> processLoadData(false)

        is WorkerSalaryIntent.ContactSupport -> processContactSupport()

        is WorkerSalaryIntent.OpenModuleInfo -> processOpenModuleInfo()

        is WorkerSalaryIntent.ShowInfoSelector -> processShowInfoSelector(intent.show)

        is WorkerSalaryIntent.ShowAutoAccrual -> processShowAutoAccrual(intent.operation)

        is WorkerSalaryIntent.OnPeriodSelectClicked -> processOnPeriodSelectClicked(intent.showPicker)

        is WorkerSalaryIntent.SetupPeriodFromLocalDate ->
            processSetupPeriodFromLocalDate(intent.localDate)
    }
