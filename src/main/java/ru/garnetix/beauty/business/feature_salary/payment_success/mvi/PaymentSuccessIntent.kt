/*
 * Carries the screen arguments; fromCheckout is false when omitted.
 */
package ru.garnetix.beauty.business.feature_salary.payment_success.mvi

sealed class PaymentSuccessIntent {
    data class ReadArgs(
        val id: Int,
        val fromCheckout: Boolean = false
    ) : PaymentSuccessIntent()
}
