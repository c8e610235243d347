/*
 * Draws the given drawable once into a bitmap at construction, then fills through a repeating
 * bitmap shader; alpha and colour filter are set on that shared paint.
 */
package ru.garnetix.beauty.business.common.base

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Fills its bounds with [drawable] repeated as a tile in the given [tileMode].
 */
class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {

    private val paint = Paint().apply {
        shader = BitmapShader(toBitmap(drawable), tileMode, tileMode)
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        // Drawables with no intrinsic size report -1, and a bitmap needs both sides at least 1, so
        // such a drawable becomes a single pixel.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun draw(canvas: Canvas) {
        // drawPaint covers the canvas's whole clip with the shader's tiles.
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
