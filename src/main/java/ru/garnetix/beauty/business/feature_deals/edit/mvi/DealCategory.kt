/*
 * Parcelable id-and-name pair for a deal category, so it can be passed through Android bundles.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DealCategory(
    val id: Long,
    val name: String
) : Parcelable
