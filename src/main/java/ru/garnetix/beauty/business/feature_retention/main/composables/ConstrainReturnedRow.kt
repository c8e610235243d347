/*
 * Places an element 32dp after rlNewReturned's end and aligns both tops, so the two elements sit
 * side by side on one row.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainReturnedRow(
    private val rlNewReturned: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(rlNewReturned.end, margin = 32.dp)
            top.linkTo(rlNewReturned.top)
        }
    }
}
