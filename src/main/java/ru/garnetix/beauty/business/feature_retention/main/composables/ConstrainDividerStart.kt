/*
 * Anchors an element 16dp in from the divider's start edge and directly under the space reference,
 * with no vertical margin.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainDividerStart(
    private val divider: ConstrainedLayoutReference,
    private val space: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The 16dp indent is measured from the divider's start, not from the parent's.
            start.linkTo(divider.start, margin = 16.dp)
            top.linkTo(space.bottom)
        }
    }
}
