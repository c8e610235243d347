/*
 * Bundles a list of comment strings, a time string and a link into one immutable parcelable value,
 * with every field empty by default.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModerationInfo(
    val commentList: List<String> = listOf(),
    val time: String = "",
    val link: String = ""
): Parcelable
