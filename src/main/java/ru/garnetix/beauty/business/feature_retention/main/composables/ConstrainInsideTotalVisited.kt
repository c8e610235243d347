/*
 * Stacks an element directly beneath totalVisitedTv with matching start edges and no margins, as a
 * constrainAs block for ConstraintLayout.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainInsideTotalVisited(
    private val totalVisitedTv: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(totalVisitedTv.start)
            top.linkTo(totalVisitedTv.bottom)
        }
    }
}
