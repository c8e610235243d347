/*
 * Read-only title, sum held as text, and list of AccrualItem entries, each empty by default.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class ServicesAndGoodsPayroll(
    val title: String = "",
    val sum: String = "",
    val accrualsList: List<AccrualItem> = emptyList()
)
