/*
 * Pins a ConstraintLayout child 16dp in from the parent's start and 12dp below the parent's top,
 * and sizes its width by its horizontal constraints.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class ConstrainToStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top, 12.dp)
            width = Dimension.fillToConstraints
        }
    }
}
