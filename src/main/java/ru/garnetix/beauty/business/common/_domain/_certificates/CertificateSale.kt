/*
 * Describes one certificate sale; number, priceId, price and rangedPriceValue default to null, and
 * amount defaults to 1.
 */
package ru.garnetix.beauty.business.common._domain._certificates

data class CertificateSale(
    val templateId: Int,
    val backgroundId: String,
    val certificateType: CertificateType,
    val certificateNumber: String? = null,
    val priceType: PriceType,
    val priceId: Int?= null,
    val price: Float?= null,
    val rangedPriceValue: String?= null,
    val amount: Int = 1
)
