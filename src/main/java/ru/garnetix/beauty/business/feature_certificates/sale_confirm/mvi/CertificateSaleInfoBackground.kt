/*
 * Immutable pair of a background link and its string id, both empty by default.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

data class CertificateSaleInfoBackground(
    val link: String = "",
    val id: String = ""
)
