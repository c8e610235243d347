/*
 * Draws a donut chart in which each item gets a wedge proportional to its share of the total, and
 * a circle in the card colour covers the centre. setItems stores the list, computes the total and
 * triggers a redraw. onDraw turns each value into degrees and sweeps the wedges in turn, or fills
 * a gray disc when there is nothing to show.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.PieChartModel

/**
 * Диаграмма
 */
class PieChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var total = 0f
    private var items = arrayListOf<PieChartModel>()


    private val whitePaint: Paint = Paint()
    private val emptyPaint: Paint = Paint()

    init {
        whitePaint.isAntiAlias = true
        whitePaint.color = context.getClr(R.color.color_card)

        emptyPaint.isAntiAlias = true
        emptyPaint.color = getClr(R.color.gray_8)
    }

    override fun onDraw(canvas: Canvas) {
        var currentDeg = 0f
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // A zero total would make convertToDegrees divide by zero, so that case falls back to the
        // empty disc.
        if (items.isNotEmpty() && total != 0f) {
            for (item in items) {
                val deg = convertToDegrees(item.value)
                // Wedges start at the positive x-axis and run clockwise, each beginning where the
                // previous one ended. Values 1 and 3 give sweeps of 90 and 270 degrees.
                canvas.drawArc(rectF, currentDeg, deg, true, item.paint)

                currentDeg += deg
            }
        } else {
            canvas.drawArc(rectF, 0f, 360f, true, emptyPaint)
        }

        // The hole is centred, and its radius is half the width less the size_24dp dimension. This
        // leaves a ring that thick when the view is square.
        canvas.drawCircle(rectF.right / 2, rectF.bottom / 2, (width / 2 - App.getDimen(R.dimen.size_24dp)).toFloat(), whitePaint)
    }

    private fun convertToDegrees(value: Float): Float = value / total * 360


    fun setItems(itemsArray: ArrayList<PieChartModel>) {
        this.items = itemsArray
        // Values are summed as they are, so 2.5 and 1.5 give a total of 4.
        this.total = itemsArray.fold(0f) { acc, item -> acc + item.value }
        invalidate()
    }
}
