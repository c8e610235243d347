/*
 * An overlay that dims the whole view except a central crop window and marks that window's corners
 * with L-shaped brackets. Horizontally the window runs from 1/15 to 14/15 of the width; vertically
 * it covers the middle third. Each bracket is two lines of length margin, set in by margin from
 * its window corner. The paints are built once in init, so onDraw only computes geometry.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Region
import android.util.AttributeSet
import android.view.View

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R

class DarkView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val dark: Paint
    private val linePaint: Paint

    private val margin = Beauty.getDimen(R.dimen.margin_16dp)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        dark = Paint(Paint.ANTI_ALIAS_FLAG)
        dark.color = Beauty.getClr(R.color.gray_2)

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.color = Beauty.getClr(R.color.marker_1)
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = 2 * Beauty.density
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        // Integer division: a 300 px wide, 600 px tall view gives stepW 20 and stepH 200, so the
        // window spans x 20..280 and y 200..400.
        val stepW = width / 15
        val stepH = height / 3

        val wCropStart = stepW
        val wCropEnd = width - stepW

        val hCropStart = stepH
        val hCropEnd = stepH + stepH

        canvas.save()
        // The DIFFERENCE clip cuts the window out, so the full-size rectangle below darkens only
        // the area around it. restore then drops the clip before the brackets are drawn.
        canvas.clipRect(wCropStart.toFloat(), hCropStart.toFloat(), wCropEnd.toFloat(), hCropEnd.toFloat(), Region.Op.DIFFERENCE)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dark)

        canvas.restore()

        //left-top
        canvas.drawLine((wCropStart + margin).toFloat(), (hCropStart + margin).toFloat(),
                (wCropStart + margin * 2).toFloat(), (hCropStart + margin).toFloat(), linePaint)
        // With margin 32 and the numbers above, the left-top bracket runs from (52,232) right to
        // (84,232) and down to (52,264).
        canvas.drawLine((wCropStart + margin).toFloat(), (hCropStart + margin).toFloat(),
                (wCropStart + margin).toFloat(), (hCropStart + margin * 2).toFloat(), linePaint)

        //right-top
        canvas.drawLine((wCropEnd - margin).toFloat(), (hCropStart + margin).toFloat(),
                (wCropEnd - margin * 2).toFloat(), (hCropStart + margin).toFloat(), linePaint)
        // The right brackets mirror the left ones, measured inward from wCropEnd.
        canvas.drawLine((wCropEnd - margin).toFloat(), (hCropStart + margin).toFloat(),
                (wCropEnd - margin).toFloat(), (hCropStart + margin * 2).toFloat(), linePaint)

        //right-bottom
        canvas.drawLine((wCropEnd - margin).toFloat(), (hCropEnd - margin).toFloat(),
                (wCropEnd - margin * 2).toFloat(), (hCropEnd - margin).toFloat(), linePaint)
        // The bottom brackets extend upward from hCropEnd - margin.
        canvas.drawLine((wCropEnd - margin).toFloat(), (hCropEnd - margin).toFloat(),
                (wCropEnd - margin).toFloat(), (hCropEnd - margin * 2).toFloat(), linePaint)

        //left-bottom
        canvas.drawLine((wCropStart + margin).toFloat(), (hCropEnd - margin).toFloat(),
                (wCropStart + margin * 2).toFloat(), (hCropEnd - margin).toFloat(), linePaint)
        // The left-bottom bracket ends the set of eight lines, two per corner, all drawn with
        // linePaint.
        canvas.drawLine((wCropStart + margin).toFloat(), (hCropEnd - margin).toFloat(),
                (wCropStart + margin).toFloat(), (hCropEnd - margin * 2).toFloat(), linePaint)

        canvas.save()
    }
}
