/*
 * Draws a half-circle gauge whose filled arc, tick marks and needle bitmap all follow one angle
 * from 0 to 180 degrees, set through setLoad. onDraw paints full pie slices over a square the
 * width of the canvas. It then covers them with an inner gray half-disk and a card-colored
 * rectangle over the lower half, so only the upper ring stays visible before the ticks and needle
 * are drawn on top. onMeasure sizes the view to that upper half plus room for the lower half of
 * the needle.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.utils.BitmapUtil

class Scale(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Sweep of the filled part in degrees; it stays 0 until setLoad is called.
     */
    private var angle = 0f
    private val ringWidth = App.getDimen(R.dimen.speedometer_height)
    private var arrow  = createArrow()
    private val whitePaint = initPaint(R.color.color_card)
    private val emptyLoaderPaint = initPaint(R.color.gray_6)
    private val centerGrayColor = initPaint(R.color.gray_7)
    private val gradeColor = initPaint(R.color.gray_4).also {
        it.strokeWidth = 1*App.density
    }
    private val mainPaint = initPaint(R.color.dash_sales_services)

    init {
        setBackgroundColor(Extensions.getClr(this, R.color.color_card))
    }

    private fun initPaint(color: Int): Paint {
        val paint = Paint()
        paint.color = Extensions.getClr(context, color)
        paint.isAntiAlias = true
        return paint
    }

    private fun createArrow(): Bitmap {
        return BitmapUtil.getBitmapFromVectorDrawable(context, R.drawable.speed_icon)
    }

    override fun onDraw(canvas: Canvas) {
        // Square whose side is the canvas width, so the gauge radius is half the width and its
        // center sits at (width/2, width/2).
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.width.toFloat())
        //filled part
        canvas.drawArc(rectF, -180F, angle, true, mainPaint)
        //empty part
        canvas.drawArc(rectF, -180f+angle, 180f, true, emptyLoaderPaint)
        //center grey circle
        val padding = ringWidth
        // Inset by ringWidth on every side, so the visible ring between this half-disk and the
        // outer arcs is ringWidth thick.
        canvas.drawArc(RectF(padding.toFloat(), padding.toFloat(), rectF.right-padding, rectF.bottom-padding),
                -180f, 180f, true, centerGrayColor)
        //cover lower half
        canvas.drawRect(0f, rectF.height()/2, rectF.right, rectF.bottom, whitePaint)
        //line grades
        drawScale(rectF, canvas)
        //arrow
        drawArrow(canvas, rectF.width(), rectF.height()/2)
    }

    private fun drawScale(rectF: RectF, canvas: Canvas) {
        val lineLength = (rectF.height()/2).toInt()
        val offset = (4*App.density).toInt()
        // Ticks run from 4dp inside the outer edge of the ring to 4dp inside its inner edge. In
        // the coordinates below, the -startRadius and +startRadius terms cancel, leaving the
        // center plus the radius times cos or sin.
        val startRadius = lineLength-offset
        val finishRadius = lineLength-ringWidth+offset
        val startCenterX = rectF.right/2
        val startCenterY = rectF.bottom/2

        // One tick every 4 degrees, drawn only across the filled sweep: load 50 gives angle 90 and
        // ticks at 4, 8 … 88, which is 22 lines.
        var i = 4
        while (i <= angle ) {
            val rA = Math.toRadians(i - 180.toDouble())
            val startLineX = startCenterX - startRadius + (finishRadius * Math.cos(rA) + startRadius).toFloat()
            val startLineY = startCenterY - startRadius + (finishRadius * Math.sin(rA) + startRadius).toFloat()
            val finishLineX = startCenterX - startRadius + (startRadius * Math.cos(rA) + startRadius).toFloat()
            val finishLineY = startCenterY - startRadius + (startRadius * Math.sin(rA) + startRadius).toFloat()
            canvas.drawLine(startLineX, startLineY, finishLineX, finishLineY, gradeColor)
            i+=4
        }
    }

    private fun drawArrow(canvas: Canvas, cWidth: Float, cHeight: Float){
        val matrix = Matrix()
        val bWidth = arrow.width
        val bHeight = arrow.height
        // The pivot is half the bitmap height in from the bitmap's right end and vertically
        // centered. The bitmap extends left from it, so at angle 0 the needle points to the start
        // of the arc on the left.
        matrix.postRotate(angle, (bWidth - bHeight / 2).toFloat(), (bHeight / 2).toFloat())
        // Moves the pivot to (cWidth/2, cHeight), the gauge center: its x becomes bWidth -
        // bHeight/2 + cWidth/2 - bWidth + bHeight/2, which is cWidth/2.
        matrix.postTranslate(cWidth/ 2 - bWidth + bHeight / 2 , cHeight - bHeight / 2)
        canvas.drawBitmap(arrow, matrix, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass is made only to obtain measuredWidth for the second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixes the height to half the width plus half the arrow height: a width of 400 px and an
        // arrow 40 px tall give 220.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(measuredWidth /2 + arrow.height/2, MeasureSpec.EXACTLY))
    }

    fun setLoad(load: Int){
        val hundred = 100f
        // Maps a percentage to degrees: 50 becomes 90 and 100 becomes 180; invalidate then
        // triggers onDraw with the new angle.
        angle = 180*(load/hundred)
        invalidate()
    }
}
