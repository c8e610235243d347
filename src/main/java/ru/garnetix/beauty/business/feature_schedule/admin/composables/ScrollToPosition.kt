package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState

/**
 * Offset is in pixels, and ScrollState clamps it to 0..maxValue.
 */
suspend fun scrollToPosition(
    scrollState: ScrollState,
    position: MutableIntState
) {
    // Jump (without animation) to the stored scroll offset
    scrollState.scrollTo(
        value = position.intValue
    )
}
