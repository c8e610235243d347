/*
 * Draws a clickable donut chart of notification delivery counts (sent, waiting, failed) for the
 * state's period, with the total and a period label in the middle. The three counts become three
 * arcs, each on its own Canvas stacked in one Box so they overlap into a single ring. Each
 * segment's start angle adds up the sweeps of the segments before it, beginning at -90 degrees
 * (top). The sweeps animate toward their targets each time the state changes. With no total or a
 * zero total, a single faint grey full ring is drawn instead.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_notification.dashBoard.entry.ModelForCircleGraph
import ru.garnetix.beauty.business.feature_notification.dashBoard.entry.TypeNotification
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

@Composable
fun CircleGraph(state: NotificationDashBoardState, openHistory: () -> Unit) {
    val context = LocalContext.current
    val typeFace: Typeface? =
        ResourcesCompat.getFont(
            context,
            ru.garnetix.beauty.business.feature_notifications.R.font.beauty_regular
        )
    val textTypeFace: Typeface? =
        ResourcesCompat.getFont(
            context,
            ru.garnetix.beauty.business.feature_notifications.R.font.beauty_medium
        )
    // Reset to -90 (top of the circle) on each recomposition and advanced by each segment's sweep
    // during the loop below; in drawArc 0 degrees is three o'clock and angles grow clockwise.
    var startAngle = -90f
    val grayColor = colorResource(id = R.color.gray_3_all_themes)

    val textColor = colorResource(id = R.color.color_text)

    // Any period type not listed falls back to the same end-of-day label as FixedNow.
    val periodTitle = when (state.period) {
        is FixedNow -> stringResource(id = ru.garnetix.beauty.business.common.R.string.in_the_end_of_the_day)
        is NowPeriod -> stringResource(id = ru.garnetix.beauty.business.common.R.string.for_a_day)
        is CurrentWeekPeriod -> stringResource(id = ru.garnetix.beauty.business.common.R.string.for_week)
        is CurrentMonthPeriod -> stringResource(id = ru.garnetix.beauty.business.common.R.string.for_month)
        is CurrentYearPeriod -> stringResource(id = ru.garnetix.beauty.business.common.R.string.for_a_year)
        else -> stringResource(id = ru.garnetix.beauty.business.common.R.string.in_the_end_of_the_day)
    }
    val annotatedString = buildAnnotatedString {
        append(periodTitle)
    }
    // List order fixes the clockwise order of the arcs from the top. Missing counts become 0, so
    // the later `count!!` cannot fail on these items.
    val listGraphModel: List<ModelForCircleGraph> = listOf(
        ModelForCircleGraph(
            typeNotification = TypeNotification.SENDED,
            count = state.graph?.total?.sended ?: 0
        ),
        ModelForCircleGraph(
            typeNotification = TypeNotification.WAITING,
            count = state.graph?.total?.waiting ?: 0
        ),
        ModelForCircleGraph(
            typeNotification = TypeNotification.FAILED,
            count = state.graph?.total?.failed ?: 0
        )
    )

    Box(
        modifier = Modifier.rippleClickable(
            onClick = openHistory
        )
    ) {

        listGraphModel.forEachIndexed { index, item ->
            val animateSweepAngle = remember { Animatable(0f) }

            // Null or zero total gives a zero sweep, so there is no division by zero. Otherwise
            // each share of 360 is count / total, e.g. sent 6, waiting 3, failed 3 of 12 give 180,
            // 90 and 90 degrees, starting at -90, 90 and 180.
            val sweepAngle: Float = when (state.graph?.total?.total) {
                null -> {
                    0f
                }

                0 -> {
                    0f
                }

                else -> {
                    item.count!!.toFloat().div(state.graph.total.total).times(360f)
                }
            }
            val x = sweepAngle
            // Captures this segment's start before the shared variable moves on; the Canvas lambda
            // runs later, when startAngle already holds the final sum.
            val segmentStartAngle = startAngle
            // Обновляем начальный угол для следующего сегмента
            startAngle += sweepAngle
            // Restarts whenever the state changes. animateTo begins at the current animated value,
            // so a new state animates from the old sweep instead of from zero.
            LaunchedEffect(state) {


                // If the graph has no items the arc shrinks to 0 even when totals are non-zero.
                val sweepAngleFake: Float = if (state.graph?.items.isNullOrEmpty()) {
                    0f
                } else {
                    x
                }
                animateSweepAngle.animateTo(
                    targetValue = sweepAngleFake,
                    animationSpec = tween(1500)
                )
            }

            Canvas(
                modifier = Modifier
                    .width(160.dp)
                    .height(160.dp)
                    .padding(8.dp)
            ) {
                val startAngle = segmentStartAngle
                val graphHeight = size.minDimension
                // Radius is 80% of half the smaller side and the stroke is 20% of the radius; a
                // 160dp box with 8dp padding leaves 144dp, so radius 57.6dp and stroke 11.52dp.
                val radius = graphHeight.times(.8f).div(2)
                val width = radius.times(.2f)
                val typefaceCount = Paint().apply {
                    typeface = textTypeFace
                    // Passes Compose's 0–1 float channels to the float overload of Color.rgb; the
                    // result is always opaque, so any alpha in textColor is dropped.
                    color = android.graphics.Color.rgb(textColor.red, textColor.green, textColor.blue)
                    textSize = App.getTextSize(R.dimen.text_size_40sp)
                    textAlign = Paint.Align.CENTER
                }
                val typefaceName = Paint().apply {
                    typeface = typeFace
                    color = android.graphics.Color.GRAY
                    textSize = App.getTextSize(R.dimen.text_size_34sp)
                    textAlign = Paint.Align.CENTER
                    isSubpixelText = true
                    isLinearText = true
                }

                // Must match the cases in the sweep calculation above: null and zero draw the
                // empty ring, anything else draws the animated arc.
                when (state.graph?.total?.total) {
                    null -> {
                        // Only the last segment draws the ring, so it is drawn once instead of
                        // three times; with a full 360-degree sweep the start angle does not
                        // matter.
                        if (index == listGraphModel.size - 1) {
                            drawArc(
                                color = grayColor.copy(alpha = 0.2f),
                                startAngle = startAngle,
                                sweepAngle = 360f,
                                useCenter = false,
                                topLeft = Offset(
                                    center.x - radius,
                                    center.y - radius
                                ),
                                size = Size(
                                    radius * 2,
                                    radius * 2
                                ),
                                style = Stroke(
                                    width = width,
                                    cap = StrokeCap.Round
                                )
                            )
                        }
                    }

                    0 -> {
                        if (index == listGraphModel.size - 1) {
                            drawArc(
                                color = grayColor.copy(alpha = 0.2f),
                                startAngle = startAngle,
                                sweepAngle = 360f,
                                useCenter = false,
                                topLeft = Offset(
                                    center.x - radius,
                                    center.y - radius
                                ),
                                size = Size(
                                    radius * 2,
                                    radius * 2
                                ),
                                style = Stroke(
                                    width = width,
                                    cap = StrokeCap.Round
                                )
                            )
                        }
                    }

                    else -> {
                        // Sweep comes from the animation, not from sweepAngle directly, so the arc
                        // grows over 1500 ms; a zero-count segment draws a zero-length arc.
                        drawArc(
                            color = item.typeNotification!!.color,
                            startAngle = startAngle,
                            sweepAngle = animateSweepAngle.value,
                            useCenter = false,
                            topLeft = Offset(
                                center.x - radius,
                                center.y - radius
                            ),
                            size = Size(
                                radius * 2,
                                radius * 2
                            ),
                            style = Stroke(
                                width = width,
                                cap = StrokeCap.Round
                            )
                        )
                    }
                }

                // Drawn through the platform canvas because the text uses android.graphics.Paint
                // with the custom typefaces; the total falls back to 0 when the graph or totals
                // are missing.
                drawContext.canvas.nativeCanvas.drawText(
                    (state.graph?.total?.total ?: 0).toString(),
                    center.x,
                    center.y,
                    typefaceCount
                )
                // The label sits 50 pixels below the centre baseline; draw-scope units are pixels,
                // not dp.
                drawContext.canvas.nativeCanvas.drawText(
                    annotatedString.text,
                    center.x,
                    center.y + 50,
                    typefaceName
                )
            }
        }
    }


}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun PreviewGraph() {
    // Uses the state's default values; if its graph is null, the preview shows the grey ring with
    // 0 in the centre.
    val state = NotificationDashBoardState()
    CircleGraph(state, { })
}
