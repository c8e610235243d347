/*
 * Parcelable UI copy of a certificate's data, filled field for field by toCertificateUi.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CertificateInfoUi(
    val id: Int,
    val maxUse: Float,
    val amountLeft: Float,
    val amount: Float,
    val activeTo: String,
    val number: Int,
    val name: String
) : Parcelable
