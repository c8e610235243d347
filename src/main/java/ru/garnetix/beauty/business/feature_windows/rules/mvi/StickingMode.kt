/*
 * A parcelable on/off switch for sticking, made of two singleton objects, Off and On.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StickingMode() : Parcelable {
    @Parcelize
    object Off : StickingMode()

    @Parcelize
    object On : StickingMode()
}
