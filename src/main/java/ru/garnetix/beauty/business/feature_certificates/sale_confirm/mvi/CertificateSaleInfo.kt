/*
 * Immutable record describing a certificate to sell: its template and type, number, pricing
 * choice, background, usage text, quantity and price strings. Every field has a default, so an
 * empty instance can be built.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType

/**
 * number and priceId are nullable and start as null; both prices are held as strings, not numbers.
 */
data class CertificateSaleInfo(
    val templateId: Int = 0,
    val certificateType: CertificateTemplateType = CertificateTemplateType.CLASSIC,
    val number: String? = null,
    val priceType: CertificatePriceType = CertificatePriceType.DISCRETE,
    val priceId: Int? = null,
    val background: CertificateSaleInfoBackground = CertificateSaleInfoBackground(),
    val usedForString: String = "",
    val quantity: Int = 0,
    val priceRaw: String = "",
    val priceWithDiscount: String = "",
)
