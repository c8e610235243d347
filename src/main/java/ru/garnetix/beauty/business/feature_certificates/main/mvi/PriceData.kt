/*
 * Bundles a certificate's pricing as parcelable state: a price type, defaulting to DISCRETE,
 * alongside both a discrete option list and a range.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceData(
    val priceType: CertificatePriceType = CertificatePriceType.DISCRETE,
    val discretePriceList: List<DiscreteCertificatePriceUi> = emptyList(),
    val rangePrice: RangeCertificatePrice = RangeCertificatePrice()
) : Parcelable
