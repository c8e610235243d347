/*
 * Parcelable payment totals for a sale: the sum due and the amount paid, both 0 by default.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalePaymentUi(
    val totalSum: Float = 0f,
    val paid: Float = 0f,
) : Parcelable
