/*
 * Snapshots the layout scope's current constraints as a raw set. The first call stores the
 * snapshot in both the start and end states. Every later call pushes it into the channel instead.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class SaleSettingsConstraintLayoutAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet =
            RawConstraintSet(scope.containerObject.clone())

        // The first snapshot seeds both states; later snapshots are sent to the channel
        if (start.value != null && end.value != null) {
            // trySend never suspends, so if the channel cannot take the element at this moment,
            // this snapshot is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
