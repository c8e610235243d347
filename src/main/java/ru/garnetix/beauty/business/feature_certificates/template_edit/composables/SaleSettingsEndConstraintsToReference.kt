/*
 * Constraint block that keeps a composable 16dp from the parent's end and links its top and bottom
 * to the reference. The composable is therefore centred vertically on that reference's row.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SaleSettingsEndConstraintsToReference(
    private val endValue: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, 16.dp)
            top.linkTo(endValue.top)
            bottom.linkTo(endValue.bottom)
        }
    }
}
