package ru.garnetix.beauty.business.common.compose.gallery.image_viewer

import androidx.compose.animation.core.animate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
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
    }.apply { this.onDragDismissRequest = initState.value }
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

/**
 * Zoom and position of the image in an [ImageViewer]. At scale 1 the image fits the viewer and is
 * centred; a double tap zooms to [maxScale] around the tap, pinching zooms between [minScale] and
 * [maxScale], and a zoomed image can be dragged within its edges. At scale 1 a vertical drag
 * further than a sixth of the viewer's height (or a fast fling) asks to dismiss it through
 * [onDragDismissRequest].
 */
class ImageViewerState(
    val minScale: Float = 1f,
    val maxScale: Float = 3f,
) {
    var onDragDismissRequest: (() -> Unit)? = null

    internal var imageAspectRatio by mutableFloatStateOf(1f)

    private var layoutSize by mutableStateOf(Size.Zero)
    private var scale by mutableFloatStateOf(1f)
    private var offsetX by mutableFloatStateOf(0f)
    private var offsetY by mutableFloatStateOf(0f)

    /** The image's size at scale 1: as large as fits the viewer. */
    private val standardSize: Size
        get() {
            if (layoutSize.width <= 0f || layoutSize.height <= 0f) return Size.Zero
            return if (imageAspectRatio > layoutSize.aspectRatio) {
                Size(layoutSize.width, layoutSize.width / imageAspectRatio)
            } else {
                Size(layoutSize.height * imageAspectRatio, layoutSize.height)
            }
        }

    val currentWidthPixel: Float get() = standardSize.width * scale
    val currentHeightPixel: Float get() = standardSize.height * scale
    val currentOffsetXPixel: Float get() = offsetX
    val currentOffsetYPixel: Float get() = offsetY

    /** Zoomed past the standard size. */
    val exceed: Boolean get() = !scale.equalsExactly(1f) && scale > 1f

    /** Taller than the viewer at the current scale. */
    val isBigVerticalImage: Boolean get() = currentHeightPixel > layoutSize.height

    fun updateLayoutSize(size: Size) {
        layoutSize = size
        scale = 1f
        offsetX = centered(layoutSize.width, currentWidthPixel)
        offsetY = centered(layoutSize.height, currentHeightPixel)
    }

    private fun centered(layout: Float, size: Float) = (layout - size) / 2f

    private fun clamp(offset: Float, layout: Float, size: Float): Float =
        if (size <= layout) centered(layout, size) else offset.coerceIn(layout - size, 0f)

    private fun moveTo(newScale: Float, centroid: Offset) {
        val ratio = newScale / scale
        scale = newScale
        offsetX = clamp(centroid.x - (centroid.x - offsetX) * ratio, layoutSize.width, currentWidthPixel)
        offsetY = clamp(centroid.y - (centroid.y - offsetY) * ratio, layoutSize.height, currentHeightPixel)
    }

    fun zoom(centroid: Offset, zoom: Float) {
        moveTo((scale * zoom).coerceIn(minScale, maxScale), centroid)
    }

    suspend fun animateToBig(point: Offset) {
        animate(scale, maxScale) { value, _ -> moveTo(value, point) }
    }

    suspend fun animateToStandard() {
        val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
        animate(scale, 1f) { value, _ -> moveTo(value, center) }
    }

    fun drag(delta: Offset) {
        if (exceed) {
            offsetX = clamp(offsetX + delta.x, layoutSize.width, currentWidthPixel)
            offsetY = clamp(offsetY + delta.y, layoutSize.height, currentHeightPixel)
        } else {
            offsetY += delta.y
        }
    }

    suspend fun dragStop(velocity: Velocity) {
        if (exceed) return
        val restY = centered(layoutSize.height, currentHeightPixel)
        val shift = offsetY - restY
        if (abs(shift) > layoutSize.height / 6f || abs(velocity.toOffset().y) > 3000f) {
            onDragDismissRequest?.invoke()
        }
        animate(offsetY, restY) { value, _ -> offsetY = value }
    }

    companion object {
        val Saver: Saver<ImageViewerState, *> = listSaver(
            save = { listOf(it.minScale, it.maxScale) },
            restore = { ImageViewerState(minScale = it[0], maxScale = it[1]) }
        )
    }
}
