/*
 * Immutable state for the sale confirmation screen, where every field defaults to an empty value
 * or null.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

data class SaleConfirmState(
    val certificateList: List<CertificateSaleInfo> = emptyList(),
    val buyer: Buyer? = null,
    val sender: Sender? = null,
    val totalPrice: String = ""
)
