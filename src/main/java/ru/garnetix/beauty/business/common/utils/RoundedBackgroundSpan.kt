/*
 * Draws a span of text as a pill-shaped tag: a rounded rectangle in backgroundColor with the text
 * in textColor on top, at mTextSize regardless of the surrounding paint. getSize reports the tag
 * width so layout reserves room for it. draw paints the background and then the text with a copied
 * Paint, leaving the caller's paint unchanged.
 */
package ru.garnetix.beauty.business.common.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.common.Beauty

class RoundedBackgroundSpan(
        val backgroundColor: Int,
        val textColor: Int,
        private val mTextSize: Float
) : ReplacementSpan() {

    companion object {
        /**
         * 200 is far more than the tag height, so the ends come out fully rounded.
         */
        private const val CORNER_RADIUS = 200
        private val PADDING_X = 12 * Beauty.density
        private val PADDING_Y = 2 * Beauty.density
        private val MAGIC_NUMBER = 2 * Beauty.density
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val padding = 4 * Beauty.density
        Paint(paint).apply {
            textSize = mTextSize
            color = backgroundColor
            // With density 2 and mTextSize 28, the height is 8+4+28+4+8 = 52 px below top. The
            // width is the text width plus 12dp of padding on each side.
            val rect = RectF(x, top.toFloat(), x + getTagWidth(text, start, end, this), top + padding + PADDING_Y + mTextSize + PADDING_Y + padding)
            canvas.drawRoundRect(rect, CORNER_RADIUS.toFloat(), CORNER_RADIUS.toFloat(), this)

            color = textColor
            // The baseline is lifted above rect.bottom by PADDING_Y, padding and MAGIC_NUMBER.
            canvas.drawText(text, start, end, x + PADDING_X, rect.bottom - PADDING_Y - padding - MAGIC_NUMBER, this)
        }
    }

    private fun getTagWidth(text: CharSequence, start: Int, end: Int, paint: Paint) =
            (paint.measureText(text.subSequence(start, end).toString()) + PADDING_X + PADDING_X).roundToInt()

    /**
     * fm is left untouched, so the line height still comes from the surrounding text.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
            getTagWidth(text, start, end, Paint(paint).apply { textSize = mTextSize })
}
