/*
 * Lists certificate kinds, with the same constants as TemplateType.
 */
package ru.garnetix.beauty.business.common._domain._certificates

enum class CertificateType {
    CLASSIC,
    DIGITAL
}
