/*
 * Pairs a link type with its entered text, made parcelable through the Parcelize plugin.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileLinkUi(
    val type: LinkType,
    val link: String
) : Parcelable
