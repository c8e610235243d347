/*
 * Describes one fixed accrual line as text: title, description and payment.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class FixedAccrualItem(
    val title: String = "",
    val description: String = "",
    val payment: String = ""
)
