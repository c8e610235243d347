/*
 * Draws a 1dp-wide vertical line between tvVisited and tvRecoverability, with its height running
 * from the top of totalVisitedTv to the bottom of tvNew.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainVisitedCounter(
    private val tvVisited: ConstrainedLayoutReference,
    private val tvRecoverability: ConstrainedLayoutReference,
    private val totalVisitedTv: ConstrainedLayoutReference,
    private val tvNew: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Because the width is fixed at 1dp, linking both start and end centres the line in
            // the gap between tvVisited and tvRecoverability.
            start.linkTo(tvVisited.end)
            end.linkTo(tvRecoverability.start)
            top.linkTo(totalVisitedTv.top)
            bottom.linkTo(tvNew.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.value(1.dp)
        }
    }
}
