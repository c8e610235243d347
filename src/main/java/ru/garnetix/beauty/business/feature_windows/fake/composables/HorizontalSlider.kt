/*
 * Draws a horizontal grade picker: a gradient bar with one dot per grade and a round thumb that
 * can be tapped to or dragged. The dots row measures its width and builds the snap positions in
 * circleTarget. Taps and drags divide a pixel x by oneSegment to get a grade index, report it
 * through onGradeChanged and move the thumb through the shared Animatable circlePosition. A change
 * to currentGradeValue relaunches a LaunchedEffect that animates the thumb to that grade's stop,
 * and releasing a drag rounds to the nearest stop.
 */
package ru.garnetix.beauty.business.feature_windows.fake.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.feature_windows.R

/**
 * currentGrade only seeds the remembered grade on first composition; later values of the parameter
 * are not copied into currentGradeValue. Every position below is in pixels, measured inside the
 * dots row's horizontal padding.
 */
@Composable
internal fun HorizontalSlider(
    modifier: Modifier = Modifier,
    gradeCount: Int,
    currentGrade: Int = 0,
    onGradeChanged: (Int) -> Unit
) {

    // Dots take their colour from this five-entry list by grade index, and the bar blends all five
    // entries left to right.
    val gradeColors = listOf(
        colorResource(R.color.gradient_1),
        colorResource(R.color.gradient_2),
        colorResource(R.color.gradient_3),
        colorResource(R.color.gradient_4),
        colorResource(R.color.gradient_5)
    )
    // snapTo and animateTo are suspend functions, so the gesture callbacks run them in this scope.
    val scope = rememberCoroutineScope()
    val circleSize = 28.dp
    // trackWidth stays 0 until the dots row is first laid out, so maxOffset is 0 until then.
    var trackWidth by remember { mutableIntStateOf(0) }
    // oneSegment is the pixel distance between neighbouring stops; dividing an x by it gives a
    // grade index.
    var oneSegment by remember { mutableFloatStateOf(0f) }
    var currentGradeValue by remember { mutableIntStateOf(currentGrade) }
    val circlePosition = remember { Animatable(0f) }
    // circleTarget holds the thumb's x for each grade. It is empty before layout and rebuilt on
    // every layout pass.
    val circleTarget = remember { mutableStateListOf<Float>() }

    // maxOffset caps every thumb position at the right end of the measured track.
    val maxOffset = trackWidth.toFloat()

    // This reruns when the grade changes and when circleTarget goes from empty to filled, so the
    // initial grade's stop is animated to once layout has happened.
    LaunchedEffect(currentGradeValue, circleTarget.size) {
        // The guard skips the effect while circleTarget is still empty.
        if (currentGradeValue !in circleTarget.indices) return@LaunchedEffect
        circlePosition.animateTo(
            targetValue = circleTarget[currentGradeValue],
            animationSpec = tween(
                durationMillis = 500
            )
        )
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer box catches taps anywhere across the full width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(maxOffset) {
                    // The pointerInput key is maxOffset, so the detector restarts after a width
                    // change; otherwise this lambda would keep the stale captured value.
                    detectTapGestures { offset ->
                        scope.launch {
                            // The index is truncated, not rounded. With oneSegment 250, a tap at x
                            // 620 gives 620 / 250 = 2.48, which becomes grade 2.
                            val stopIndex = (offset.x / oneSegment).toInt()
                            currentGradeValue = stopIndex.coerceIn(0, gradeCount - 1)
                            onGradeChanged(currentGradeValue)

                            // The thumb first jumps to the tap point. The grade change then
                            // relaunches the effect above, which animates it to the stop.
                            val x = offset.x.coerceIn(0f, maxOffset)
                            circlePosition.snapTo(x)
                        }
                    }
                },
            contentAlignment = Alignment.CenterStart
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .background(
                            brush = Brush.horizontalGradient(gradeColors),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .fillMaxWidth()
                        .height(6.dp)
                )

                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp)
                        )
                        .onGloballyPositioned { coordinates ->
                            // Snap positions of the thumb for every grade, the last one at the track end
                            trackWidth = coordinates.size.width
                            // Integer division drops the remainder. A width of 1003 with 5 grades
                            // gives a segment of 250 and stops at 0, 250, 500 and 750.
                            oneSegment = (trackWidth / (gradeCount - 1)).toFloat()
                            circleTarget.clear()
                            (0 until gradeCount - 1).forEach {
                                circleTarget += oneSegment * it
                            }
                            // The last stop is the full width rather than 4 × 250 = 1000, so the
                            // remainder does not leave the final stop short of the track end.
                            circleTarget += trackWidth.toFloat()
                        }
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    (0..< gradeCount).forEach { color ->
                        Box(
                            modifier = Modifier
                                .border(
                                    width = 0.5.dp,
                                    color = colorResource(R.color.white_or_gray_07),
                                    shape = CircleShape
                                )
                                .background(
                                    color = gradeColors[color],
                                    shape = CircleShape
                                )
                                .size(10.dp)
                        )
                    }
                }

                // Each drag delta moves the thumb directly and reports the truncated grade, so
                // onGradeChanged can fire many times with the same value during one drag.
                val state = rememberDraggableState { delta ->
                    scope.launch {
                        // Only the upper bound is applied here. The lower bound of 0 is applied by
                        // the snap below, while the grade index is clamped separately.
                        val x = (circlePosition.value + delta)
                            .coerceAtMost(maxOffset)
                        // For example, a thumb at 480 dragged by +30 reaches 510, and 510 / 250
                        // gives grade 2.
                        val stopIndex = (x / oneSegment).toInt()
                        currentGradeValue = stopIndex.coerceIn(0, gradeCount - 1)
                        onGradeChanged(currentGradeValue)

                        circlePosition.snapTo(x.coerceIn(0f, maxOffset))
                    }
                }
                // At grade 0 the 8dp start padding shifts the thumb right by 8dp. For other grades
                // the offset alone places it.
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = if (currentGradeValue == 0) 8.dp else 0.dp
                        )
                        .offset { IntOffset(circlePosition.value.roundToInt(), 0) }
                        .width(circleSize)
                        .height(circleSize)
                        .clip(CircleShape)
                        .border(
                            width = 0.5.dp,
                            color = colorResource(R.color.white_or_gray_07),
                            shape = CircleShape
                        )
                        .background(
                            color = gradeColors[currentGrade],
                            shape = CircleShape
                        )
                        .draggable(
                            state = state,
                            orientation = Orientation.Horizontal,
                            onDragStopped = {
                                scope.launch {
                                    // On release the grade is rounded to the nearest stop: 620 /
                                    // 250 = 2.48 gives grade 2, and 630 / 250 = 2.52 gives grade
                                    // 3.
                                    val grade = (circlePosition.value / oneSegment).roundToInt()
                                    currentGradeValue = grade
                                    onGradeChanged(currentGradeValue)

                                    // The thumb settles on that stop over 200 ms. Because
                                    // currentGradeValue changed, the effect above also animates
                                    // toward the same target.
                                    circlePosition.animateTo(
                                        targetValue = circleTarget[currentGradeValue].coerceAtMost(maxOffset),
                                        animationSpec = tween(
                                            durationMillis = 200
                                        )
                                    )
                                }
                            }
                        )
                )
            }
        }
    }
}
