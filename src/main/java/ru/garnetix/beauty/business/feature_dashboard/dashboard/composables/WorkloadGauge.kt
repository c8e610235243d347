/*
 * Draws a workload gauge as a 160° arc, with a grey track, a green fill for the animated share of
 * 0–100 and eleven tick marks, and overlays the animated percentage plus an optional signed change
 * label. The clamped value becomes a 0–1 target, and animateFloatAsState eases it over 900 ms. The
 * drawing lambda and the first label both read that one progress state, so the arc and the number
 * move together. The Box aligns the label column to the bottom centre over the canvas.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.toDp
import ru.garnetix.beauty.business.feature_dashboard.R

/**
 * @param value      — загруженность в процентах, ограничивается диапазоном 0–100 и анимируется.
 * @param percentRaw — изменение в процентах, выводится рядом: > 0 зелёным, иначе красным.
 * @param showValue  — показывать ли percentRaw.
 */
@Composable
fun WorkloadGauge(
    modifier: Modifier = Modifier,
    value: Float = 0f,
    percentRaw: Int = 0,
    showValue: Boolean = true
) {
    // Out-of-range input is pinned here, so 180 draws as 100 and -5 draws as 0.
    val clamped = value.coerceIn(0f, 100f)
    val greyLabel = colorResource(R.color.gray_2)
    val greyTrack = colorResource(R.color.gray_2)
    val greenFill = colorResource(R.color.green)
    val redMarker = colorResource(R.color.red)
    val strokeDp = 16.dp
    val animSpec = tween<Float>(durationMillis = 900)

    // Fraction of the arc to fill, for example 55 → 0.55.
    val targetTick = (clamped / 100f).coerceIn(0f, 1f)
    // Holds the State object, not its value, so each frame's draw and the label read the current
    // animated fraction.
    val progress = animateFloatAsState(
        targetValue = targetTick,
        animationSpec = animSpec,
        label = "gaugeProgress"
    )

    val colWidthPx = remember { mutableStateOf(0) }
    val colHeightPx = remember { mutableStateOf(0) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // The lambda reads progress.value only when it runs, so it stays current without being
        // rebuilt each frame.
        val techDrawScope: DrawScope.() -> Unit = remember(
            greyTrack, progress, greenFill, greyLabel
        ) {
            {
                val swPx = strokeDp.toPx()
                val w = size.width
                // дуга вписана в квадрат со стороной, равной ширине холста
                val sz = Size(w, w)
                val topLeft = Offset(0f, 0f)
                val center = Offset(size.width / 2f, topLeft.y + w / 2f)
                // Compose measures angles clockwise from 3 o'clock with y pointing down, so 190°
                // to 350° is an arch over the top that starts and ends 10° above the horizontal.
                val startDeg = 190f
                val sweepDeg = 160f

                drawArc(greyTrack, startDeg, sweepDeg, false, topLeft, sz, style = Stroke(swPx, cap = StrokeCap.Round))
                // Fill sweep scales with progress: at 0.55 it covers 160 × 0.55 = 88°, and at 1 it
                // covers the whole track.
                drawArc(greenFill, startDeg, sweepDeg * progress.value, false, topLeft, sz, style = Stroke(swPx, cap = StrokeCap.Round))

                // деления рисуются по внутреннему краю дуги
                val maxRadius = (w / 2f) - swPx / 2f
                // Each tick runs inward from the arc's inner edge for 0.4 of the stroke width,
                // which is 6.4 dp with the 16 dp stroke.
                val spokeLen = maxRadius - swPx * 0.4f
                val cx = center.x
                val cy = center.y
                // Eleven ticks over 160° sit 16° apart, at 190°, 206° and so on up to 350°, so
                // both ends of the arc get one.
                val stepSweep = if (11 > 1) sweepDeg / (11 - 1) else 0f

                for (i in 0 until 11) {
                    // The same angle convention as drawArc keeps the ticks on the arc, since y
                    // grows downward.
                    val theta = Math.toRadians((startDeg + i * stepSweep).toDouble())
                    val bx = cx + cos(theta) * maxRadius
                    val by = cy + sin(theta) * maxRadius
                    val ix = cx + cos(theta) * spokeLen
                    val iy = cy + sin(theta) * spokeLen
                    drawLine(
                        color = greyLabel,
                        start = Offset(bx.toFloat(), by.toFloat()),
                        end = Offset(ix.toFloat(), iy.toFloat()),
                        strokeWidth = 2f
                    )
                }
            }
        }

        Canvas(
            modifier = Modifier
                .size(600f.toDp(), 300f.toDp())
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            onDraw = techDrawScope
        )

        Column(
            modifier = Modifier
                .onGloballyPositioned { coords ->
                    colWidthPx.value = coords.size.width
                    colHeightPx.value = coords.size.height
                }
                .padding(top = dimensionResource(R.dimen.margin_20dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp))
            ) {
                // Shows the animated value, so during the animation it counts up, for example to
                // 55%, and does not jump straight to the target.
                Text(
                    text = "${(progress.value * 100).toInt()}%",
                    style = textMedium24()
                )
                // Colour is green only when the change is strictly positive, so 0 and negative
                // changes are red.
                if (showValue) {
                    Text(
                        text = "${percentRaw}%",
                        style = textMedium18().copy(
                            color = if (percentRaw > 0) {
                                greenFill
                            } else {
                                redMarker
                            }
                        )
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun WorkloadGaugePreview() {
    Column {
        WorkloadGauge(value = 55f, percentRaw = 10)
        WorkloadGauge(value = 55f, percentRaw = -10)
        // Shows that 180 is clamped to a full arc and 100%, and that showValue = false hides the
        // change label.
        WorkloadGauge(value = 180f, percentRaw = 20, showValue = false)
        WorkloadGauge(value = 180f, percentRaw = -50)
    }
}
