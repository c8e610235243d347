/*
 * Suspends inside a pointer-input block and clears focus from the given FocusManager on every tap
 * until the coroutine is cancelled.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.clearFocusOnTap(focusManager: FocusManager) {
    detectTapGestures(
        onTap = { focusManager.clearFocus() }
    )
}
