/*
 * Stretches an element across the parent's width and sets it 15dp below the divider reference, for
 * use as a constrainAs block.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowDivider(
    private val divider: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(divider.bottom, margin = 15.dp)
            // fillToConstraints makes the width span the start and end links instead of wrapping
            // the content.
            width = Dimension.fillToConstraints
        }
    }
}
