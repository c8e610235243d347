/*
 * Defines the closed set of events for the worker salary screen's MVI flow, each subclass carrying
 * only the data its event needs, so a `when` over this sealed class can cover every case.
 */
package ru.garnetix.beauty.business.feature_salary.worker.mvi

import java.time.LocalDate
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

sealed class WorkerSalaryIntent {
    /**
     * The worker is nullable, so whatever handles this event must cope with no employee being
     * passed in.
     */
    data class ReadArgs(val worker: Employee?) : WorkerSalaryIntent()

    // сдвиг на prev цикл
    data object PrevClick : WorkerSalaryIntent()

    // сдвиг на next цикл
    data object NextClick : WorkerSalaryIntent()

    // Загрузка данных
    data object LoadData : WorkerSalaryIntent()

    /**
     * One event both opens and closes the selector, depending on the flag.
     */
    data class ShowInfoSelector(val show: Boolean) : WorkerSalaryIntent()

    data object OnPaymentClick : WorkerSalaryIntent()

    data object ForceCancel : WorkerSalaryIntent()

    data object ContactSupport : WorkerSalaryIntent()

    data object OpenModuleInfo : WorkerSalaryIntent()

    /**
     * Carries the whole operation item rather than just its id.
     */
    data class ShowAutoAccrual(val operation: SalaryOperationsResponse.Operation) : WorkerSalaryIntent()

    /**
     * The period may be null, unlike in ApplyPeriod.
     */
    data class AccuralClicked(
        val workerId: Int,
        val period: MainPeriod?
    ) : WorkerSalaryIntent()

    // Сохранение операции создания/редактирования
    data class SaveOperation(
        val qRequest: SaveSalaryOperationQRequest,
        val fRequest: SaveSalaryOperationFRequest
    ) : WorkerSalaryIntent()

    /**
     * Payments and operations are both removed by Int id, so two separate events keep the two
     * kinds apart.
     */
    data class DeletePayment(val id: Int) : WorkerSalaryIntent()

    data class DeleteOperation(val id: Int) : WorkerSalaryIntent()

    // Custom range selection
    data class OnPeriodSelectClicked(val showPicker: Boolean) : WorkerSalaryIntent()

    /**
     * Either bound may be null, so a range can arrive with one or both ends unset.
     */
    data class SetCustomRange(val startMillis: Long?, val endMillis: Long?) : WorkerSalaryIntent()

    // Dialogs with range selection
    data class ShowRangeDialog(val show: Boolean) : WorkerSalaryIntent()

    data class ApplyPeriod(val period: MainPeriod) : WorkerSalaryIntent()

    // Внутренние интенты для пересчета state и дат
    data class SetupPeriodFromLocalDate(val localDate: LocalDate) : WorkerSalaryIntent()
}
