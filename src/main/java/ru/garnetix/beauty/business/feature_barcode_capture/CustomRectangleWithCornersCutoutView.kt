/*
 * Draws a scanner overlay: a translucent black layer over the view, with a rounded-square hole in
 * its centre and white corner brackets. onDraw recomputes two centred boxes from the canvas size.
 * It then builds the background, hole and bracket paths, each of which reads the edge fields just
 * set. The hole is cut by even-odd filling, because the hole path is added into the full-view
 * rectangle. Every pixel size comes from toPx, which scales integers by the system display
 * density.
 */
package ru.garnetix.beauty.business.feature_barcode_capture

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import ru.garnetix.beauty.business.common.App

class CustomRectangleWithCornersCutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Assigned on every onDraw pass before any read.
     */
    private lateinit var backgroundShape: Path
    private lateinit var qrScannerCornersShape: Path
    private lateinit var qrScannerShape: Path

    /**
     * Edges of the 238-size box that the corner brackets trace.
     */
    private var xAxisLeftBoxEdge: Float = 0f
    private var xAxisRightBoxEdge: Float = 0f
    private var yAxisTopBoxEdge: Float = 0f
    private var yAxisBottomBoxEdge: Float = 0f

    /**
     * Edges of the 228-size box that forms the hole.
     */
    private var xAxisLeftCornersEdge: Float = 0f
    private var xAxisRightCornersEdge: Float = 0f
    private var yAxisTopCornersEdge: Float = 0f
    private var yAxisBottomCornersEdge: Float = 0f

    private val boxCornerRadius: Int = App.getDimen(R.dimen.margin_24dp)
    private val cornersRadius: Int = App.getDimen(R.dimen.margin_24dp)
    /**
     * Each bracket segment is this long and starts edgeLength / 2 from its corner. The division is
     * integer, so at 105 px the offset is 52.
     */
    private val edgeLength: Int = 40.toPx
    /**
     * toPx truncates: at density 2.625, 238 gives 624 px.
     */
    private val qrScannerWidth: Int = 238.toPx
    private val qrScannerHeight: Int = 238.toPx
    private val cornersScannerWidth: Int = 228.toPx
    private val cornersScannerHeight: Int = 228.toPx

    /**
     * 0.5 centres the boxes: on a 1080-wide canvas with a 624 px box, the edges land at 228 and
     * 852.
     */
    private val verticalOffset = 0.5f
    private val horizontalOffset = 0.5f

    private val frameStrokeWidth: Float = 4.toPx.toFloat()

    private val backgroundPaint = Paint().apply {
        // Alpha 204 of 255 makes the overlay black at 80% opacity.
        setARGB(204, 0, 0, 0)
    }
    /**
     * A transparent colour under the default blend mode leaves pixels unchanged, so the visible
     * hole comes from the even-odd fill of backgroundShape.
     */
    private val transparentPaint = Paint().apply {
        color = Color.TRANSPARENT
    }
    /**
     * Stroked so the brackets are outlines; round caps soften each segment's ends.
     */
    private val framePaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        strokeWidth = frameStrokeWidth
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Starts at the path's default origin (0, 0) and walks the rectangle clockwise. EVEN_ODD
     * leaves any contour added later inside it unfilled.
     */
    private fun createBackgroundPath(): Path {
        val path = Path()
        path.lineTo(right.toFloat(), 0f)
        path.lineTo(right.toFloat(), bottom.toFloat())
        path.lineTo(0f, bottom.toFloat())
        path.lineTo(0f, 0f)
        path.fillType = Path.FillType.EVEN_ODD
        return path
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The edges are recomputed from the canvas size on every draw, so a size change needs no
        // extra handling.
        xAxisLeftBoxEdge   = canvas.width  * horizontalOffset - qrScannerWidth / 2.0f
        xAxisRightBoxEdge  = canvas.width  * horizontalOffset + qrScannerWidth / 2.0f
        yAxisTopBoxEdge    = canvas.height * verticalOffset - qrScannerHeight / 2.0f
        yAxisBottomBoxEdge = canvas.height * verticalOffset + qrScannerHeight / 2.0f

        // The hole uses the smaller 228 box and the brackets use the larger 238 box. Each bracket
        // therefore sits half the difference, about 5.toPx, outside the hole.
        xAxisLeftCornersEdge = canvas.width  * horizontalOffset - cornersScannerWidth / 2.0f
        xAxisRightCornersEdge = canvas.width  * horizontalOffset + cornersScannerWidth / 2.0f
        yAxisTopCornersEdge = canvas.height * verticalOffset - cornersScannerHeight / 2.0f
        yAxisBottomCornersEdge = canvas.height * verticalOffset + cornersScannerHeight / 2.0f

        // The edge fields above must be set before these calls, since each builder reads them.
        backgroundShape = createBackgroundPath()
        qrScannerShape = createQrPath()
        qrScannerCornersShape = createCutoutWithCorners()

        // Adding the hole to the rectangle puts its area inside two contours, which EVEN_ODD
        // leaves unpainted, cutting the window out of the dark layer.
        backgroundShape.addPath(qrScannerShape)

        canvas.drawPath(backgroundShape, backgroundPaint)
        canvas.drawPath(qrScannerShape, transparentPaint)
        // The brackets are stroked last so they sit above the overlay.
        canvas.drawPath(qrScannerCornersShape, framePaint)
    }

    /**
     * Builds four corner curves and eight straight segments as separate subpaths, each started
     * with moveTo so nothing joins them. Each curve runs from boxCornerRadius along one edge to
     * boxCornerRadius along the other, with its control point at the box corner.
     */
    private fun createCutoutWithCorners(): Path {
        val path = Path()
        path.moveTo(xAxisLeftBoxEdge, yAxisTopBoxEdge + boxCornerRadius)
        path.quadTo(
            xAxisLeftBoxEdge,
            yAxisTopBoxEdge,
            xAxisLeftBoxEdge + boxCornerRadius,
            yAxisTopBoxEdge,
        )

        path.moveTo(xAxisRightBoxEdge - boxCornerRadius, yAxisTopBoxEdge)
        path.quadTo(
            xAxisRightBoxEdge,
            yAxisTopBoxEdge,
            xAxisRightBoxEdge,
            yAxisTopBoxEdge + boxCornerRadius,
        )

        path.moveTo(xAxisRightBoxEdge, yAxisBottomBoxEdge - boxCornerRadius)
        path.quadTo(
            xAxisRightBoxEdge,
            yAxisBottomBoxEdge,
            xAxisRightBoxEdge - boxCornerRadius,
            yAxisBottomBoxEdge,
        )

        path.moveTo(xAxisLeftBoxEdge + boxCornerRadius, yAxisBottomBoxEdge)
        path.quadTo(
            xAxisLeftBoxEdge,
            yAxisBottomBoxEdge,
            xAxisLeftBoxEdge,
            yAxisBottomBoxEdge - boxCornerRadius,
        )

        // Straight segments run from edgeLength / 2 to edgeLength / 2 + edgeLength from the
        // nearest corner; with edgeLength 105 that is 52 to 157 px. On the right and bottom edges
        // the offsets are subtracted.
        path.moveTo(xAxisLeftBoxEdge, yAxisTopBoxEdge + edgeLength / 2)
        path.lineTo(
            xAxisLeftBoxEdge,
            yAxisTopBoxEdge + edgeLength / 2 + edgeLength,
        )

        path.moveTo(xAxisLeftBoxEdge + edgeLength / 2, yAxisTopBoxEdge)
        path.lineTo(
            xAxisLeftBoxEdge + edgeLength / 2 + edgeLength,
            yAxisTopBoxEdge,
        )

        path.moveTo(xAxisRightBoxEdge, yAxisTopBoxEdge + edgeLength / 2)
        path.lineTo(
            xAxisRightBoxEdge,
            yAxisTopBoxEdge + edgeLength / 2 + edgeLength,
        )

        path.moveTo(xAxisRightBoxEdge - edgeLength / 2, yAxisTopBoxEdge)
        path.lineTo(
            xAxisRightBoxEdge - edgeLength / 2 - edgeLength,
            yAxisTopBoxEdge,
        )

        path.moveTo(xAxisLeftBoxEdge, yAxisBottomBoxEdge - edgeLength / 2)
        path.lineTo(
            xAxisLeftBoxEdge,
            yAxisBottomBoxEdge - edgeLength / 2 - edgeLength,
        )

        path.moveTo(xAxisLeftBoxEdge + edgeLength / 2, yAxisBottomBoxEdge)
        path.lineTo(
            xAxisLeftBoxEdge + edgeLength / 2 + edgeLength,
            yAxisBottomBoxEdge,
        )

        path.moveTo(xAxisRightBoxEdge, yAxisBottomBoxEdge - edgeLength / 2)
        path.lineTo(
            xAxisRightBoxEdge,
            yAxisBottomBoxEdge - edgeLength / 2 - edgeLength,
        )

        path.moveTo(xAxisRightBoxEdge - edgeLength / 2, yAxisBottomBoxEdge)
        path.lineTo(
            xAxisRightBoxEdge - edgeLength / 2 - edgeLength,
            yAxisBottomBoxEdge,
        )

        return path
    }

    /**
     * Traces the hole clockwise from just below its top-left corner, making each corner a
     * quadratic curve whose control point is the box corner. Filling treats the contour as closed.
     */
    private fun createQrPath(): Path {
        val path = Path()

        path.moveTo(xAxisLeftCornersEdge, yAxisTopCornersEdge + cornersRadius)

        path.quadTo(
            xAxisLeftCornersEdge, yAxisTopCornersEdge,
            xAxisLeftCornersEdge + cornersRadius, yAxisTopCornersEdge
        )

        path.lineTo(xAxisRightCornersEdge - cornersRadius, yAxisTopCornersEdge)

        path.quadTo(
            xAxisRightCornersEdge, yAxisTopCornersEdge,
            xAxisRightCornersEdge, yAxisTopCornersEdge + cornersRadius
        )

        path.lineTo(xAxisRightCornersEdge, yAxisBottomCornersEdge - cornersRadius)

        path.quadTo(
            xAxisRightCornersEdge, yAxisBottomCornersEdge,
            xAxisRightCornersEdge - cornersRadius, yAxisBottomCornersEdge
        )

        path.lineTo(xAxisLeftCornersEdge + cornersRadius, yAxisBottomCornersEdge)

        path.quadTo(
            xAxisLeftCornersEdge, yAxisBottomCornersEdge,
            xAxisLeftCornersEdge, yAxisBottomCornersEdge - cornersRadius
        )

        path.lineTo(xAxisLeftCornersEdge, yAxisTopCornersEdge + cornersRadius)

        path.fillType = Path.FillType.EVEN_ODD
        return path
    }
}

/**
 * Scales a dp count by the system display density and truncates toward zero, so 4 at density 1.5
 * gives 6 px. It does not depend on any view or context.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
