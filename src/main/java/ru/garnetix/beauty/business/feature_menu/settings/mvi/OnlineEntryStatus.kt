/*
 * Parcelable pair of a text and a status code, with the parceling code generated by Parcelize.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnlineEntryStatus(
    val text: String,
    val statusCode: String
): Parcelable
