/*
 * Draws a span of text as a pill-shaped tag: a rounded rectangle in one color with the text on it
 * in another, at the span's own text size. getSize reserves the same width that draw later fills,
 * because both measure through getTagWidth with a paint copy set to that size.
 */
package ru.garnetix.beauty.business.common.entity.client

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.common.App

class RoundedBackgroundSpan(val backgroundColor: Int, val textColor: Int, private val mTextSize: Float) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // A copy is changed so the paint owned by the text layout keeps its own size and color.
        val p = Paint(paint)
        p.textSize = mTextSize
        p.color = backgroundColor
        val realTop = top.toFloat()
        // Height from top is 4dp, padding, text size, padding, 4dp; at density 2 with a 28px size
        // that is 8+4+28+4+8 = 52px.
        val realBottom = realTop + (4 * App.density) + PADDING_Y + mTextSize + PADDING_Y + (4 * App.density)
        val realRight = x + getTagWidth(text, start, end, p)
        canvas.drawRoundRect(RectF(x, realTop, realRight, realBottom), CORNER_RADIUS.toFloat(), CORNER_RADIUS.toFloat(), p)

        p.color = textColor
        canvas.drawText(text, start, end, x + PADDING_X, realBottom - PADDING_Y - (4 * App.density) - MAGIC_NUMBER, p)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val p = Paint(paint)
        p.textSize = mTextSize
        return getTagWidth(text, start, end, p)
    }

    /**
     * Text width plus padding on both sides, rounded; at density 2 a 100px text gives 100+24+24 =
     * 148.
     */
    private fun getTagWidth(text: CharSequence, start: Int, end: Int, paint: Paint): Int = (paint.measureText(text.subSequence(start, end).toString()) + PADDING_X + PADDING_X).roundToInt()

    companion object {
        // Computed once when the class loads, so App.density must be set before the first tag is
        // built.
        private val PADDING_X = 12 * App.density
        private val PADDING_Y = 2f * App.density
        // extra upward shift of the text baseline inside the tag
        private val MAGIC_NUMBER = 2f * App.density
        private const val CORNER_RADIUS = 200
    }
}
