/*
 * Draws a stacked bar chart of notification counts for a period on Compose canvases inside one
 * Box. A background canvas draws horizontal dashed gridlines with value labels scaled to the
 * largest item sum. It also draws vertical dashed gridlines with date labels, whose spacing and
 * format depend on the period subtype. Then each item gets its own full-size canvas that overlays
 * one bar made of three gradient segments, which rise from zero over 1500 ms. Both layers use the
 * same padding, the same 50 px left and bottom offsets and the same column width, so each bar sits
 * on its item's vertical gridline.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.res.Configuration
import android.graphics.Paint

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.text.SimpleDateFormat

import okhttp3.internal.trimSubstring

import ru.garnetix.beauty.business.common.entity.notification.Graph
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Renders the chart for state.graph against the given period; a null graph is replaced by an empty
 * Graph(), which leaves a grid scaled to 1 and no bars.
 */
@Composable
fun LinearGraph(
    state: NotificationDashBoardState,
    period: MainPeriod
) {

    // Each colour pair is the start and end of a gradient along one bar segment: pink for the top
    // part, orange for the middle and green for the bottom.
    val colorPink = Color(0xFFFF718E)
    val colorPinkGradientEnd = Color(0xFFEF4059)
    val colorOrange = Color(0xFFFFD978)
    val colorOrangeGradientEnd = Color(0xFFFFA136)

    val colorGreen = Color(0xFF50D96E)
    val colorGreenGradientEnd = Color(0xFF08A580)
    val colorTextDashboard = colorResource(id = R.color.color_text)
    // Falling back to an empty Graph() lets the rest of the function read items without null
    // checks.
    val graphState = state.graph ?: Graph()
    Box(

        modifier = Modifier
            .fillMaxWidth()
    ) {
        var day by remember { mutableStateOf(0) }
        // Divisor of the bar canvases' vertical scale; it starts at 1 and animates toward the
        // largest sum. With a maximum of 10, the scale shrinks from 0.8 of the canvas height per
        // unit to 0.08 of it while the bars grow.
        val graph = remember { Animatable(1f) }
        // Null only when there are no items.
        val max = graphState.items.maxOfOrNull { it.getSum() }

        // Largest sum when it is positive, otherwise 1, so dividing by it never divides by zero or
        // flips sign; sums [3, 7, 0] give 7, and all-zero or empty items give 1.
        val maxProportion = if (max != null) max.takeIf { it > 0 } ?: 1f else 1f

        // Keyed on graphState, so a new Graph restarts the animation from the current value rather
        // than from 1.
        LaunchedEffect(graphState) {
            graph.animateTo(if (graphState.items.isNotEmpty()) maxProportion else 1f, tween(1500))
        }
        Canvas(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(id = R.dimen.margin_32dp),
                    end = dimensionResource(id = R.dimen.margin_32dp),
                    start = dimensionResource(id = R.dimen.margin_32dp)
                )
                .fillMaxWidth()
                .height(240.dp)

        ) {

            // Pixels per unit, chosen so the largest sum reaches 80% of the height above the 50 px
            // bottom band; with height 600 and maximum 10, this is 48, and a sum of 10 lands at y
            // = 550 - 480 = 70.
            val heightPx = (size.height * 0.8f) / maxProportion
            // Column spacing after 50 px is reserved on the left for value labels; width 1050 with
            // 20 items gives 50 px per column.
            val widthPx = (size.width - 50f) / graphState.items.size

            // Platform Paint is needed because the labels are drawn through the native canvas,
            // which takes an android.graphics.Paint; sizes are in pixels.
            val canvasPaint = Paint().apply {
                color = android.graphics.Color.GRAY
                textAlign = Paint.Align.CENTER
                textSize = 40f
            }

            // Six gridlines at 0, step, ... max; labels are truncated by toInt, so a maximum of 7
            // (step 1.4) shows 0, 1, 2, 4, 5, 7.
            val count = 5
            val step = maxProportion / count
            repeat(count + 1) {
                val start = it * step
                // Same baseline and scale as the data points, so a gridline sits exactly at the
                // height a sum of that value would reach.
                val y = this.size.height - 50f - start * heightPx
                drawContext.canvas.nativeCanvas.apply {
                    drawText(
                        start.toInt().toString(),
                        0f,
                        y,
                        canvasPaint
                    )
                }
                // Dashes are 10 px on and 10 px off with phase 5, and run from x = 20 to the right
                // edge.
                drawLine(
                    color = Color.Gray,
                    start = Offset(20f, y),
                    end = Offset(this.size.width, y),
                    strokeWidth = 2f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(10f, 10f),
                        5f
                    ),
                )
            }

            // The period subtype chooses which items get a vertical gridline and label and how the
            // label is built; any other MainPeriod subtype draws no vertical gridlines.
            when (period) {
                is CurrentWeekPeriod -> {
                    // Every item with a 10-character date is labelled with the first three
                    // characters of the week-day name that DateUtil returns.
                    graphState.items.forEachIndexed { i, axisItem ->

                        if (axisItem.date?.length == 10) {
                            // Only start.x is used below, and it matches the bar's startX in the
                            // overlay canvases.
                            val start = Offset(
                                i * widthPx + 50f,
                                this.size.height - 50f - axisItem.getSum() * heightPx
                            )
                            val title = DateUtil.getWeekDayName(
                                DateUtil.getMillisV2(axisItem.date)
                            ).trimSubstring(0, 3)

                            // Labels are drawn on the canvas's bottom edge, inside the 50 px band
                            // below the baseline.
                            drawContext.canvas.nativeCanvas.apply {
                                drawText(
                                    title,
                                    start.x,
                                    this@Canvas.size.height,
                                    canvasPaint
                                )
                            }

                            // The vertical gridline runs from y = 50 down to the baseline at
                            // height - 50.
                            drawLine(
                                color = Color.Gray,
                                start = Offset(i * widthPx + 50f, 50f),
                                end = Offset(i * widthPx + 50f, this.size.height - 50f),
                                strokeWidth = 2f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(10f, 10f),
                                    5f
                                )
                            )
                        }
                    }
                }
                is CurrentMonthPeriod -> {
                    // Only indexes 0, 5, 10, ... with a 10-character date are labelled, and each
                    // label is the day number from DateUtil.
                    graphState.items.forEachIndexed { i, axisItem ->
                        if (i % 5 == 0 && (axisItem.date?.length ?: 0) == 10) {
                            // The day number is stored in the remembered `day` variable and then
                            // drawn from it.
                            day = DateUtil.getDayFromDate(
                                DateUtil.getMillisV2(axisItem.date)
                            )
                            val start = Offset(
                                i * widthPx + 50f,
                                this.size.height - 50f - axisItem.getSum() * heightPx
                            )

                            drawContext.canvas.nativeCanvas.apply {
                                drawText(
                                    day.toString(),
                                    start.x,
                                    this@Canvas.size.height,
                                    canvasPaint
                                )
                            }

                            drawLine(
                                color = Color.Gray,
                                start = Offset(i * widthPx + 50f, 50f),
                                end = Offset(i * widthPx + 50f, this.size.height - 50f),
                                strokeWidth = 2f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(10f, 10f),
                                    5f
                                )
                            )
                        }
                    }
                }
                is NowPeriod -> {
                    // Only indexes 0, 4, 8, ... whose date is longer than 12 characters get a
                    // label, and the label is the hour from DateUtil.
                    graphState.items.forEachIndexed { i, axisItem ->

                        if (i % 4 == 0 && (axisItem.date?.length ?: 0) > 12) {
                            val start = Offset(
                                i * widthPx + 50f,
                                this.size.height - 50f - axisItem.getSum() * heightPx
                            )
                            // A new formatter is built for each labelled item and uses the default
                            // locale and time zone; parse throws ParseException if the date does
                            // not start in this pattern.
                            val title = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(axisItem.date ?: "")
                                ?.let { DateUtil.getHourFromDate(it.time).toString() }
                                ?: ""
                            drawContext.canvas.nativeCanvas.apply {
                                drawText(
                                    title,
                                    start.x,
                                    this@Canvas.size.height,
                                    canvasPaint
                                )
                            }

                            drawLine(
                                color = Color.Gray,
                                start = Offset(i * widthPx + 50f, 50f),
                                end = Offset(i * widthPx + 50f, this.size.height - 50f),
                                strokeWidth = 2f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(10f, 10f),
                                    5f
                                )
                            )
                        }
                    }
                }
                is FixedNow -> {
                    // There is no index skipping here: every item whose date is shorter than 12
                    // characters is labelled with its day number, and an item with a null date
                    // also passes, since its length counts as 0.
                    graphState.items.forEachIndexed { i, axisItem ->
                        if ((axisItem.date?.length ?: 0) < 12) {

                            val start = Offset(
                                i * widthPx + 50f,
                                this.size.height - 50f - axisItem.getSum() * heightPx
                            )
                            val title =
                                DateUtil.getDayFromDate(DateUtil.getMillisV2(axisItem.date))
                            drawContext.canvas.nativeCanvas.apply {
                                drawText(
                                    title.toString(),
                                    start.x,
                                    this@Canvas.size.height,
                                    canvasPaint
                                )
                            }

                            drawLine(
                                color = Color.Gray,
                                start = Offset(i * widthPx + 50f, 50f),
                                end = Offset(i * widthPx + 50f, this.size.height - 50f),
                                strokeWidth = 2f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(10f, 10f),
                                    5f
                                )
                            )
                        }
                    }
                }
                is CurrentYearPeriod -> {
                    // Only indexes 0, 2, 4, ... with a 7-character date are labelled, and each
                    // label is the DateUtil.getMonth result for the parsed year-month.
                    graphState.items.forEachIndexed { i, axisItem ->
                        if (i % 2 == 0 && (axisItem.date?.length ?: 0) == 7) {
                            // A new year-month formatter is created for each labelled item and
                            // uses the default locale and time zone.
                            val yearSdf = SimpleDateFormat("yyyy-MM")
                            val start = Offset(
                                i * widthPx + 50f,
                                this.size.height - 50f - axisItem.getSum() * heightPx
                            )
                            val title =
                                yearSdf.parse(axisItem.date ?: "")
                                    ?.let { DateUtil.getMonth(it.time).toString() }
                                    ?: ""
                            drawContext.canvas.nativeCanvas.apply {
                                drawText(
                                    title,
                                    start.x,
                                    this@Canvas.size.height,
                                    canvasPaint
                                )
                            }

                            drawLine(
                                color = Color.Gray,
                                start = Offset(i * widthPx + 50f, 50f),
                                end = Offset(i * widthPx + 50f, this.size.height - 50f),
                                strokeWidth = 2f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(10f, 10f),
                                    5f
                                )
                            )
                        }
                    }
                }
            }
        }

        // Each item gets its own Canvas with the same padding and size, stacked in the Box over
        // the grid canvas; the remember calls inside the loop are matched to items by their
        // position in the loop.
        graphState.items.forEachIndexed { i, axisItem ->

            val animatedSum = remember { Animatable(0f) }

            LaunchedEffect(graphState) {
                animatedSum.animateTo(if (graphState.items.isNotEmpty()) axisItem.getSum() else 0f, tween(1500))
            }

            Canvas(modifier = Modifier
                .padding(
                    bottom = dimensionResource(id = R.dimen.margin_32dp),
                    end = dimensionResource(id = R.dimen.margin_32dp),
                    start = dimensionResource(id = R.dimen.margin_32dp)
                )
                .fillMaxWidth()
                .height(240.dp)

            ) {
                val canvasWidth = this.size.width
                val heightCanvas = this.size.height


                // Uses the same formula as widthPx in the grid canvas, so startX falls on the
                // item's vertical gridline.
                val widthPxS = (canvasWidth - 50f) / graphState.items.size
                // The bar takes 80% of the column, but the stroke below is capped at 20 px.
                val barWidth = widthPxS * 0.8f
                // This scale uses the animated graph.value instead of maxProportion, so it settles
                // to the grid's scale only when the animation ends.
                val heightPxS = (heightCanvas * 0.8f) / graph.value
                // drawLine centres its stroke on this x, so the bar is centred on the gridline.
                val startX = 50f + i * widthPxS

                // Segments from top to bottom: 1 - full bar, 2 - waiting part, 3 - sent part
                for (segment in 1..3) {
                    when (segment) {
                        1 -> {
                            // Waiting and sent values are used as fractions of the sum. Example:
                            // with sum 10, scale 48, baseline 550, waiting 0.3 and sent 0.5, this
                            // segment runs from y 70 to 166.
                            val segmentTop = Offset(
                                startX,
                                this.size.height - 50f - animatedSum.value * heightPxS
                            )
                            val segmentBottom = Offset(
                                startX,
                                this.size.height - 50f - animatedSum.value * heightPxS *
                                        (axisItem.getWaitingPercent() + axisItem.getSendedPercent())
                            )

                            // The gradient spans exactly this segment; TileMode.Decal leaves
                            // pixels outside the start–end range transparent.
                            val brush = Brush.linearGradient(
                                colors = listOf(colorPink, colorPinkGradientEnd),
                                start = segmentTop,
                                end = segmentBottom,
                                tileMode = TileMode.Decal
                            )

                            drawLine(
                                brush = brush,
                                start = segmentTop,
                                end = segmentBottom,
                                strokeWidth = if (barWidth > 20f) 20f else barWidth
                            )
                            // When failed is nonzero, a dot of half the stroke width is drawn on
                            // the bar top, which gives it a rounded cap.
                            if (axisItem.failed != 0) {
                                drawCircle(
                                    color = colorPink,
                                    radius = if (barWidth > 20f) 10f else barWidth / 2,
                                    center = segmentTop
                                )
                            }
                        }
                        // The middle segment shows the waiting share: in the example above it runs
                        // from y 166 to 310.
                        2 -> {
                            val segmentTop = Offset(
                                startX,
                                this.size.height - 50f - animatedSum.value * heightPxS *
                                        (axisItem.getWaitingPercent() + axisItem.getSendedPercent())
                            )
                            val segmentBottom = Offset(
                                startX,
                                this.size.height - 50f - animatedSum.value * heightPxS *
                                        axisItem.getSendedPercent()                            )

                            val brush = Brush.linearGradient(
                                colors = listOf(colorOrange, colorOrangeGradientEnd),
                                start = segmentTop,
                                end = segmentBottom,
                                tileMode = TileMode.Decal
                            )

                            drawLine(
                                brush = brush,
                                start = segmentTop,
                                end = segmentBottom,
                                strokeWidth = if (barWidth > 20f) 20f else barWidth
                            )
                        }
                        // The bottom segment shows the sent share and always ends at the baseline:
                        // in the example it runs from y 310 to 550.
                        3 -> {
                            val segmentTop = Offset(
                                startX,
                                this.size.height - 50f - animatedSum.value * heightPxS *
                                        axisItem.getSendedPercent()
                            )
                            val segmentBottom = Offset(
                                startX,
                                this.size.height - 50f
                            )

                            val brush = Brush.linearGradient(
                                colors = listOf(colorGreen, colorGreenGradientEnd),
                                start = segmentTop,
                                end = segmentBottom,
                                tileMode = TileMode.Decal
                            )

                            drawLine(
                                brush = brush,
                                start = segmentTop,
                                end = segmentBottom,
                                strokeWidth = if (barWidth > 20f) 20f else barWidth
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The two preview annotations register the function for light and dark UI modes, each at 400 dp
 * height.
 */
@Preview(
    name = "Light Mode",
    showBackground = true,
    heightDp = 400,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "Dark Mode",
    showBackground = true,
    heightDp = 400,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PreviewMainScreen() {
}
