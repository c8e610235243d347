/*
 * Places an element so its start lines up with newVisitedTv's start and its top sits directly
 * below newVisitedTv's bottom.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Because it implements (ConstrainScope) -> Unit, an instance can be passed wherever a constrainAs
 * block is expected.
 */
private class VisitedTvConstraints(
    private val newVisitedTv: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(newVisitedTv.start)
            top.linkTo(newVisitedTv.bottom)
        }
    }
}
