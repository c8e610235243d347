/*
 * Acts as a (View, MotionEvent) lambda that closes the given spinner on every touch, ignoring
 * which view or event fired.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import android.view.MotionEvent
import android.view.View

import com.skydoves.powerspinner.PowerSpinnerView

import kotlin.Unit

class DismissSpinnerOnTouch(
    private val powerSpinnerView: PowerSpinnerView
) : (View, MotionEvent) -> Unit {

    override fun invoke(v: View, event: MotionEvent) {
        powerSpinnerView.dismiss()
    }
}
