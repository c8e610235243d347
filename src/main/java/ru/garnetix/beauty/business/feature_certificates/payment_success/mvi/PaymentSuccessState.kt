/*
 * Payment-success screen state: date and email strings, both empty by default.
 */
package ru.garnetix.beauty.business.feature_certificates.payment_success.mvi

data class PaymentSuccessState(
    val date: String = "",
    val email: String = ""
)
