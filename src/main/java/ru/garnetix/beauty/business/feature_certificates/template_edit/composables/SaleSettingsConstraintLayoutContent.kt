/*
 * Composes the body of a two-row sale date block in a ConstraintLayout scope: a start row and an
 * end row, each with a label, a clickable date text that opens its picker and a delete icon, split
 * by a vertical and a horizontal separator. Each composition first updates the tracker and source
 * refs, then resets the scope, creates eight references and attaches constraints to each child.
 * After composition a side effect takes a constraint set from the scope. The first set fills both
 * start and end states, and every later one goes into the channel.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R

@Composable
internal fun SaleSettingsConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<ConstraintSet>,
    startConstraintSet: MutableState<ConstraintSet?>,
    endConstraintSet: MutableState<ConstraintSet?>,
    showSaleStartDatePickerDelegate: MutableState<Boolean>,
    startMillis: Long,
    showSaleEndDatePickerDelegate: MutableState<Boolean>,
    endMillis: Long,
    onStartDeleteClick: () -> Unit,
    onEndDeleteClick: () -> Unit
) {
    // Marks the content as recomposed so the layout re-measures
    contentTracker.value = Unit
    // Only the first composition moves the source from Unknown to Content; later passes leave
    // whatever value is already there.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears what the scope recorded on the previous pass before createRefs, so this
        // composition rebuilds the references and constraints from the start.
        reset()
        val (sdl, edl, sds, eds, vs, hs, sdd, edd) = createRefs()

        // The start label is the anchor: it sits at the parent's top-start corner, and the start
        // row, the vertical separator and the horizontal separator all hang off it.
        Text(
            text = stringResource(R.string.begin),
            style = textNormal16(),
            modifier = Modifier.constrainAs(sdl, remember<ConstrainScope.() -> Unit> {
                {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            })
        )

        // Sits between the vertical separator and the start delete icon and is centred vertically
        // on the start label. The click lambda is remembered on the delegate state, so a tap only
        // sets that state to true and leaves showing the picker to whoever reads it.
        Text(
            text = DateUtil.createUIDate(startMillis),
            textAlign = TextAlign.End,
            style = textNormal16().copy(
                color = colorResource(R.color.blue)
            ),
            modifier = Modifier
                .rippleClickable(onClick = remember(showSaleStartDatePickerDelegate) {
                    { showSaleStartDatePickerDelegate.value = true }
                })
                .constrainAs(sds, remember<ConstrainScope.() -> Unit>(sdd, vs, sdl) {
                    {
                        top.linkTo(sdl.top)
                        bottom.linkTo(sdl.bottom)
                        start.linkTo(vs.end)
                        end.linkTo(sdd.start)
                    }
                })
        )

        // Sits below the horizontal separator, which sits below the start date text, so the rows
        // stack as start row, separator, end row.
        Text(
            text = stringResource(R.string.end),
            style = textNormal16(),
            modifier = Modifier.constrainAs(edl, remember<ConstrainScope.() -> Unit>(hs) {
                {
                    top.linkTo(hs.bottom)
                    start.linkTo(parent.start)
                }
            })
        )

        Text(
            text = if (endMillis != 0L) {
                DateUtil.createUIDate(endMillis)
            } else {
                stringResource(R.string.unlimited)
            },
            textAlign = TextAlign.End,
            style = textNormal16().copy(
                color = colorResource(R.color.blue)
            ),
            modifier = Modifier
                .rippleClickable(onClick = remember(showSaleEndDatePickerDelegate) {
                    { showSaleEndDatePickerDelegate.value = true }
                })
                .constrainAs(eds, remember<ConstrainScope.() -> Unit>(edd, vs, edl) {
                    {
                        top.linkTo(edl.top)
                        bottom.linkTo(edl.bottom)
                        start.linkTo(vs.end)
                        end.linkTo(edd.start)
                    }
                })
        )

        // Runs the full parent height and starts right after the start label. Both date texts
        // start at its end, so they begin at the same horizontal position no matter how wide the
        // end label is.
        VerticalSeparator(
            modifier = Modifier.constrainAs(vs, remember<ConstrainScope.() -> Unit>(sdl) {
                {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(sdl.end)
                }
            })
        )

        // Only its top is constrained, to the bottom of the start date text; the end label is then
        // placed under it.
        Separator(
            modifier = Modifier.constrainAs(hs, remember<ConstrainScope.() -> Unit>(sds) {
                {
                    top.linkTo(sds.bottom)
                }
            })
        )

        // Pinned to the parent's end and centred vertically on the start date text, whose end in
        // turn links to this icon's start. A tap calls onStartDeleteClick directly.
        Image(
            painter = painterResource(R.drawable.ic_circle_remove),
            contentDescription = null,
            modifier = Modifier
                .rippleClickable(onClick = onStartDeleteClick)
                .size(dimensionResource(id = R.dimen.margin_20dp))
                .constrainAs(sdd, remember<ConstrainScope.() -> Unit>(sds) {
                    {
                        top.linkTo(sds.top)
                        bottom.linkTo(sds.bottom)
                        end.linkTo(parent.end)
                    }
                })
        )

        // Mirrors the start icon for the end row and calls onEndDeleteClick.
        Image(
            painter = painterResource(R.drawable.ic_circle_remove),
            contentDescription = null,
            modifier = Modifier
                .rippleClickable(onClick = onEndDeleteClick)
                .size(dimensionResource(id = R.dimen.margin_20dp))
                .constrainAs(edd, remember<ConstrainScope.() -> Unit>(eds) {
                    {
                        top.linkTo(eds.top)
                        bottom.linkTo(eds.bottom)
                        end.linkTo(parent.end)
                    }
                })
        )

        // SideEffect runs after each composition that is applied. The lambda is remembered on
        // scope and channel, so it keeps the same states it first captured.
        SideEffect(
            remember(scope, channel) {
                {
                    // The first constraint set seeds both states, later ones are sent for animation
                    val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
                    // If either state is still null, both get the same set, so the first layout
                    // starts with start and end equal. After that, sets are sent without
                    // suspending, and the result of trySend is not checked.
                    if (startConstraintSet.value == null || endConstraintSet.value == null) {
                        startConstraintSet.value = newConstraintSet
                        endConstraintSet.value = newConstraintSet
                    } else {
                        channel.trySend(newConstraintSet)
                    }
                }
            }
        )
    }
}
