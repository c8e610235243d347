/*
 * Groups the section data of a certificate template; a null id leaves template_id out of its save
 * request.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

data class CertificateTemplateNM(
    val id: Int? = null,
    val appearanceData: AppearanceDataNM,
    val backgroundData: BackgroundDataNM,
    val validityDataNM: ValidityDataNM,
    val priceDataNM: PriceDataNM,
    val saleDataNM: SaleDataNM,
    val amountDataNM: AmountDataNM
)
