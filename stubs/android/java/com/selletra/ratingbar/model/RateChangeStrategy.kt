// Stand-in for the rating bar library's RateChangeStrategy (com.selletra.ratingbar, not served by Maven Central).
package com.selletra.ratingbar.model

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

/** How the filled part follows a new rating. */
sealed class RateChangeStrategy {
    /** The filled part moves to the new rating with this animation. */
    data class AnimatedChange(val animationSpec: AnimationSpec<Float> = tween(250)) : RateChangeStrategy()
}
