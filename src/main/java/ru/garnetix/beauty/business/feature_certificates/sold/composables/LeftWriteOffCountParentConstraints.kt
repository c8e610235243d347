/*
 * Places a composable directly under the referenced left write-off count, 16 dp from the parent's
 * start. It also ties the bottom 12 dp above the parent's bottom.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LeftWriteOffCountParentConstraints(private val leftWriteOffCount: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(leftWriteOffCount.bottom)
            start.linkTo(parent.start, 16.dp)
            bottom.linkTo(parent.bottom, 12.dp)
        }
    }
}
