/*
 * Describes one certificate to sell; CertificateSaleRequest reads its optional fields according to
 * certificateType and certificatePriceType, and amount defaults to one.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class CertificateSaleNM(
    val templateId: Int,
    val certificateNumber: String? = null,
    val certificateType: CertificateTypeNM,
    val certificatePriceType: PriceTypeNM,
    val priceId: Int? = null,
    val priceValue: String? = null,
    val backgroundId: String,
    val rangedPriceValue: String? = null,
    val amount: Int = 1,
)
