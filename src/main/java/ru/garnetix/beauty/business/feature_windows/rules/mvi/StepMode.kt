/*
 * A parcelable step setting: Auto, or Manual carrying a step value that defaults to _30Mins.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StepMode(): Parcelable {
    @Parcelize
    object Auto : StepMode()

    @Parcelize
    data class Manual(
        val value: ManualStepValue = ManualStepValue._30Mins,
    ) : StepMode()
}
