package ru.garnetix.beauty.business.common.compose.gallery.image_viewer

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pinch zoom for ImageViewer: each change hands its centroid and the zoom factor since the last one.
 */
suspend fun PointerInputScope.detectZoom(onZoom: (centroid: Offset, zoom: Float) -> Unit) {
    detectTransformGestures { centroid, _, zoom, _ -> onZoom(centroid, zoom) }
}
