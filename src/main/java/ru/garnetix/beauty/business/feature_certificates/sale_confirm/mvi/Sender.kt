/*
 * Holds the sender's email and phone, both defaulting to empty strings.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

data class Sender(
    val email: String = "",
    val phone: String = ""
)
