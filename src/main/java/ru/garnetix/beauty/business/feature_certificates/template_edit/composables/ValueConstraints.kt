/*
 * Supplies the ConstraintLayout rules for a value element that sits to the right of a vertical
 * divider, on the same line as tvWhen.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ValueConstraints(
    private val verticalDivider: ConstrainedLayoutReference,
    private val tvWhen: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override operator fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 16.dp)
            start.linkTo(verticalDivider.end, margin = 8.dp)
            top.linkTo(tvWhen.top)
            // Stretches the width to span from 8dp after the divider to 16dp before the parent's
            // end, instead of wrapping the content.
            width = Dimension.fillToConstraints
        }
    }
}
