/*
 * Summary figures kept as display strings, each defaulting to empty.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

data class SoldCertificatesStats(
    val count: String = "",
    val price: String = "",
    val amount: String = "",
    val amountLeft: String = ""

)
