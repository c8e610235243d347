/*
 * Holds one redeemed certificate as display-ready text; every field is a String defaulting to
 * empty, so a bare RedeemedCertificateUi() gives a blank item.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.mvi

data class RedeemedCertificateUi(
    val id: String = "",
    val writeOffSum: String = "",
    val paymentId: String = "",
    val date: String = "",
    val certificateId: String = "",
    val certificateNumber: String = "",
    val backgroundLink: String = "",
    val saleId: String = "",
    val authorId: String = "",
    val authorName: String = "",
    val clientId: String = "",
    val clientName: String = "",
)
