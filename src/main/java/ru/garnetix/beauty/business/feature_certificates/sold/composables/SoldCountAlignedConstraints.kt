/*
 * Places a composable directly below the referenced sold count with start edges aligned and no
 * margin, so the two read as one column.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SoldCountAlignedConstraints(private val soldCount: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(soldCount.start)
            top.linkTo(soldCount.bottom)
        }
    }
}
