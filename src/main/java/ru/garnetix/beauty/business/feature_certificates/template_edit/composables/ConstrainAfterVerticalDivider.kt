/*
 * Places a ConstraintLayout child to the right of a vertical divider. Its top lines up with the
 * valid reference, and it stretches to 16dp short of the parent's end.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainAfterVerticalDivider(
    private val verticalDivider: ConstrainedLayoutReference,
    private val valid: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, 16.dp)
            start.linkTo(verticalDivider.end, 8.dp)
            top.linkTo(valid.top)
            // fillToConstraints makes the width span exactly from the divider's end plus 8dp to
            // the parent's end minus 16dp, rather than wrapping its content.
            width = Dimension.fillToConstraints
        }
    }
}
