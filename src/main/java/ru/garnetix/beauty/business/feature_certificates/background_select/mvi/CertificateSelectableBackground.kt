/*
 * Parcelable background with a selection flag; its defaults give id 0, an empty URL and
 * unselected.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CertificateSelectableBackground(
    val id: Int = 0,
    val imageUrl: String = "",
    val isSelected: Boolean = false,
) : Parcelable
