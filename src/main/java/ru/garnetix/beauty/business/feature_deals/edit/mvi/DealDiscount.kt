/*
 * Parcelable discount with a floating flag; with no arguments it is zero and not floating.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DealDiscount(
    val value: Int = 0,
    val isFloating: Boolean = false
) : Parcelable
