/*
 * A semicircular gauge. A half-ring is filled in the main color from the left up to angle, tick
 * marks run along the filled part, and an arrow bitmap rotates about the arc's center. setLoad
 * maps a 0–100 value to angle 0–180 degrees and triggers a redraw. onDraw then draws the arcs,
 * masks the lower half, and adds the ticks and arrow, all from that one angle. onMeasure sets the
 * height to half the width plus half the arrow height.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.utils.BitmapUtil

class Scale(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Loaded once. onMeasure also reads its height, so it must exist before the first measure.
     */
    private var arrow = createArrow()
    private val ringWidth = Beauty.getDimen(R.dimen.speedometer_height)

    private val whitePaint = initPaint(R.color.color_card)
    private val emptyLoaderPaint = initPaint(R.color.gray_6)
    private val centerGrayColor = initPaint(R.color.gray_7)
    private val gradeColor = initPaint(R.color.gray_4).also {
        it.strokeWidth = 1 * Beauty.density
    }
    private val mainPaint = initPaint(R.color.dash_sales_services)

    private var angle: Float = 0.0f

    init {
        setBackgroundColor(getClr(R.color.color_card))
    }

    private fun initPaint(@ColorRes color: Int) = Paint().apply {
        this.color = context.getClr(color)
        isAntiAlias = true
    }

    private fun createArrow(): Bitmap {
        return BitmapUtil.getBitmapFromVectorDrawable(context, R.drawable.speed_icon)
    }

    override fun onDraw(canvas: Canvas) {
        val width = canvas.width.toFloat()
        val height = canvas.width.toFloat()
        // The gauge is laid out in a square whose side is the canvas width; the bottom half of
        // that square is later painted over.
        val rect = RectF(0f, 0f, width, height)

        // -180 is the left end of the arc. With angle 90, the filled wedge reaches the top. The
        // empty wedge then sweeps 180 degrees into the lower right, which the white rectangle
        // below hides.
        canvas.drawArc(rect, -180f, angle, true, mainPaint)  // заполненная часть дуги загрузки
        canvas.drawArc(rect, -180 + angle, 180f, true, emptyLoaderPaint)  // незаполненная часть дуги загрузки

        // The inner half-disc is inset by ringWidth, leaving a ring of that width visible.
        canvas.drawArc(RectF(
                ringWidth.toFloat(),
                ringWidth.toFloat(),
                rect.right - ringWidth,
                rect.bottom - ringWidth),
                -180f, 180f,
                true, centerGrayColor)//центральная дуга

        canvas.drawRect(0f, rect.height() / 2f, rect.right, rect.bottom, whitePaint)//закрашиваем нижнюю половину

        drawScale(rect, canvas)//рисуем деления шкалы

        drawArrow(canvas, rect.width(), rect.height() / 2f)//рисуем стрелку
    }

    private fun drawScale(rectF: RectF, canvas: Canvas) {
        val halfHeight = (rectF.height() / 2).toInt()
        val offset = (Beauty.density * 4).toInt()
        val radius = halfHeight - offset
        val radiusOffset = halfHeight - ringWidth + offset
        val centerY = (rectF.right / 2)
        val centerX = rectF.bottom / 2

        // One tick every 4 degrees from 4 up to the filled angle. Angle 90 gives 22 ticks (4..88);
        // an angle below 4 gives none.
        for (i in 4..angle.toInt() step 4) {

            // i - 180 puts ticks on the same left-origin angle scale as the arcs.
            val usingAngle = Math.toRadians((i - 180).toDouble())

            val pointY = (radius + Math.sin(usingAngle) * radiusOffset).toFloat()
            val pointXEnd = (radius + Math.cos(usingAngle) * radius).toFloat()
            val pointYEnd = (radius + Math.sin(usingAngle) * radius).toFloat()
            // Each tick runs radially from distance radiusOffset to radius around (centerY,
            // centerX). Both ends sit offset inside the ring's inner and outer edges.
            canvas.drawLine((radius + Math.cos(usingAngle) * radiusOffset).toFloat() + centerY - radius, pointY + centerX - radius, pointXEnd + centerY - radius, pointYEnd + centerX - radius, gradeColor)
        }
    }

    private fun drawArrow(canvas: Canvas, w: Float, h: Float) {
        val matrix = Matrix()

        val bW = arrow.width
        val bH = arrow.height

        // The pivot is at (bW - bH/2, bH/2) in the bitmap. The translation below moves that point
        // to (w/2, h), the arc center, so rotating by angle swings the arrow around the gauge
        // center.
        matrix.postRotate(
                angle, (bW - bH / 2).toFloat(), (bH / 2).toFloat()
        )
        matrix.postTranslate(
                w / 2 - bW + (bH / 2).toFloat(),
                h - (bH / 2).toFloat()
        )
        canvas.drawBitmap(arrow, matrix, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The second call forces an exact height. For example, a width of 400 and an arrow height
        // of 40 give 220.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredWidth / 2 + arrow.height / 2, MeasureSpec.EXACTLY))
    }

    fun setLoad(load: Int) {
        // Load 50 gives 90 degrees. Values are not clamped, so 150 gives 270.
        angle = 180 * (load / 100f)
        invalidate()
    }
}
