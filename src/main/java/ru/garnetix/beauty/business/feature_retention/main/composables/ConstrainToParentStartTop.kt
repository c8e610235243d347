/*
 * A single stateless constrainAs block that pins an element 16dp from the parent's start and 8dp
 * from its top.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentStartTop : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(parent.top, margin = 8.dp)
        }
    }
}
