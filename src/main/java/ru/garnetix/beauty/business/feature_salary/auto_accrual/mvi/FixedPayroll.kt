/*
 * Groups fixed accrual lines under a title, with a separate sum string.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class FixedPayroll(
    val title: String = "",
    val sum: String = "",
    val accrualsList: List<FixedAccrualItem> = emptyList()
)
