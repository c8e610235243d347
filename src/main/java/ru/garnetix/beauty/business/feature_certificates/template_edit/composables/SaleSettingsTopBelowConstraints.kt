/*
 * Constraint block that sets only the top edge, 12dp below the start-value reference. The
 * horizontal position and the bottom stay unconstrained here.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SaleSettingsTopBelowConstraints(
    private val startValue: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(startValue.bottom, 12.dp)
        }
    }
}
