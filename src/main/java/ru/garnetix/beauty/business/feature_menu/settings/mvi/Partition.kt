/*
 * Parcelable section record; the nested OnlineEntryStatus is also Parcelable, and the optional
 * fields default to null.
 */
package ru.garnetix.beauty.business.feature_menu.settings.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Partition(
    val name: String,
    val imageID: Int,
    val id: Int,
    val clientsNumber: Int? = null,
    val onlineEntryStatus: OnlineEntryStatus? = null,
    val badge: String? = null,
) : Parcelable
