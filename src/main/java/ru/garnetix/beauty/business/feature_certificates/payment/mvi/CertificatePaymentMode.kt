/*
 * Lists the two states a payment method can be in: available or using.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

enum class CertificatePaymentMode {
    AVAILABLE,
    USING,
}
