/*
 * Immutable screen state for company sales percent settings: the edited sales data, whether the
 * goods percent dialog is open, and an optional scheme id.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

data class CompanySalesPercentState(
    val companySalesData: CompanySalesData = CompanySalesData(),
    val showEditGoodsPercentDialog: Boolean = false,
    val schemeId: Long? = null,
)
