/*
 * Defines every action the salary screen can send in its MVI flow, as a closed set of variants.
 * Variants that carry no data are data objects; the rest are data classes whose fields are the
 * action's input. Because the set is sealed, a `when` over SalaryIntent can cover every case with
 * no else branch.
 */
package ru.garnetix.beauty.business.feature_salary.main.mvi

import java.time.LocalDate
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryDashboardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

/**
 * Adding a variant here makes every exhaustive `when` over SalaryIntent fail to compile until that
 * variant is handled.
 */
sealed class SalaryIntent {
    /**
     * Each data object is a single shared instance, so matching it by type or by equality gives
     * the same result.
     */
    data object LoadData : SalaryIntent()
    data object ForceCancel : SalaryIntent()
    data object LoadOperations : SalaryIntent()
    data class SelectCategory(val category: CategoryCountedUi) : SalaryIntent()
    data class SelectBalanceType(val type: String) : SalaryIntent()
    data class CheckWorker(val workerId: Int) : SalaryIntent()
    data class CheckCategory(val category: Int) : SalaryIntent()
    /**
     * CheckAll and FilterApply both carry a workers flag next to their main boolean, so one intent
     * type serves either list.
     */
    data class CheckAll(val check: Boolean, val workers: Boolean) : SalaryIntent()
    data class FilterApply(val apply: Boolean, val workers: Boolean) : SalaryIntent()
    data class DeletePayment(val id: Int) : SalaryIntent()
    data class DeleteOperation(val id: Int) : SalaryIntent()
    data class OpenAutoAccrual(val id: Int) : SalaryIntent()
    data class OperationPeriod(val period: MainPeriod?) : SalaryIntent()
    data class OnPeriodSelectClicked(
        val showPicker: Boolean,
        val mainPeriod: MainPeriod,
    ) : SalaryIntent()
    /**
     * Both salaryData and period are nullable, so whatever reads these arguments must handle their
     * absence.
     */
    data class ReadArgs(
        val workerId: Int,
        val position: Int,
        val salaryData: SalaryDashboardResponse.Data?,
        val period: MainPeriod?,
    ) : SalaryIntent()

    data class ApplyPeriod(val period: MainPeriod, val show: Boolean) : SalaryIntent()
    data class ShowRangeDialog(val show: Boolean) : SalaryIntent()
    /**
     * Either bound may be null, so an open-ended range or no range at all can be sent.
     */
    data class SetCustomRange(val startMillis: Long?, val endMillis: Long?) : SalaryIntent()
    /**
     * The data class compares the filters list element by element in equals and hashCode.
     */
    data class ApplyFilters(val filters: ArrayList<FilterItem>) : SalaryIntent()
    data class OnSegmentChange(val position: Int) : SalaryIntent()
    data object PrevClick : SalaryIntent()
    data object NextClick : SalaryIntent()

    data object ResetFilters : SalaryIntent()
    data class ShowInfoSelector(val show: Boolean) : SalaryIntent()

    /**
     * Both the scheme and the employee may be null.
     */
    data class OnWorkerPayoutClick(
        val scheme: SalarySchemeUi?,
        val employee: Employee?,
    ) : SalaryIntent()
    data class OnWorkerSchemeSettingsClick(val scheme: SalarySchemeUi?) : SalaryIntent()
    data object ContactSupport : SalaryIntent()
    data object OpenModuleInfo : SalaryIntent()
    data class OnSettingsClick(val workerId: Int?) : SalaryIntent()
    data class SetupPeriodFromLocalDate(val localDate: LocalDate) : SalaryIntent()
    data class AccuralClicked(val workerId: Int, val period: MainPeriod?) : SalaryIntent()
    data class OnTypeClick(val types: List<SalaryOperationsResponse.Type>) : SalaryIntent()
    data class OnChangeOperationTypes(val types: List<SalaryOperationsResponse.Type>) : SalaryIntent()
    data class OnShowAutoAccrual(val id: Int) : SalaryIntent()

    /**
     * Both request objects travel in one intent, so a single action supplies the two of them
     * together.
     */
    data class SaveOperation(
        val qRequest: SaveSalaryOperationQRequest,
        val fRequest: SaveSalaryOperationFRequest,
    ) : SalaryIntent()

}
