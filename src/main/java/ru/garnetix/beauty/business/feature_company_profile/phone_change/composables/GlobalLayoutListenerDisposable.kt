/*
 * Returned from a DisposableEffect, it detaches the given global layout listener from its
 * ViewTreeObserver when the effect leaves composition.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

internal class GlobalLayoutListenerDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
