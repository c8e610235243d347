/*
 * Describes one guaranteed accrual line as text: a title and its payment.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class GuaranteedAccrualItem(
    val title: String = "",
    val payment: String = ""
)
