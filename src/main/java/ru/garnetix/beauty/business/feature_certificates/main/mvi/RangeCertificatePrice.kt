/*
 * Parcelable certificate price range with an integer discount percent, every field defaulting to
 * zero.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RangeCertificatePrice(
    val priceFrom: Float = 0f,
    val priceTo: Float = 0f,
    val discountPercent: Int = 0
) : Parcelable
