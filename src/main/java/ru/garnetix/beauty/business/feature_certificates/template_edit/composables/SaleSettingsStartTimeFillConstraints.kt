/*
 * Constraint block that places a composable 16dp after the start-time reference and links it to
 * the parent's top and bottom.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SaleSettingsStartTimeFillConstraints(
    private val startTime: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startTime.end, 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sets the height to the span between the linked edges, here the
            // parent's full height, rather than the content's own height.
            height = Dimension.fillToConstraints
        }
    }
}
