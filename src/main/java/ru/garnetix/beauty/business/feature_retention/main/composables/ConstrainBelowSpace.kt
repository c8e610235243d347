/*
 * Stacks an element directly below the space reference and aligns its start with tvRecoverability,
 * so its horizontal and vertical anchors come from two different references.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowSpace(
    private val tvRecoverability: ConstrainedLayoutReference,
    private val space: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(tvRecoverability.start)
            top.linkTo(space.bottom)
        }
    }
}
