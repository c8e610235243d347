/*
 * Aligns an element's start with tvRecoverability and puts its top right at tvRecoverability's
 * bottom, with no margins, so it stacks underneath as a constrainAs block.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowRecoverability(
    private val tvRecoverability: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(tvRecoverability.start)
            top.linkTo(tvRecoverability.bottom)
        }
    }
}
