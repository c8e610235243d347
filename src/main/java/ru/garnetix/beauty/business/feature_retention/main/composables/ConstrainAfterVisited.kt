/*
 * Places an element 48dp after the end of tvVisited and 8dp below the parent's top, for use as a
 * ConstraintLayout constrainAs block.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAfterVisited(
    private val tvVisited: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(tvVisited.end, margin = 48.dp)
            top.linkTo(parent.top, margin = 8.dp)
        }
    }
}
