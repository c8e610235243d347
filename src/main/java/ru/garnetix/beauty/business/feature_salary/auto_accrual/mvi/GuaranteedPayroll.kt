/*
 * Groups guaranteed accrual lines under a title; the list defaults to empty.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class GuaranteedPayroll(
    val title: String = "",
    val sum: String = "",
    val accrualsList: List<GuaranteedAccrualItem> = emptyList()
)
