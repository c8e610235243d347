/*
 * Draws a dimmed overlay for barcode capture that leaves a clear rectangle in the middle, with
 * corner marks inside it. onDraw clips the hole out, fills the rest of the view with the dark
 * paint, then restores the clip and draws eight short lines, two per corner. Each line starts
 * margin in from the hole's edges and is margin long.
 */
package ru.garnetix.beauty.business.feature_barcode_capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R

class DarkView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Margin in pixels: it sets both how far the corner marks sit inside the hole and how long
     * they are.
     */
    private val margin = Beauty.getDimen(R.dimen.margin_16dp)
    private val dark: Paint
    private val linePaint: Paint

    init {
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        dark = Paint(Paint.ANTI_ALIAS_FLAG)
        dark.color = Beauty.getClr(R.color.dark_black)
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.color = Beauty.getClr(R.color.marker_1)
        linePaint.style = Paint.Style.FILL
        // Line width is 2dp converted to pixels.
        linePaint.strokeWidth = 2 * Beauty.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height
        val w = width
        // Worked example: for w=1080 and h=1920, padding is 72, so the hole spans x from 72 to
        // 1008 and y from 640 to 1280, the middle third of the height.
        val padding = w / 15

        val topHole = h / 3
        val botHole = topHole * 2
        val rightHole = w - padding

        canvas.save()
        // DIFFERENCE removes the hole from the clip, so the full-view drawRect below darkens only
        // the area around it.
        canvas.clipRect(
            padding.toFloat(), topHole.toFloat(), rightHole.toFloat(), botHole.toFloat(),
            Region.Op.DIFFERENCE
        )
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), dark)
        // Dropping the clip here is what lets the corner lines be drawn inside the hole.
        canvas.restore()
        //вертикальная черта верхнего левого уголка
        canvas.drawLine(
            (padding + margin).toFloat(),
            (topHole + margin).toFloat(),
            (padding + margin).toFloat(),
            (topHole + margin * 2).toFloat(),
            linePaint
        )
        //вертикальная черта верхнего правого уголка
        canvas.drawLine(
            rightHole - margin.toFloat(),
            topHole + margin.toFloat(),
            rightHole - margin.toFloat(),
            topHole + margin * 2f,
            linePaint
        )
        //вертикальная черта нижнего правого уголка
        canvas.drawLine(
            rightHole - margin.toFloat(),
            botHole - margin.toFloat(),
            rightHole - margin.toFloat(),
            botHole - margin * 2f,
            linePaint
        )
        //горизонтальная черта верхнего левого уголка
        canvas.drawLine(
            (padding + margin).toFloat(),
            topHole + margin.toFloat(),
            (padding + margin * 2).toFloat(),
            topHole + margin.toFloat(),
            linePaint
        )
        //горизонтальная черта верхнего правого уголка
        canvas.drawLine(
            rightHole - margin.toFloat(),
            topHole + margin.toFloat(),
            rightHole - margin * 2f,
            topHole + margin.toFloat(),
            linePaint
        )
        //горизонтальная черта нижнего левого уголка
        canvas.drawLine(
            (padding + margin).toFloat(),
            botHole - margin.toFloat(),
            (padding + margin * 2).toFloat(),
            botHole - margin.toFloat(),
            linePaint
        )
        //вертикальная черта нижнего левого уголка
        canvas.drawLine(
            (padding + margin).toFloat(), botHole - margin.toFloat(),
            (padding + margin).toFloat(), botHole - margin * 2f, linePaint
        )
        //горизонтальная черта нижнего правого уголка
        canvas.drawLine(
            rightHole - margin * 2f,
            botHole - margin.toFloat(),
            rightHole - margin.toFloat(),
            botHole - margin.toFloat(),
            linePaint
        )
        canvas.save()
    }


}
