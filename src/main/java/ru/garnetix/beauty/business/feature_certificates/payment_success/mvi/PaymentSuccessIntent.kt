/*
 * Actions for the payment-success screen: supplying an email, and the done tap.
 */
package ru.garnetix.beauty.business.feature_certificates.payment_success.mvi

sealed class PaymentSuccessIntent {

    data class InitValues(val email: String) : PaymentSuccessIntent()

    data object OnDoneClick : PaymentSuccessIntent()
}
