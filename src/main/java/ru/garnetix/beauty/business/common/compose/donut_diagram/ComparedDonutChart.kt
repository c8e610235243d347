/*
 * Draws a square donut chart in which two animated arcs fill the bands of a wider grey ring, with
 * a caption centred on top. The composable builds a shared 0..1 progress state and draws three
 * strokes on one Canvas: first the background ring, then the blue and green progress rings. Each
 * ring gets its position from arcGeometry, and each progress ring scales its sweep by the shared
 * progress value.
 */
package ru.garnetix.beauty.business.common.compose.donut_diagram

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.ranges.coerceIn

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.blue
import ru.garnetix.beauty.business.common.compose.textMedium20

/**
 * Кольцевая диаграмма с двумя кольцами поверх общего фонового кольца:
 * - внешнее кольцо показывает значение percent
 * - внутреннее кольцо показывает значение comparedPercent
 */
@Composable
fun ComparedDonutChart(
    modifier: Modifier = Modifier,
    percentText: String,
    style: TextStyle = textMedium20().blue(),
    percent: Int,
    comparedPercent: Int,
    innerWidth: Dp = dimensionResource(R.dimen.size_16dp),
    outerWidth: Dp = dimensionResource(R.dimen.size_16dp),
    backgroundColor: Color = colorResource(R.color.color_separator),
    animate: Boolean = true,
) {
    // drawArc measures angles clockwise from the 3 o'clock direction, so -90 makes every arc start
    // at 12 o'clock.
    val startAngle = -90f
    val strokeCap = StrokeCap.Butt
    val primarySectorColor = colorResource(R.color.blue)
    val comparedSectorColor = colorResource(R.color.green)

    // When animate is false, appear starts true, so progress begins at 1 and the arcs show at full
    // size with no animation. When animate is true, progress begins at 0.
    var appear by remember { mutableStateOf(!animate) }
    val progress = animateFloatAsState(
        targetValue = if (appear) 1f else 0f,
        animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
        label = "ComparedDonutProgress"
    )
    // After the first composition, this flips appear to true, which animates progress from 0 to 1
    // over 900 ms. Because appear is remembered and is never set back to false, a later change of
    // animate does not replay the animation.
    LaunchedEffect(animate) { appear = true }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Dp + Dp stays in Dp, and arcGeometry converts it to pixels. The background band
            // spans both ring widths, so both progress bands lie inside it.
            val totalWidth = innerWidth + outerWidth

            drawBackgroundRing(
                color = backgroundColor,
                startAngle = startAngle,
                cap = strokeCap,
                strokeWidth = totalWidth,
                inset = 0f
            )
            // This ring uses inset 0 with the innerWidth stroke, so it fills the outermost band,
            // from the edge to innerWidth. In the preview (160, 12 and 8, in dp), its diameter is
            // 160 - 12 = 148 and its top-left is at (6, 6).
            drawProgressRing(
                startAngle = startAngle,
                cap = strokeCap,
                progress = progress,
                percent = percent,
                color = primarySectorColor,
                strokeWidth = innerWidth,
                inset = 0f
            )
            // This ring uses inset = innerWidth, so it sits just inside the first band, from
            // innerWidth to innerWidth + outerWidth. In the preview, its diameter is 160 - 24 - 8
            // = 128 and its top-left is at (16, 16).
            drawProgressRing(
                startAngle = startAngle,
                cap = strokeCap,
                progress = progress,
                percent = comparedPercent,
                color = comparedSectorColor,
                strokeWidth = outerWidth,
                inset = innerWidth.toPx()
            )
        }
        Text(text = percentText, style = style)
    }
}

private fun DrawScope.arcGeometry(
    cap: StrokeCap,
    strokeWidth: Dp,
    inset: Float
): Triple<Offset, Size, Stroke> {
    val innerStroke = strokeWidth.toPx()
    // The stroke is centred on the arc path. Taking off the full stroke width (half on each side)
    // keeps the stroke's outer edge inset px inside the shorter side of the canvas. The topLeft
    // below centres the square on the longer side.
    val diameter = size.minDimension - (inset * 2f + innerStroke)
    val topLeft = Offset(
        x = (size.width - diameter) / 2f,
        y = (size.height - diameter) / 2f
    )

    return Triple(
        topLeft,
        Size(diameter, diameter),
        Stroke(
            width = innerStroke,
            cap = cap
        )
    )
}

private fun DrawScope.drawBackgroundRing(
    color: Color,
    startAngle: Float,
    cap: StrokeCap,
    strokeWidth: Dp,
    inset: Float
) {
    val (topLeft, arcSize, stroke) = arcGeometry(
        cap = cap,
        strokeWidth = strokeWidth,
        inset = inset
    )

    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = 360f,
        useCenter = false,
        topLeft = topLeft,
        size = arcSize,
        style = stroke
    )
}

private fun DrawScope.drawProgressRing(
    startAngle: Float,
    cap: StrokeCap,
    progress: State<Float>,
    percent: Int,
    color: Color,
    strokeWidth: Dp,
    inset: Float
) {
    val (topLeft, arcSize, stroke) = arcGeometry(
        cap = cap,
        strokeWidth = strokeWidth,
        inset = inset
    )

    // The percent is clamped to 0..100 before scaling. With 37 and full progress, the sweep is 360
    // * 0.37 = 133.2 degrees; 150 gives a full 360, and -5 gives nothing. Reading progress.value
    // here, in the draw lambda, makes each animation frame redraw the canvas.
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = 360f * (percent.coerceIn(0, 100) / 100f) * progress.value,
        useCenter = false,
        topLeft = topLeft,
        size = arcSize,
        style = stroke
    )
}

/**
 * The size modifier comes before fillMaxWidth and aspectRatio, so it fixes the chart at a 160 dp
 * square.
 */
@Composable
private fun ComparedDonutChartPreview() {
    ComparedDonutChart(
        modifier = Modifier.size(160.dp),
        percentText = "37%",
        percent = 37,
        comparedPercent = 25,
        innerWidth = 12.dp,
        outerWidth = 8.dp
    )
}
