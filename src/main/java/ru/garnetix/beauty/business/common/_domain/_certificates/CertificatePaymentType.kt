/*
 * Payment kinds a CertificatePaymentMethod can carry: cash or card.
 */
package ru.garnetix.beauty.business.common._domain._certificates

enum class CertificatePaymentType {
    CASH,
    CARD
}
