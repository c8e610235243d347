/*
 * Declares the closed set of input events for the salary scheme add screen as one sealed
 * hierarchy. Actions without data are data objects, and actions carrying values are data classes.
 * This lets a when over SalaryAddSchemeIntent be exhaustive without an else branch. The events
 * only carry values; nothing here holds state or calls other code.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

sealed class SalaryAddSchemeIntent {

    /**
     * Every field is nullable, so the receiver must cope with a missing screen type, scheme id or
     * worker. InitFullSchemeData, by contrast, requires a non-null screen type.
     */
    data class InitParams(
        val screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType?,
        val schemeId: Long?,
        val workerName: String?,
        val workerId: Long?
    ) : SalaryAddSchemeIntent()

    data class LoadCopiedScheme(val schemeIdForCopy: Long) : SalaryAddSchemeIntent()

    data class InitSchemeValues(val schemeId: Long) : SalaryAddSchemeIntent()

    data object OnCopyClick : SalaryAddSchemeIntent()

    data object OnVisitLengthClick : SalaryAddSchemeIntent()

    data object OnSelfSalesClick : SalaryAddSchemeIntent()

    data object OnCompanySalesClick : SalaryAddSchemeIntent()

    data object OnCreatedEntryClick : SalaryAddSchemeIntent()
    /**
     * sheetState is passed as a bare Boolean, so its meaning is fixed only by whoever handles the
     * event.
     */
    data class OnWorkHourClick(val sheetState: Boolean) : SalaryAddSchemeIntent()
    data class OnWorkDayClick(val sheetState: Boolean) : SalaryAddSchemeIntent()

    data class InitFullSchemeData(
        val screenType: SalarySchemeAddFragment.Companion.SalaryAddSchemeType,
        val schemeData: SchemeDataUi
    ) : SalaryAddSchemeIntent()

    data class UpdateSelfSales(val selfSalesData: SelfSalesData) : SalaryAddSchemeIntent()

    data class UpdateCompanySales(val companySalesData: CompanySalesData) : SalaryAddSchemeIntent()

    data class UpdateCreatedEntries(val createdEntriesData: CreatedEntriesData) :
        SalaryAddSchemeIntent()

    data class UpdateFixedLengthAndPaymentData(val settings: FixedData) : SalaryAddSchemeIntent()

    /**
     * The sum arrives as unparsed, possibly null text, so parsing and validation fall to the
     * receiver. The same holds for OnSumChanged, whose text is non-null.
     */
    data class OnConfirmEditWorkDayPrice(val workDaySum: String?) : SalaryAddSchemeIntent()

    data class OnConfirmEditWorkHourPrice(val workHourSum: String?) : SalaryAddSchemeIntent()

    data class OnSumChanged(val sum: String) : SalaryAddSchemeIntent()

    data object OnWorkerWarningConfirm : SalaryAddSchemeIntent()

    data object OnWorkerWarningCancel : SalaryAddSchemeIntent()

    data object CheckWorkerExist : SalaryAddSchemeIntent()

    data object OnDeleteClick : SalaryAddSchemeIntent()

    data object OnSaveClick : SalaryAddSchemeIntent()

    /**
     * millis is a plain Long, with no unit type or range check attached.
     */
    data class SelectTime(
        val millis: Long,
    ) : SalaryAddSchemeIntent()

    data object OnWorkerClick : SalaryAddSchemeIntent()

    data class UpdateWorker(
        val worker: SchemeWorkerUi,
    ) : SalaryAddSchemeIntent()
}
