/*
 * Stores the venue income settings in the scheme data and recomputes their isAlreadySet flag from
 * the field values, so any flag passed in by the caller is overwritten. The block counts as set
 * when any percent or discount field is non-null, any boolean switch is on, or the service list
 * has entries.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Переводит состояние в изменение данных по заведению (сумма дохода).
 */
internal fun processUpdateCompanySalesState(
    state: SalaryAddSchemeState,
    companySales: CompanySalesData,
): SalaryAddSchemeState {
    // Данные считаются незаполненными, если не задано ни одно поле
    val isEmpty = companySales.companyServicePercent == null &&
        !companySales.companyServiceUseDiscount &&
        companySales.companyServiceMaxDiscount == null &&
        !companySales.companyServiceUseProductCost &&
        companySales.companyProductPercent == null &&
        !companySales.companyProductUseDiscount &&
        companySales.companyProductMaxDiscount == null &&
        !companySales.companyUseIgnoreCurrentMaster &&
        !companySales.companyUseMasterSchedule &&
        !companySales.companyUseOnlyOnline &&
        !companySales.hasCompanyServiceExceptions &&
        companySales.companyServices.isNullOrEmpty()
    // For example, data where only companyUseOnlyOnline is true gives isEmpty = false, so
    // isAlreadySet becomes true.
    return state.copy(
        schemeData = state.schemeData.copy(
            companySales = companySales.copy(
                isAlreadySet = !isEmpty
            )
        )
    )
}
