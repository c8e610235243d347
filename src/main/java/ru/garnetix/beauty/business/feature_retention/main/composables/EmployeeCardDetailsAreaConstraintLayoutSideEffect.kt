/*
 * Runs after a composition pass commits, copying the scope's built constraints into a
 * RawConstraintSet and routing it either to the start/end states or to the channel.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first pass seeds both start and end; later passes post the new set to the channel.
internal class EmployeeCardDetailsAreaConstraintLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloning detaches the snapshot from the container, so the next reset of the scope cannot
        // change a set already handed out.
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rawSet
            end.value = start.value
        } else {
            // trySend does not suspend and its result is ignored, so a full or closed channel
            // drops this set.
            channel.trySend(rawSet)
        }
    }
}
