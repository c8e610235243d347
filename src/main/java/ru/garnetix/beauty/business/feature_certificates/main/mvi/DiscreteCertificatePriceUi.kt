/*
 * Holds one fixed certificate price option as parcelable UI state, with its discount, discount
 * type, display strings and discounted price, each defaulting to zero, empty or MONEY.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscreteCertificatePriceUi(
    val id: Int = 0,
    val idInList: Int = 0,
    val price: Float = 0f,
    val priceString: String = "",
    val discount: Float = 0f,
    val discountString: String = "",
    val discountType: CertificateDiscountType = CertificateDiscountType.MONEY,
    val priceWithDiscount: Float = 0f
) : Parcelable
