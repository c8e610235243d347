/*
 * Immutable, parcelable sale state with nested history and payment; every field has a default, so
 * SaleUi() builds an empty instance.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Stable lets Compose skip recomposing for equal instances; Parcelize generates the Parcelable
 * code.
 */
@Stable
@Parcelize
data class SaleUi(
    val id: Long = 0,
    val history: SaleHistoryUi = SaleHistoryUi(),
    val payment: SalePaymentUi = SalePaymentUi(),

    val promocode: String? = null,
    val promocodeLock: Boolean = false,
    val isNewSale: Boolean = false,
) : Parcelable
