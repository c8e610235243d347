/*
 * Lets a Compose DisposableEffect remove its global-layout listener from the view tree observer
 * when the effect leaves composition, so the listener stops firing.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.composables

import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

internal class ProfileViewTreeDisposable(
  private val viewTreeObserver: ViewTreeObserver,
  private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
  public override fun dispose() {
    viewTreeObserver.removeOnGlobalLayoutListener(listener)
  }
}
