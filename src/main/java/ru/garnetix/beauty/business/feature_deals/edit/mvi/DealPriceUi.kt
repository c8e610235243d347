/*
 * Parcelable price pair, with both prices held as strings, plus an isFloating flag.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DealPriceUi(
    val newPrice: String,
    val oldPrice: String,
    val isFloating: Boolean
) : Parcelable
