/*
 * Places a composable 16 dp below the referenced denomination title and 16 dp from the parent's
 * start, so its horizontal position does not follow the title's start.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DenominationTitleConstraints(private val denominationTitle: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(denominationTitle.bottom, 16.dp)
            start.linkTo(parent.start, 16.dp)
        }
    }
}
