/*
 * Names the two certificate template kinds, classic and digital.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

enum class CertificateTemplateType {
    CLASSIC,
    DIGITAL
}
