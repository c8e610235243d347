/*
 * Shows a single child as a pan-and-zoom viewer. An outer layout measures its child with no size
 * limits and fills its own constraints. An inner layout sizes and offsets the child from pixel
 * values held in ImageViewerState. Gestures on the outer layout change that same state: a double
 * tap toggles between the standard and big sizes, drags go to drag and then dragStop, and pinches
 * go to zoom. The state also receives the child's aspect ratio from the inner measure pass and the
 * viewport size from onGloballyPositioned.
 */
package ru.garnetix.beauty.business.common.compose.gallery.image_viewer

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.compose.floatToDp

/**
 * Constraints() with no arguments has minimums of 0 and unbounded maximums, so a child measured
 * with it is limited only by its own size modifiers.
 */
private val infinityConstraints = Constraints()

@Composable
fun ImageViewer(
    modifier: Modifier = Modifier,
    state: ImageViewerState = rememberImageViewerState(),
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Starts as null, so the first positioning always reports its size to the state. After that,
    // the state is updated only when the size really changes.
    var layoutSize by remember {
        mutableStateOf<Size?>(null)
    }

    val outerLayoutPolicy = remember {
        object : MeasurePolicy {

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // The inner layout may be larger than the viewport when zoomed in. Measuring it
                // unbounded lets it keep the width and height that the state asks for, instead of
                // being clamped to the viewport.
                val placeable = measurables.first().measure(infinityConstraints)
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.placeRelative(0, 0)
                }
            }
        }
    }

    // Keyed on state so that the aspect ratio is written to the state instance currently in use.
    val innerLayoutPolicy = remember(state) {
        object : MeasurePolicy {

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // A second child is rejected here, while an empty content list makes first()
                // throw.
                val measurable = when {
                    measurables.size > 1 -> error("ImageViewer is only allowed to have one children!")
                    else -> measurables.first()
                }
                // These constraints come from the width and height modifiers below, so the child
                // is measured at the size held by the state.
                val placeable = measurable.measure(constraints)
                // The ratio is intrinsic width divided by intrinsic height. For example, 300 and
                // 150 give 2.0.
                val intrinsicWidth = measurable.minIntrinsicWidth(100)
                val intrinsicHeight = measurable.minIntrinsicHeight(100)
                // A zero result on either side leaves the previous ratio in place and also avoids
                // dividing by zero.
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    state.imageAspectRatio = intrinsicWidth.toFloat() / intrinsicHeight
                }
                // The layout reports its full constraints, and the child is placed at 0,0. The
                // visible pan comes only from the offset modifier.
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.placeRelative(0, 0)
                }
            }
        }
    }

    Layout(
        content = {
            Layout(
                content = {
                    content()
                },
                measurePolicy = innerLayoutPolicy,
                modifier = Modifier
                    .offset(
                        x = floatToDp(state.currentOffsetXPixel),
                        y = floatToDp(state.currentOffsetYPixel)
                    )
                    .width(floatToDp(state.currentWidthPixel))
                    .height(floatToDp(state.currentHeightPixel))
            )
        },
        modifier = modifier
            .onGloballyPositioned {
                val newSize = it.size.toSize()
                if (newSize != layoutSize) {
                    state.updateLayoutSize(newSize)
                    layoutSize = newSize
                }
            }
            .pointerInput(state) {
                // onTap is empty, so single taps are consumed without changing the state.
                detectTapGestures(
                    onDoubleTap = {
                        if (state.exceed) {
                            // If the state is already beyond its standard size, a double tap
                            // animates back to it. Otherwise it zooms toward the tapped point.
                            scope.launch { state.animateToStandard() }
                        } else {
                            scope.launch { state.animateToBig(it) }
                        }
                    },
                    onTap = {}
                )
            }
            .draggableInfinity(
                exceed = state.exceed,
                isBigVerticalImage = state.isBigVerticalImage,
                onDrag = { offset: Offset ->
                    state.drag(offset)
                },
                onDragStopped = { velocity: Velocity ->
                    scope.launch {
                        // dragStop is called inside a coroutine, so it may run beyond the pointer
                        // callback, for example to continue with the release velocity.
                        state.dragStop(velocity)
                    }
                }
            )
            .pointerInput(state) {
                // Each zoom step passes the gesture centroid and the zoom factor to the state.
                detectZoom { centroid: Offset, zoom: Float ->
                    state.zoom(centroid, zoom)
                }
            },
        measurePolicy = outerLayoutPolicy
    )
}

//region draggableInfinity
private fun Modifier.draggableInfinity(
    exceed: Boolean,
    isBigVerticalImage: Boolean,
    onDrag: (Offset) -> Unit,
    onDragStopped: (Velocity) -> Unit
): Modifier {
    // The new pointerInput is placed first, and the receiver's modifiers follow it through
    // then(this).
    val velocityTracker = VelocityTracker()
    // The block restarts whenever exceed or isBigVerticalImage changes, and the branch uses the
    // exceed value captured at that start.
    return Modifier.pointerInput(exceed, isBigVerticalImage) {
        if (exceed) {
            // When exceed is true, the drag is free in both axes, and the whole drag offset is
            // passed on.
            detectDragGestures(
                onDragEnd = {
                    onDragStopped(velocityTracker.calculateVelocity())
                },
                onDragCancel = {
                    onDragStopped(velocityTracker.calculateVelocity())
                },
                onDrag = { change, offset ->
                    velocityTracker.addPointerInputChange(change)
                    onDrag(offset)
                }
            )
        } else {
            // When exceed is false, only vertical drags are detected, and each one is passed on
            // with x set to 0. Both ending and cancelling a drag report the velocity tracked so
            // far.
            detectVerticalDragGestures(
                onDragEnd = {
                    onDragStopped(velocityTracker.calculateVelocity())
                },
                onDragCancel = {
                    onDragStopped(velocityTracker.calculateVelocity())
                },
                onVerticalDrag = { change, dragAmount ->
                    velocityTracker.addPointerInputChange(change)
                    onDrag(Offset(0F, dragAmount))
                }
            )
        }
    }.then(this)
}
//endregion
