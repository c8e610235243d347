/*
 * Places a composable directly below the referenced sales amount with start edges aligned and no
 * margin, forming one start-aligned column.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SalesAmountAlignedConstraints(private val salesAmount: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(salesAmount.start)
            top.linkTo(salesAmount.bottom)
        }
    }
}
