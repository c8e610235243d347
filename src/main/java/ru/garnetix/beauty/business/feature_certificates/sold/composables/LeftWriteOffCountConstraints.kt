/*
 * Places a composable 8 dp after the end edge of the referenced left write-off count, top-aligned
 * with it, so both sit on one row.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LeftWriteOffCountConstraints(private val leftWriteOffCount: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(leftWriteOffCount.end, 8.dp)
            top.linkTo(leftWriteOffCount.top)
        }
    }
}
