/*
 * One accrual row for display; defaults are empty strings and sale id 0.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class AccrualItem(
    val title: String = "",
    val description: String = "",
    val clientName: String = "",
    val saleId: Long = 0,
    val payment: String = "",
)
