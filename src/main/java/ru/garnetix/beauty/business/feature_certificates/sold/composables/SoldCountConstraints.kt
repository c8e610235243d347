/*
 * Places a composable 64 dp past the end of the referenced sold count, with its top 12 dp below
 * the parent's top rather than aligned to the reference.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SoldCountConstraints(private val soldCount: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(soldCount.end, 64.dp)
            top.linkTo(parent.top, 12.dp)
        }
    }
}
