/*
 * Groups the parts of a certificate template that CertificateTemplateSaveRequest flattens into
 * fields; id may be null.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class CertificateTemplateNM(
    val id: Int? = null,
    val appearanceData: AppearanceDataNM,
    val backgroundData: BackgroundDataNM,
    val validityDataNM: ValidityDataNM,
    val priceDataNM: PriceDataNM,
    val saleDataNM: SaleDataNM,
    val amountDataNM: AmountDataNM
)
