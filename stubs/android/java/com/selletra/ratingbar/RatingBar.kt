// Stand-in for the rating bar library's RatingBar composable (com.selletra.ratingbar, not served by Maven Central):
// a row of stars filled up to the rating; a tap or a drag sets a new rating, rounded by ratingInterval.
package com.selletra.ratingbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selletra.ratingbar.model.GestureStrategy
import com.selletra.ratingbar.model.RateChangeStrategy
import com.selletra.ratingbar.model.RatingInterval
import com.selletra.ratingbar.model.getRatingForInterval

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    imageVectorEmpty: ImageVector,
    imageVectorFilled: ImageVector,
    tintEmpty: Color,
    tintFilled: Color,
    rateChangeStrategy: RateChangeStrategy = RateChangeStrategy.AnimatedChange(),
    gestureStrategy: GestureStrategy = GestureStrategy.DragAndPress,
    itemCount: Int = 5,
    space: Dp = 0.dp,
    ratingInterval: RatingInterval = RatingInterval.Full,
    allowZeroRating: Boolean = false,
    onRatingChange: (Float) -> Unit,
) {
    // follows the caller's rating, and changes on a gesture until the caller gives another one
    var current by remember(rating) { mutableFloatStateOf(rating) }
    val shown = when (rateChangeStrategy) {
        is RateChangeStrategy.AnimatedChange ->
            animateFloatAsState(current, rateChangeStrategy.animationSpec, label = "rating").value
    }
    var widthPx by remember { mutableIntStateOf(0) }
    val spacePx = with(LocalDensity.current) { space.toPx() }
    val onChange by rememberUpdatedState(onRatingChange)

    fun rate(x: Float) {
        if (widthPx <= 0 || itemCount <= 0) return
        val starWidth = (widthPx - spacePx * (itemCount - 1)) / itemCount
        if (starWidth <= 0f) return
        val index = (x / (starWidth + spacePx)).toInt().coerceIn(0, itemCount - 1)
        val within = ((x - index * (starWidth + spacePx)) / starWidth).coerceIn(0f, 1f)
        val newRating = (index + within).getRatingForInterval(ratingInterval, allowZeroRating)
            .coerceIn(0f, itemCount.toFloat())
        if (newRating != current) {
            current = newRating
            onChange(newRating)
        }
    }

    val gestures = when (gestureStrategy) {
        GestureStrategy.DragAndPress -> Modifier
            .pointerInput(itemCount, ratingInterval, spacePx) { detectTapGestures { rate(it.x) } }
            .pointerInput(itemCount, ratingInterval, spacePx) {
                detectHorizontalDragGestures { change, _ -> rate(change.position.x) }
            }
    }

    Row(
        modifier = modifier
            .onSizeChanged { widthPx = it.width }
            .then(gestures),
        horizontalArrangement = Arrangement.spacedBy(space)
    ) {
        for (i in 0 until itemCount) {
            val fraction = (shown - i).coerceIn(0f, 1f)
            Box(Modifier.fillMaxHeight().aspectRatio(1f)) {
                Image(
                    imageVector = imageVectorEmpty,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(tintEmpty)
                )
                Image(
                    imageVector = imageVectorFilled,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .drawWithContent {
                            clipRect(right = size.width * fraction) { this@drawWithContent.drawContent() }
                        },
                    colorFilter = ColorFilter.tint(tintFilled)
                )
            }
        }
    }
}
