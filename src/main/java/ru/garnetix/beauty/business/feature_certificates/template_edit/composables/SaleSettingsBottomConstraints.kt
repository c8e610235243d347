/*
 * Constraint block that places a composable 16dp from the parent's start, between the given
 * divider and the parent's bottom, with 12dp gaps.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SaleSettingsBottomConstraints(
    private val horizontalDivider: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(horizontalDivider.bottom, 12.dp)
            // Because both top and bottom are linked, the item is bounded vertically by the
            // divider and the parent's bottom edge.
            bottom.linkTo(parent.bottom, 12.dp)
        }
    }
}
