/*
 * Names the two certificate date kinds, period or date.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

enum class CertificatesDateType {
    PERIOD,
    DATE
}
