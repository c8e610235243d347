/*
 * Immutable buyer record; every field defaults to zero or an empty string.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

data class Buyer(
    val id: Int = 0,
    val name: String = "",
    val phone: String = "",
    val phoneMask: String = "",
    val imageLink: String = ""
)
