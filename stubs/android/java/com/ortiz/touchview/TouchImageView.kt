// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, not served by Maven Central):
// an ImageView that zooms with a pinch or a double tap and pans the zoomed image.
package com.ortiz.touchview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val zoomMatrix = Matrix()
    private var zoom = 1f

    /** False while the ImageView constructor may already set a drawable from the layout. */
    private var constructed = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // No onFling is handled here, so panning stops when the finger lifts, while the library
        // keeps the image moving with a fling.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom > 1f) {
                zoomMatrix.postTranslate(-distanceX, -distanceY)
                applyMatrix()
            }
            return true
        }

        // The zoom jumps at once to 2, while the library animates a double tap to its maximum
        // zoom, 3 by default.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (zoom > 1f) zoomBy(1f / zoom, e.x, e.y) else zoomBy(DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }
    })

    /**
     * The layout's scale type is replaced by MATRIX and resetZoom always fits the image centred,
     * while the library fits by the given scale type, such as CENTER_CROP.
     */
    init {
        super.setScaleType(ScaleType.MATRIX)
        constructed = true
        resetZoom()
    }

    /** Zoom relative to the image fitted in the view; 1 means not zoomed. */
    val currentZoom: Float
        get() = zoom

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (constructed) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    /** True while the zoomed image has more to show in that direction (negative: left, positive: right). */
    override fun canScrollHorizontally(direction: Int): Boolean {
        val bounds = imageBounds() ?: return false
        return if (direction < 0) bounds.left < -0.5f else bounds.right > width + 0.5f
    }

    override fun canScrollVertically(direction: Int): Boolean {
        val bounds = imageBounds() ?: return false
        return if (direction < 0) bounds.top < -0.5f else bounds.bottom > height + 0.5f
    }

    fun resetZoom() {
        zoom = 1f
        zoomMatrix.reset()
        val d = drawable
        if (d != null && width > 0 && height > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            zoomMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        imageMatrix = zoomMatrix
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        val target = (zoom * factor).coerceIn(MIN_ZOOM, MAX_ZOOM)
        val applied = target / zoom
        zoom = target
        zoomMatrix.postScale(applied, applied, focusX, focusY)
        applyMatrix()
    }

    /** Keeps the image inside the view: centred when smaller than the view, edges never pulled in past the view's. */
    private fun applyMatrix() {
        val bounds = imageBounds()
        if (bounds != null) {
            val dx = when {
                bounds.width() <= width -> (width - bounds.width()) / 2f - bounds.left
                bounds.left > 0f -> -bounds.left
                bounds.right < width -> width - bounds.right
                else -> 0f
            }
            val dy = when {
                bounds.height() <= height -> (height - bounds.height()) / 2f - bounds.top
                bounds.top > 0f -> -bounds.top
                bounds.bottom < height -> height - bounds.bottom
                else -> 0f
            }
            zoomMatrix.postTranslate(dx, dy)
        }
        imageMatrix = zoomMatrix
    }

    private fun imageBounds(): RectF? {
        val d = drawable ?: return null
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return null
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(rect)
        return rect
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 3f
        const val DOUBLE_TAP_ZOOM = 2f
    }
}
