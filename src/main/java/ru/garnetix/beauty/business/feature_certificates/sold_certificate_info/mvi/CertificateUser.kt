/*
 * Holds a certificate user's icon, name and phone, each empty by default.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi

data class CertificateUser(
    val icon: String = "",
    val name: String = "",
    val phone: String = ""
)
