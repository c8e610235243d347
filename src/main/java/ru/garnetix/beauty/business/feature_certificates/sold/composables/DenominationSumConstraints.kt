/*
 * Places a composable directly under the referenced denomination sum with their start edges
 * aligned and no margins, so the two stack as one column.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DenominationSumConstraints(private val denominationSum: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(denominationSum.bottom)
            start.linkTo(denominationSum.start)
        }
    }
}
