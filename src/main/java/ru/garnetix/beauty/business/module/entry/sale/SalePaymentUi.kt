/*
 * Parcelable sale payment totals, total and paid, both defaulting to zero.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalePaymentUi(val totalSum: Float = 0f, val paid: Float = 0f) : Parcelable
