/*
 * Draws a ring chart on a square canvas where each entry gets an arc whose angle is its share of
 * the summed values, with arcs laid end to end from a start angle. Fractions are computed once per
 * data list and remembered. A single progress value from 0 to 1 scales every arc's sweep, so all
 * segments grow together after first composition when animation is on. Gaps are cut from each
 * arc's own sweep, so segment positions don't depend on the gap size.
 */
package ru.garnetix.beauty.business.common.compose.donut_diagram

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import ru.garnetix.beauty.business.common.R

@Composable
fun DonutChart(
    data: List<DonutEntry>,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = dimensionResource(R.dimen.size_24dp),
    startAngle: Float = -90f,
    segmentGap: Float = 0f,
    strokeCap: StrokeCap = StrokeCap.Butt,
    animate: Boolean = true,
) {
    // The floor keeps the division below finite when the list is empty or all values are zero;
    // then every fraction is 0 and no arc is drawn.
    val total = remember(data) { data.sumOf { it.value.toDouble() }.toFloat().coerceAtLeast(0.0001f) }
    val fractions = remember(data, total) { data.map { (it.value / total) } }

    // Starts true when animation is off, so progress begins at 1 with nothing to animate;
    // otherwise the effect below flips it once after first composition, animating 0 to 1 over 900
    // ms.
    val startAnimation = remember { mutableStateOf(!animate) }
    val progress by animateFloatAsState(
        targetValue = if (startAnimation.value) 1f else 0f,
        animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
        label = "donutProgress"
    )

    LaunchedEffect(Unit) { startAnimation.value = true }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val strokePx = strokeWidth.toPx()
                // Subtracting the stroke width keeps the centered stroke inside the canvas: on a
                // 300 px square with a 26 px stroke the arc is 274 px across, offset 13 px from
                // each edge.
                val diameter = size.minDimension - strokePx
                val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
                val arcSize = Size(diameter, diameter)

                val stroke = Stroke(width = strokePx, cap = strokeCap)

                var currentStart = startAngle
                fractions.forEachIndexed { index, frac ->
                    if (frac <= 0f) return@forEachIndexed
                    // Example: value 42 of total 100 gives 151.2°; with a 4° gap the drawn arc is
                    // 147.2°, starting 2° past the slot start, so the gap splits evenly between
                    // neighbours.
                    val sweepRaw = 360f * frac
                    val sweep = max(0f, sweepRaw - segmentGap) * progress

                    drawArc(
                        color = data[index].color,
                        startAngle = currentStart + (segmentGap / 2f),
                        sweepAngle = sweep,
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = stroke,
                    )

                    // Advances by the unscaled sweep, so each segment starts at its final angle
                    // even mid-animation and only its drawn length grows.
                    currentStart += sweepRaw
                }
            }

        }

        Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
    }
}

@Preview
@Composable
private fun DonutChartPreview() {
    DonutChart(
        data = listOf(
            DonutEntry(42f, Color(0xFF7C4DFF), "Android"),
            DonutEntry(28f, Color(0xFF03A9F4), "KMP"),
            DonutEntry(18f, Color(0xFFFFC107), "Japanese"),
            DonutEntry(12f, Color(0xFFE91E63), "Other"),
        ),
        strokeWidth = 26.dp
    )
}
