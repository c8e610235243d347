/*
 * Places a composable 16 dp below the referenced sold title and 16 dp from the parent's start, so
 * its start edge is set by the parent, not the title.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SoldTitleConstraints(private val soldTitle: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(soldTitle.bottom, 16.dp)
            start.linkTo(parent.start, 16.dp)
        }
    }
}
