/*
 * Supplies the ConstraintLayout rules for an element placed under a horizontal divider, and is
 * passed as a function to constrainAs.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DividerConstraints(
    private val horizontalDivider: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Pins the start 16dp from the parent's start, the top 12dp below the divider and the bottom
     * 12dp above the parent's bottom.
     */
    override fun invoke(createRef: ConstrainScope) {
        with(createRef) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(horizontalDivider.bottom, margin = 12.dp)
            bottom.linkTo(parent.bottom, margin = 12.dp)
        }
    }
}
