/*
 * Holds a photo's id and link; parcelable so it can travel in Android bundles.
 */
package ru.garnetix.beauty.business.common.compose.gallery.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoUi(
    val id: Int,
    val link: String
) : Parcelable
