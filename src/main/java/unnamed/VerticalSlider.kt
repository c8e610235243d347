/*
 * Shows a vertical grade picker: a column of horizontal guide lines with a round white knob that
 * the user drags between them. The knob's vertical offset lives in an Animatable, and the selected
 * grade lives in an int state. Dragging moves the offset directly and picks a grade by truncation.
 * Releasing the knob rounds to the nearest grade and animates there. Any grade change also starts
 * a 500 ms animation to that grade's position.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.feature_share.R

@Composable
fun AnimatedVerticalGradeSelector(
    modifier: Modifier = Modifier,
    gradeCount: Int,
    initialGrade: Int = 0,
    onGradeChanged: (Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val gradeHeight = 24.dp
    val gradeWidth = 24.dp
    // Each grade step is twice the knob height, 48 dp, so a 24 dp gap separates neighbouring knob
    // positions.
    val gradeHeightPx = with(density) { gradeHeight.toPx() } * 2
    val currentGrade = remember { mutableIntStateOf(initialGrade) }
    // The offset starts at 0 even when initialGrade is larger; the first LaunchedEffect run then
    // animates from the top to initialGrade * gradeHeightPx.
    val sliderOffsetY = remember { Animatable(0f) }
    // With gradeCount = 6 the knob's top can travel from 0 to 5 steps, 240 dp in pixels.
    val maxSliderOffset = (gradeCount - 1) * gradeHeightPx

    // Плавно анимируем сдвиг слайдера при изменении currentGrade
    LaunchedEffect(currentGrade.intValue) {
        // This effect is keyed on the grade, so it also starts when a drag moves the grade across
        // a step.
        sliderOffsetY.animateTo(
            targetValue = currentGrade.intValue * gradeHeightPx,
            animationSpec = tween(durationMillis = 500)
        )
    }

    Column(
        modifier = modifier.width(26.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .height(gradeHeight * (gradeCount * 2 - 1))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(gradeHeight * (gradeCount * 2 - 1))
            ) {
                val lineWidth = size.width
                val strokeWidth = 2.dp.toPx()
                repeat(gradeCount) { index ->
                    val y = index * gradeHeightPx + gradeHeightPx / 4
                    // The inset is in raw pixels, 6 px per index on each side, so lines get
                    // shorter further down.
                    val lineInset = 6 * index.toFloat()
                    drawLine(
                        color = Color.White.copy(alpha = 0.5f),
                        start = Offset(0f + lineInset, y),
                        end = Offset(lineWidth - lineInset, y),
                        strokeWidth = strokeWidth
                    )
                }
            }
            val draggableState = rememberDraggableState { delta ->
                scope.launch {
                    val targetOffset = sliderOffsetY.value + delta
                    // toInt truncates toward zero: an offset of 1.9 steps gives grade 1, and a
                    // small negative offset gives 0.
                    val gradeIndex = (targetOffset / gradeHeightPx).toInt()
                    currentGrade.intValue = gradeIndex.coerceIn(0, gradeCount - 1)
                    onGradeChanged(currentGrade.intValue)
                    // The clamp keeps the knob inside the track while the chosen grade is updated
                    // separately above.
                    sliderOffsetY.snapTo(targetOffset.coerceIn(0f, maxSliderOffset))
                }
            }
            Box(
                modifier = Modifier
                    .offset { IntOffset(0, sliderOffsetY.value.roundToInt()) }
                    .width(gradeWidth)
                    .height(gradeHeight)
                    .clip(CircleShape)
                    .background(Color.White)
                    .draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        onDragStopped = {
                            // Фиксируем ближайший индекс при окончании перетаскивания
                            scope.launch {
                                // Rounding picks the nearest grade: 1.4 steps gives 1 and 1.6
                                // steps gives 2; the clamped offset keeps the result in range.
                                currentGrade.intValue = (sliderOffsetY.value / gradeHeightPx).roundToInt()
                                onGradeChanged(currentGrade.intValue)

                                sliderOffsetY.animateTo(
                                    targetValue = currentGrade.intValue * gradeHeightPx, animationSpec = tween(durationMillis = 200)

                                )
                            }
                        })
            )
        }
    }
}

@Preview
@Composable
fun AnimatedVerticalGradeSelectorPreview() {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.transparent)),
        contentAlignment = Alignment.TopStart
    ) {
        // The preview uses six grades and starts at the top grade.
        AnimatedVerticalGradeSelector(
            modifier = Modifier,
            gradeCount = 6,
            initialGrade = 0,
            onGradeChanged = { /* Можно добавить логгирование для проверки */ }
        )
    }
}
