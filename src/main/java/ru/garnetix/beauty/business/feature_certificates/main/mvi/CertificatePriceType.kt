/*
 * Names the two certificate price kinds, discrete or range.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

enum class CertificatePriceType {
    DISCRETE,
    RANGE
}
