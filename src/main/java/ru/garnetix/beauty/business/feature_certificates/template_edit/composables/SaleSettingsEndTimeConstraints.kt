/*
 * Constraint block that fits a composable horizontally between the vertical divider and the
 * end-minus reference, with 8dp on each side. Its top is aligned to the end-time reference, and
 * its bottom is left free.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SaleSettingsEndTimeConstraints(
    private val endMinus: ConstrainedLayoutReference,
    private val verticalDivider: ConstrainedLayoutReference,
    private val endTime: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(endMinus.start, 8.dp)
            start.linkTo(verticalDivider.end, 8.dp)
            top.linkTo(endTime.top)
        }
    }
}
