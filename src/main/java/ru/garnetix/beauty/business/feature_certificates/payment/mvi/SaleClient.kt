/*
 * Client details of a sale; the zero id and empty strings let an empty PaymentState be built
 * without data.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

data class SaleClient(
    val id: Int = 0,
    val clientImageLink: String = "",
    val email: String = "",
    val clientName: String = "",
    val clientPhoneNumber: String = "",
    val paymentDate: String = "",
)
