/*
 * Immutable self-sales screen state: empty scheme data, hidden goods-percent dialog, and null
 * identifiers until supplied.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

data class SelfSalesState(
    val selfSalesData: SelfSalesData = SelfSalesData(),
    val showEditGoodsPercentDialog: Boolean = false,
    val workerId: Long? = null,
    val schemeId: Long? = null,
)
