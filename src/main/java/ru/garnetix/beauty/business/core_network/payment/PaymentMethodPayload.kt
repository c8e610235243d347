/*
 * One payment method line, which PaymentRequest sends as indexed form fields.
 */
package ru.garnetix.beauty.business.core_network.payment

data class PaymentMethodPayload(
    val type: String,
    val methodId: String,
    val price: String,
    val isCertificate: Boolean = false,
)
