/*
 * Constraint block that fits a composable horizontally between the vertical divider and the
 * start-minus reference, with 8dp on each side. Its top is aligned to the start-time reference,
 * and its bottom is left free.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SaleSettingsStartTimeConstraints(
    private val startMinus: ConstrainedLayoutReference,
    private val verticalDivider: ConstrainedLayoutReference,
    private val startTime: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(startMinus.start, 8.dp)
            start.linkTo(verticalDivider.end, 8.dp)
            top.linkTo(startTime.top)
        }
    }
}
