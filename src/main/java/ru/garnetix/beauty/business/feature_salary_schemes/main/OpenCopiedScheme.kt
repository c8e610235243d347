/*
 * Builds a copy of an existing salary scheme from two server responses and opens the add-scheme
 * screen with it. The scheme's master data is converted to UI form. Its company sales exceptions
 * are replaced by the separately fetched list. Self sales are switched off and emptied before
 * navigation.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalarySchemeService
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toSalarySchemeUi

internal fun SalarySchemesViewModel.openCopiedScheme(
    schemeResult: SalarySchemeResponse,
    exceptionsResult: CompanySalesExceptionsResponse
) {
    val scheme = schemeResult.data.masterData.toSalarySchemeUi()
    // исключения продаж компании переносятся в копию схемы без названий услуг
    val modifiedScheme = scheme.copy(
        companySalesData = scheme.companySalesData.copy(
            exceptions = exceptionsResult.data.exceptionsList.map {
                // The arguments are positional: id, percent and money come from each exception,
                // and the last two fields are empty strings.
                SalarySchemeService(
                    it.id,
                    it.percent,
                    it.money,
                    "",
                    ""
                )
            }
        )
    )
    runOnUi {
        // If view is null when this runs, no screen is opened.
        view?.mviForward(
            SalarySchemeAddFragment.newInstance(
                modifiedScheme.copy(
                    selfSalesData = modifiedScheme.selfSalesData.copy(isActive = false, items = emptyList())
                )
            )
        )
    }
}
