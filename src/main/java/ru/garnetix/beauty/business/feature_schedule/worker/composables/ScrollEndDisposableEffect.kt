/*
 * Wraps a DisposableEffectScope to register a dispose handler that reports the scroll position.
 */
package ru.garnetix.beauty.business.feature_schedule.worker.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

inline class ScrollEndDisposableEffect(
    private val state: DisposableEffectScope
) {
    internal fun effect(
        onScrollEnd: ((Int) -> Unit)?,
        scrollState: ScrollState
    ): DisposableEffectResult = state.onDispose {
        // The position is read when disposal happens, not when the handler is set up; a null
        // callback reports nothing.
        onScrollEnd?.invoke(scrollState.value)
    }
}
