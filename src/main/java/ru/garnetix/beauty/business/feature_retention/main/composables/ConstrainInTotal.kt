/*
 * Shapes a 1dp-high line as wide as the parent and placed directly under tvInTotal, usable as a
 * horizontal divider in a constrainAs block.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class ConstrainInTotal(
    private val tvInTotal: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(tvInTotal.bottom)
            // The width spans the start and end links to the parent, while the height stays fixed
            // at 1dp.
            width = Dimension.fillToConstraints
            height = Dimension.value(1.dp)
        }
    }
}
