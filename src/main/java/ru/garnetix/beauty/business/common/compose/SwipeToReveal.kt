/*
 * Builds a row whose card slides sideways to uncover a background slot, usually used for actions.
 * SwipeToRevealContainer measures its own height and the slot's width, then passes that width to
 * DraggableCard as revealWidth. DraggableCard keeps a remembered isRevealed flag, sets it from
 * horizontal drag deltas, and animates the card's offset between zero and revealWidth. The reveal
 * and hide callbacks run from the drag handler, not when the animation ends.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import kotlin.math.roundToInt

/**
 * Compared against each single drag delta in pixels, not the total drag, so a slow drag whose
 * deltas all stay below 24 never changes the state.
 */
const val MIN_DRAG_AMOUNT = 24
/**
 * Tween length in milliseconds.
 */
const val ANIMATION_DURATION = 200

@Composable
fun SwipeToRevealContainer(
    modifier: Modifier = Modifier,
    draggableContent: @Composable () -> Unit,
    content: @Composable (() -> Unit)? = null,
    side: SwipeSide = SwipeSide.LEFT,
    onRevealAction: (() -> Unit)? = null,
    onHideAction: (() -> Unit)? = null,
    backgroundColor: Color = colorResource(R.color.color_card)
) {
    // Width of the background slot in pixels. It stays zero until the first layout pass, so before
    // that a reveal animates to zero and the card does not move.
    var width by remember {
        mutableIntStateOf(0)
    }

    // Container height in pixels, applied to the slot so it matches the card's height once
    // measured.
    var height by remember {
        mutableIntStateOf(0)
    }

    Box(modifier = modifier
        .fillMaxWidth()
        .onGloballyPositioned { coordinates ->
            height = coordinates.size.height
        }) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (side == SwipeSide.LEFT) Arrangement.End else Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        width = coordinates.size.width
                    }
                    .height(height.toDp())
            ) {
                content?.invoke()
            }
        }

        DraggableCard(
            content = { draggableContent() },
            side = side,
            revealWidth = width,
            onRevealAction = onRevealAction,
            onHideAction = onHideAction,
            backgroundColor = backgroundColor
        )
    }
}

@Composable
fun DraggableCard(
    content: @Composable () -> Unit,
    side: SwipeSide = SwipeSide.LEFT,
    revealWidth: Int,
    onRevealAction: (() -> Unit)? = null,
    onHideAction: (() -> Unit)? = null,
    backgroundColor: Color
) {

    var isRevealed by remember { mutableStateOf(false) }
    // Starts with state false and target true, so the transition is running from the first frame.
    // Nothing in this function assigns targetState afterwards.
    val offsetX = remember {
        MutableTransitionState(isRevealed).apply {
            targetState = !isRevealed
        }
    }
    val transition = rememberTransition(offsetX, "cardTransition")

    // The offset follows isRevealed rather than the transition state itself
    val offsetTransition by transition.animateFloat(
        transitionSpec = { tween(ANIMATION_DURATION) },
        label = "cardOffsetTransition"
    ) {
        if (isRevealed) {
            revealWidth.toFloat()
        } else {
            0f
        }
    }

    Card(
        modifier = Modifier
            .offset {
                // With revealWidth 200 and isRevealed true, LEFT gives x = -200 and RIGHT gives x
                // = 200.
                IntOffset(
                    if (side == SwipeSide.LEFT)
                        -offsetTransition.roundToInt()
                    else offsetTransition.roundToInt(),
                    0
                )
            }
            .pointerInput(side, onRevealAction, onHideAction) {
                // This runs on every drag event, so one long drag can call the same callback
                // several times. For example, two -30 deltas on LEFT call onRevealAction twice.
                detectHorizontalDragGestures { _, dragAmount ->
                    if (side == SwipeSide.LEFT) {
                        if (dragAmount <= -MIN_DRAG_AMOUNT) {
                            isRevealed = true
                            onRevealAction?.invoke()
                        } else if (dragAmount > MIN_DRAG_AMOUNT) {
                            isRevealed = false
                            onHideAction?.invoke()
                        }
                    } else if (side == SwipeSide.RIGHT) {
                        if (dragAmount >= MIN_DRAG_AMOUNT) {
                            isRevealed = true
                            onRevealAction?.invoke()
                        } else if (dragAmount < -MIN_DRAG_AMOUNT) {
                            isRevealed = false
                            onHideAction?.invoke()
                        }
                    }
                }
            },
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor,
            contentColor = contentColorFor(backgroundColor)
        ),
        shape = remember { RoundedCornerShape(0.dp) }
    ) {
        content.invoke()
    }
}
