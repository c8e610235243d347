/*
 * Parcelable payment row for SalePaymentsAdapter: identifier, amount, date text and payment kind.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalePaymentInfoUi(
    val id: Long,
    val sum: Float,
    val date: String,
    val type: SalePaymentType
) : Parcelable
