/*
 * Lists the two kinds of payment method: cash and card.
 */
package ru.garnetix.beauty.business.feature_certificates.payment.mvi

enum class CertificateMethodType {
    CASH,
    CARD,
}
