/*
 * Builds a retention-details panel inside a shared ConstraintLayoutScope, placing titles,
 * separators, a visited total with new-client figures, and two columns of returned/lost items. The
 * caller supplies the scope, refs and states, and invoking this class composes one pass of the
 * content into that scope. Each pass first marks the tracker and composition source, then resets
 * the scope and creates fresh refs. It then attaches every child through a remembered constraint
 * builder keyed on the refs it depends on. Finally it registers a side effect that turns the
 * finished scope into a constraint set for the start/end states or the channel.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal20

internal class EmployeeCardDetailsAreaConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val totalVisited: String,
    private val newVisited: String,
    private val newVisitedPercent: Int,
    private val totalReturned: String,
    private val totalReturnedPercent: Int,
    private val totalLost: String,
    private val totalLostPercent: Int,
    private val onTotalLostClick: () -> Unit,
    private val newReturned: String,
    private val newReturnedPercent: Int,
    private val newLost: String,
    private val newLostPercent: Int,
    private val onNewLostClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every composition of this content writes the shared tracker state before anything else,
        // so holders of that state observe each pass.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any other value already set is left
        // untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset clears refs and constraints from the previous pass, so createRefs below starts
        // from an empty container; without it, constraints would pile up across recompositions.
        scope.reset()
        with(scope) {
            // Thirteen refs are destructured here, one per child below; adding a child means
            // adding a name to this list.
            val (
                title1Ref,
                title2Ref,
                line1Ref,
                totalCountRef,
                inTotalTextRef,
                line2Ref,
                spacerRef,
                row1Ref,
                row1TextRef,
                currentRowRef,
                totalLostRowRef,
                newReturnedRowRef,
                newLostRowRef
            ) = scope.createRefs()
            // Each constraint builder is wrapped in remember keyed on the refs it reads, so it is
            // rebuilt only when one of those refs changes.
            Text(
                modifier = Modifier
                    .constrainAs(title1Ref, remember { visitedConstraint() })
                    .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                text = stringResource(R.string.filter_visited),
                style = textMedium16()
            )
            Text(
                modifier = Modifier
                    .constrainAs(title2Ref, remember(title1Ref) { recoverabilityConstraint(title1Ref) })
                    .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
                text = stringResource(R.string.recoverability),
                style = textMedium16()
            )
            // This separator's constraints depend on both titles, the total count and the
            // new-clients label, so any of those four moving re-keys its builder.
            Box(
                modifier = Modifier
                    .constrainAs(
                        line1Ref,
                        remember(title1Ref, title2Ref, totalCountRef, row1TextRef) {
                            backgroundConstraint(title1Ref, title2Ref, totalCountRef, row1TextRef)
                        }
                    )
                    .background(colorResource(R.color.color_separator))
            )
            Text(
                modifier = Modifier
                    .constrainAs(totalCountRef, remember(title1Ref) { totalConstraint(title1Ref) }),
                text = totalVisited,
                style = textNormal20()
            )
            Text(
                modifier = Modifier
                    .constrainAs(inTotalTextRef, remember(totalCountRef) { inTotalConstraint(totalCountRef) }),
                text = stringResource(R.string.in_total),
                style = textMedium14()
            )
            // Padding comes before background, so the separator colour is drawn inset by 16dp
            // inside the bounds the constraint gives this box.
            Box(
                modifier = Modifier
                    .constrainAs(line2Ref, remember(inTotalTextRef) { paddingConstraint(inTotalTextRef) })
                    .padding(all = dimensionResource(R.dimen.margin_16dp))
                    .background(colorResource(R.color.color_separator))
            )
            // The spacer is anchored only to the second separator and gives the lower rows a
            // shared reference point.
            Spacer(
                modifier = Modifier.constrainAs(spacerRef, remember(line2Ref) { spacerConstraint(line2Ref) })
            )
            // The new-visited row is positioned from both the second separator and the spacer.
            ValueWithPercent(modifier = Modifier
                .constrainAs(row1Ref, remember(line2Ref, spacerRef) { newVisitedConstraint(line2Ref, spacerRef) }), value = newVisited, percent = newVisitedPercent)
            Text(
                modifier = Modifier
                    .constrainAs(row1TextRef, remember(row1Ref) { newClientsConstraint(row1Ref) }),
                text = stringResource(R.string.new_clients), color = colorResource(R.color.color_text),
                style = textMedium14()
            )
            // The first recoverability column hangs off the second title: returned in blue, not
            // clickable, followed by lost.
            RecoverabilityItem(
                modifier = Modifier.constrainAs(
                    currentRowRef, remember(title2Ref) { returnedConstraint(title2Ref) }
                ),
                value = totalReturned,
                percent = totalReturnedPercent,
                itemText = stringResource(R.string.returned),
                itemColor = colorResource(R.color.blue),
                isClickable = false
            )
            // The lost row is chained under the returned row and also uses the second title. It is
            // clickable and forwards taps to onTotalLostClick.
            RecoverabilityItem(
                modifier = Modifier.constrainAs(
                    totalLostRowRef, remember(currentRowRef, title2Ref) { lostConstraint(currentRowRef, title2Ref) }
                ),
                value = totalLost,
                percent = totalLostPercent,
                itemText = stringResource(R.string.lost),
                itemColor = colorResource(R.color.red),
                isClickable = true,
                onClick = onTotalLostClick
            )
            // The second column starts from the spacer rather than from the first column: returned
            // in green, not clickable.
            RecoverabilityItem(
                modifier = Modifier.constrainAs(
                    newReturnedRowRef, remember(title2Ref, spacerRef) { newReturnedConstraint(title2Ref, spacerRef) }
                ),
                value = newReturned,
                percent = newReturnedPercent,
                itemText = stringResource(R.string.returned),
                itemColor = colorResource(R.color.green),
                isClickable = false
            )
            // The new-lost row is anchored only to the new-returned row above it, and taps go to
            // onNewLostClick.
            RecoverabilityItem(
                modifier = Modifier.constrainAs(
                    newLostRowRef, remember(newReturnedRowRef) { newLostConstraint(newReturnedRowRef) }
                ),
                value = newLost,
                percent = newLostPercent,
                itemText = stringResource(R.string.lost),
                itemColor = colorResource(R.color.red),
                isClickable = true,
                onClick = onNewLostClick
            )
        }

        // SideEffect runs after each successful composition, so the callback reads the scope only
        // once every child above has added its constraints.
        SideEffect(
            EmployeeCardDetailsAreaConstraintLayoutSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        )
    }
}
