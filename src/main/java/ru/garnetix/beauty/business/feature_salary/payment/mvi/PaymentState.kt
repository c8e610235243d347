/*
 * Holds the payment shown, if any, and whether the period picker is open.
 */
package ru.garnetix.beauty.business.feature_salary.payment.mvi

data class PaymentState(
    val payment: PaymentUi? = null,
    val showPeriodPicker: Boolean = false,
)
