/*
 * Pins a composable to the parent's bottom-end corner, 16 dp in from the end and 12 dp up from the
 * bottom.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ProgressIndicatorConstraints: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, 16.dp)
            bottom.linkTo(parent.bottom, 12.dp)
        }
    }
}
