/*
 * Names the two certificate discount kinds, money or percent.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

enum class CertificateDiscountType {
    MONEY,
    PERCENT
}
