package ru.garnetix.beauty.business.common.compose.gallery.image_viewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * Remember the image viewer state of [ImageViewer]
 *
 * @see [ImageViewer]
 * @see [ImageViewerState]
 */
@Composable
fun rememberImageViewerState(
    minScale: Float = 1f,
    maxScale: Float = 3f,
    onDragDismissRequest: (() -> Unit)? = null
): ImageViewerState {
    // The callback can change between recompositions, but the saved state is built once and a
    // lambda cannot be saved, so it is reassigned on every pass.
    val initState = rememberUpdatedState(onDragDismissRequest)
    // minScale and maxScale apply only when the state is first created; restored or remembered
    // state ignores later values.
    return rememberSaveable(saver = ImageViewerState.Saver) {
        ImageViewerState(
            minScale = minScale,
            maxScale = maxScale
        )
    }.apply { onDragDismissRequest = initState.value }
}

/**
 * Uses an absolute tolerance of 0.000001, so 1f and 1.0000005f count as equal.
 */
internal fun Float.equalsExactly(target: Float) = abs(target - this) <= 0.000001f

/**
 * Calculate the aspect ratio of [Size]
 *
 * @return width divided by height.
 */
private val Size.aspectRatio: Float
    get() = width / height

private fun Velocity.toOffset() = Offset(x, y)
