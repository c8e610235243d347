/*
 * Draws a single dashed line through the middle of the view, either horizontally or vertically,
 * styled from XML attributes. The constructor first reads the attributes into fields, then
 * setupPaint turns them into one stroke Paint with a dash effect. onDraw builds a fresh path on
 * each frame and strokes it with that Paint, so the init order (read first, then build the paint)
 * must hold.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import ru.garnetix.beauty.business.common.R

/**
 * Линия для разделения компонентов лэйаута
 */
class DividerView
@JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var paint: Paint? = null

    private var dashGap: Int = 0
    private var dashLength: Int = 0
    private var dashThickness: Int = 0
    @ColorInt
    private var color: Int = Color.BLACK
    private var orientation: Int = 0

    init {
        readArguments(context, attrs)
        setupPaint()
    }

    private fun readArguments(context: Context, attrs: AttributeSet) {
        // Values come only from the XML attrs, with no default style or theme style. Unset values
        // fall back to the pixel defaults below: 5 for the gap and the dash, 3 for the thickness.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)

        try {
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5)
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5)
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3)
            color = typedArray.getColor(R.styleable.DividerView_color, Color.BLACK)
            orientation = typedArray.getInt(R.styleable.DividerView_orientation, LinearLayout.HORIZONTAL)
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if a lookup throws.
            typedArray.recycle()
        }
    }

    private fun setupPaint() {
        paint = Paint().apply {
            isAntiAlias = true
        }

        paint?.color = color
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = dashThickness.toFloat()
        // The intervals are on, then off, so with 5px dashes and 5px gaps a 100px line shows ten
        // dashes.
        paint?.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()

        // Any orientation value other than LinearLayout.HORIZONTAL takes the vertical branch.
        if (orientation == LinearLayout.HORIZONTAL) {
            // The line runs through the vertical centre, so the stroke thickness spreads evenly
            // above and below it.
            val y = height * 0.5f

            path.moveTo(0f, y)


            path.lineTo(width.toFloat(), y)


            canvas.drawPath(path, paint!!)
        } else {
            val x = width * 0.5f

            path.moveTo(x, 0f)

            path.lineTo(x, height.toFloat())


            canvas.drawPath(path, paint!!)
        }
    }

}
