/*
 * Stores the master's own income settings in the scheme data and recomputes isAlreadySet from
 * their values, overwriting any flag the caller set. Unlike the nullable fields,
 * masterServiceClientRepeatMinCount counts as default only when it equals 1, not when it is null.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

/**
 * Переводит состояние в изменение данных по мастеру (сумма дохода).
 */
internal fun processUpdateSelfSalesState(
    state: SalaryAddSchemeState,
    selfSalesData: SelfSalesData,
): SalaryAddSchemeState {
    val masterServices = selfSalesData.masterServices
    // Данные считаются незаполненными, если все поля имеют значения по умолчанию
    val isEmpty = selfSalesData.masterServicePercent == null &&
        !selfSalesData.masterServiceUseDiscount &&
        selfSalesData.masterServiceMaxDiscount == null &&
        !selfSalesData.masterServiceUseClientRepeat &&
        selfSalesData.masterServiceClientRepeatMinCount == 1 &&
        selfSalesData.masterServiceClientRepeatPercent == null &&
        !selfSalesData.masterServiceUseProductCost &&
        !selfSalesData.masterProductUseDiscount &&
        selfSalesData.masterProductPercent == null &&
        selfSalesData.masterProductMaxDiscount == null &&
        !selfSalesData.hasMasterServiceExceptions && (masterServices == null || !masterServices.isNotEmpty()) &&
        masterServices.isNullOrEmpty()
    // For example, all fields at default except masterServiceClientRepeatMinCount = 2 gives
    // isEmpty = false, so isAlreadySet becomes true; a non-empty masterServices list likewise
    // marks the block as set.
    return state.copy(
        schemeData = state.schemeData.copy(
            selfSales = selfSalesData.copy(
                isAlreadySet = !isEmpty
            )
        )
    )
}
