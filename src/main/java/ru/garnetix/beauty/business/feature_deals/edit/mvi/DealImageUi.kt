/*
 * Parcelable image entry pairing an id with its link string.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DealImageUi(
    val id: Long,
    val link: String,
) : Parcelable
