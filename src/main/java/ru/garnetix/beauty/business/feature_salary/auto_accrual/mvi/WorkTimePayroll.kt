/*
 * Same fields as ServicesAndGoodsPayroll: title, text sum and AccrualItem list, all empty by
 * default.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class WorkTimePayroll(
    val title: String = "",
    val sum: String = "",
    val accrualsList: List<AccrualItem> = emptyList()
)
