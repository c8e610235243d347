/*
 * Places an element 32dp after rlNewLost's end and right below tvRecoverability, so the row takes
 * its horizontal and vertical positions from two different elements.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainLostRow(
    private val rlNewLost: ConstrainedLayoutReference,
    private val tvRecoverability: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(rlNewLost.end, margin = 32.dp)
            top.linkTo(tvRecoverability.bottom)
        }
    }
}
