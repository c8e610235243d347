/*
 * A parcelable choice between the two types, made of the singleton objects Slots and Intervals.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TypeMode() : Parcelable {
    @Parcelize
    object Slots : TypeMode()

    @Parcelize
    object Intervals : TypeMode()
}
