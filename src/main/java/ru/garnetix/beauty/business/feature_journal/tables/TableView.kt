/*
 * Draws a scrollable table on a single canvas, with a sticky column-header row, a row-header strip
 * and a corner cell, and leaves the content of each area to the subclass's onDraw hooks. Touch
 * events go to a GestureDetector, whose listener records the scroll distance or starts a Scroller
 * fling. Each onDraw measures the sizes, clamps the pending distance into the offset held in
 * point, and works out the first visible row and column from that offset before drawing. After a
 * horizontal drag or fling, a second Scroller snaps point.x to a multiple of itemWidth. The fields
 * are shared mutable state between the gesture callbacks, computeScroll and onDraw.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.BitmapUtil
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.EdgeToEdge

abstract class TableView(
    context: Context, attrs: AttributeSet
) :
    View(context, attrs),
    SingleTouchCallback,
    TableCallback {

    protected val palette = TablePalette(context)
    protected val journalPalette = JournalPalette(context)

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var scroller = Scroller(context)

    /**
     * Animates only the x offset, to snap the table to a column boundary once a drag or fling
     * ends.
     */
    private var stickyScroller = Scroller(context)
    private val gestureListener = GestureListener()
    private val gestureDetector = GestureDetector(context, gestureListener)
    /**
     * Chosen once per gesture by defineDirection and reset on ACTION_UP. It decides which distance
     * setupScrollLimits applies.
     */
    protected var currentScrollDirection = Direction.NONE
    /**
     * Not reset on ACTION_UP, so onFling, which the detector calls for that same UP event, still
     * knows the direction of the gesture that just ended.
     */
    protected var currentFlingDirection = Direction.NONE
    /**
     * Scroll offset of the content. Both coordinates stay in the range from the negative overflow
     * up to 0, so 0 means scrolled to the start.
     */
    var point = PointF(0f, 0f)
    protected var distanceY = 0f
    protected var distanceX = 0f
    protected var maxHeight = 0
    protected var maxWidth = 0

    var isScrollEnd = false

    protected val density = App.density
    /**
     * Screen height minus the status bar and two dimension resources. measureViewSize uses the
     * smaller of this and the table height to count visible rows.
     */
    private val viewHeight = (App.height - EdgeToEdge.statusBarHeight - App.getDimen(R.dimen.size_56dp)  - App.getDimen(R.dimen.size_48dp)).toFloat()
    protected var overallColumnCount = 0
    protected var visibleRows = 0

    protected var scrolledYItems = 0
    protected var scrolledXItems = 0

    protected var itemWidth = 0f

    /**
     * Changing this asks for a full re-measure on the next draw.
     */
    var visibleColumns = 3
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    protected var itemHeight = 0
    protected var rowHeadsWidth = 0
    protected var colHeadsHeight = 0
    private var fixedColumns = false
    private var showHeaderRow = true
    private var refreshFlag = false

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.TableView, 0, 0
        )
        fixedColumns = a.getBoolean(R.styleable.TableView_fixedItemWidth, false)
        if (fixedColumns) {
            visibleColumns = a.getInteger(R.styleable.TableView_visibleItems, 3)
        } else {
            itemWidth = a.getDimension(R.styleable.TableView_itemWidth, 0f).toInt().toFloat()
        }
        itemHeight = a.getDimension(R.styleable.TableView_itemHeight, 0f).toInt()
        colHeadsHeight = a.getDimension(R.styleable.TableView_columnHeaderHeight, 0f).toInt()
        rowHeadsWidth = a.getDimension(R.styleable.TableView_rowHeaderWidth, 0f).toInt()
        a.recycle()
    }

    /**
     * The order matters. The sizes must exist before setupScrollLimits clamps against maxHeight
     * and maxWidth, and the cells are drawn first so that the headers and the corner paint over
     * cells scrolled beneath them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        measureViewSize()
        setupScrollLimits()
        setupScrollParameters()
        drawTable(canvas)
        if (showHeaderRow) drawColumnHeaderArea(canvas)
        drawRowHeaderArea(canvas)
        if (showHeaderRow) drawCornerArea(canvas)
    }

    private fun drawCornerArea(canvas: Canvas) {
        canvas.drawRect(
            0f,
            0f,
            rowHeadsWidth.toFloat(),
            colHeadsHeight.toFloat(),
            journalPalette.backgroundPaint()
        )
        canvas.drawLine(
            0f,
            colHeadsHeight.toFloat(),
            rowHeadsWidth.toFloat(),
            colHeadsHeight.toFloat(), journalPalette.separatorPaint()
        )
        onDrawCorner(canvas)
    }

    protected open fun drawColumnHeaderArea(canvas: Canvas) {
        // Screen x of the first visible column. For example, point.x = -650, scrolledXItems = 2,
        // itemWidth = 300 and rowHeadsWidth = 180 give -650 + 600 + 180 = 130.
        var posX = point.x + itemWidth * scrolledXItems + rowHeadsWidth
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            colHeadsHeight.toFloat(),
            journalPalette.backgroundPaint()
        )
        var x = scrolledXItems
        // Draws one column beyond visibleColumns to cover one that is partly on screen, and skips
        // any index at or past xCount.
        while (x < scrolledXItems + visibleColumns + 1) {
            if (x < xCount) {
                onDrawColumn(canvas, x, posX)
                posX += itemWidth
            }
            x++
        }
        canvas.drawLine(
            0f,
            colHeadsHeight.toFloat(),
            width.toFloat(),
            colHeadsHeight.toFloat(), journalPalette.separatorPaint()
        )
    }

    protected fun drawRowHeaderArea(canvas: Canvas) {
        // The last row index drawn, exclusive, capped at yCount so a short table stops at its
        // final row.
        val maxY =
            if (visibleRows + scrolledYItems < yCount)
                visibleRows + scrolledYItems
            else yCount
        canvas.drawRect(
            0f,
            colHeadsHeight.toFloat(),
            rowHeadsWidth.toFloat(),
            height.toFloat(),
            journalPalette.backgroundPaint()
        )
        var y = scrolledYItems
        while (y < maxY) {
            val posY = colHeadsHeight + point.y + itemHeight * y
            if (y < yCount) {
                onDrawRow(canvas, y, posY)
            }
            y++
        }
        canvas.drawLine(
            0f,
            maxHeight.toFloat(),
            rowHeadsWidth.toFloat(),
            maxHeight.toFloat(), journalPalette.separatorPaint()
        )
        canvas.drawLine(
            rowHeadsWidth.toFloat(), 0f, rowHeadsWidth.toFloat(), maxHeight.toFloat(),
            journalPalette.separatorPaint()
        )
    }

    private fun drawTable(canvas: Canvas) {
        // The visible content rectangle in table coordinates. The bottom is capped at maxHeight so
        // the subclass is never asked to draw below the last row.
        val spaceLeft = point.x + itemWidth * scrolledXItems + rowHeadsWidth
        val spaceTop = point.y + itemHeight * scrolledYItems + colHeadsHeight
        val spaceRight = spaceLeft + width
        val spaceBottom =  visibleRows * itemHeight + spaceTop
        onDrawTable(
            canvas,
            spaceLeft,
            spaceRight,
            spaceTop,
            if (spaceBottom > maxHeight) maxHeight.toFloat() else spaceBottom,
        )
    }

    private fun measureViewSize() {
        // Recomputes only when isEventModelNull is true or notifyDataSetChanged has set
        // refreshFlag. Otherwise the sizes from the previous pass are kept.
        if (!isEventModelNull && !refreshFlag) return
        overallColumnCount = xCount
        if (fixedColumns) {
            // Uses integer division, so width 1080, rowHeadsWidth 180 and 3 columns give 300 per
            // column.
            itemWidth =
                if (visibleColumns == 0) {
                    3f
                } else {
                    ((width - rowHeadsWidth) / visibleColumns).toFloat()
                }
        } else {
            //columns that fit completely, plus one partially drawn
            visibleColumns = ((width - rowHeadsWidth) / itemWidth).toInt() + 1
        }
        maxHeight = itemHeight * yCount + colHeadsHeight
        maxWidth = (overallColumnCount * itemWidth + rowHeadsWidth).toInt()
        // Takes the smaller of viewHeight and maxHeight, subtracts the header height,
        // integer-divides by itemHeight and adds 2. For example, 1500 - 100 = 1400, divided by 200
        // gives 7, so 9 rows are drawn.
        visibleRows = kotlin.math.floor((((if (viewHeight > maxHeight) maxHeight.toFloat() else viewHeight) - colHeadsHeight).toInt() / itemHeight).toDouble()).toInt() + 2
        updateRects()
        refreshFlag = false
    }

    private fun setupScrollParameters() {
        //Calculate the index of the first data item from x coordinate offset
        scrolledXItems = -Math.ceil((point.x / itemWidth).toDouble()).toInt()
        if (scrolledXItems < 0) scrolledXItems = 0 else if (scrolledXItems > overallColumnCount - visibleColumns) {
            scrolledXItems = (overallColumnCount - visibleColumns).coerceAtLeast(0)
        }
        //Calculate the index of the first data item from y coordinate offset
        scrolledYItems = -Math.ceil((point.y / itemHeight).toDouble()).toInt()
    }

    /**
     * The direction is fixed by the first scroll event of a gesture. A tie between the two
     * distances counts as vertical.
     */
    protected fun defineDirection(distanceX: Float, distanceY: Float) {
        if (currentScrollDirection == Direction.NONE) {
            if (abs(distanceX.toDouble()) > abs(distanceY.toDouble())) {
                currentScrollDirection = Direction.HORIZONTAL
                currentFlingDirection = Direction.HORIZONTAL
            } else {
                currentFlingDirection = Direction.VERTICAL
                currentScrollDirection = Direction.VERTICAL
            }
        }
    }

    /**
     * Also true while no direction has been chosen yet.
     */
    fun isVerticalScroll(): Boolean {
        return currentScrollDirection != Direction.HORIZONTAL
    }

    /**
     * Applies the distance stored by onScroll for the locked direction only, clamps it to the
     * range from -(maxHeight - height) to 0, then clears it so the same distance is not applied
     * again on a later draw. For example, point.y = -50 with distanceY = 80 would give -130. If
     * the overflow is only 100, point.y becomes -100 instead.
     */
    private fun setupScrollLimits() {
        if (currentScrollDirection == Direction.VERTICAL) {
            if (point.y - distanceY > 0) {
                point.y = 0f
            } else if (point.y - distanceY < -(maxHeight - height)) {
                point.y = (-(maxHeight - height)).toFloat()
            } else {
                point.y -= distanceY
            }
            distanceY = 0f
        }
        if (currentScrollDirection == Direction.HORIZONTAL) {
            if (point.x - distanceX > 0) {
                point.x = 0f
            } else if (point.x - distanceX < -(maxWidth - width)) {
                point.x = (-(maxWidth - width)).toFloat()
            } else {
                point.x -= distanceX
            }
            distanceX = 0f
        }
        // Content shorter than the view is always pinned to the top.
        if (maxHeight < height) {
            point.y = 0f
        }
    }

    protected fun horizontalFling(velocityX: Float) {
        val x = point.x.toInt()
        val minX = -(maxWidth - width)
        // The fling runs on the x axis between the negative overflow and 0. Its y range is fixed
        // at 0.
        scroller.fling(x, 0, velocityX.toInt(), 0, minX, 0, 0, 0)
    }

    protected fun verticalFling(velocityY: Float) {
        val y = point.y.toInt()
        val minY = -(maxHeight - height)
        scroller.fling(0, y, 0, velocityY.toInt(), 0, 0, minY, 0)
    }

    protected fun finishScroll() {
        scroller.forceFinished(true)
        stickyScroller.forceFinished(true)
    }

    /**
     * With customSize, the height becomes size and the width keeps the aspect ratio. For example,
     * a drawable 40 wide and 20 high at size 48 becomes 96 by 48.
     */
    protected fun createBitmap(size: Int, resourceID: Int, customSize: Boolean = false): Bitmap {
        val bitmap = BitmapUtil.getBitmapFromVectorDrawable(context, resourceID)
        return BusinessUtils.resize(bitmap, if (customSize) (size.toFloat() / bitmap.height * bitmap.width).toInt() else size, size)
    }

    fun setEndScrolling() {
        isScrollEnd = false
    }

    override fun computeScroll() {
        super.computeScroll()
        // A vertical fling always has startX == finalX == 0, so only a horizontal fling that has
        // reached its final x enters the snap branch. Every other frame copies the fling position
        // into point.
        if (scroller.computeScrollOffset()) {
            //initiate "sticky" scrolling
            if (abs((scroller.finalX - scroller.currX).toDouble()) == 0.0 &&
                abs((scroller.finalX - scroller.startX).toDouble()) != 0.0
            ) {
                scroller.forceFinished(true)

                // Rounds to the nearest column boundary. For example, point.x = -620 with
                // itemWidth 300 rounds to -2, giving delta = -20, so the snap moves x by +20 to
                // -600.
                val value = Math.round(point.x / itemWidth)
                val delta = (point.x - value * itemWidth).toInt()
                stickyScroller.startScroll(point.x.toInt(), 0, -delta, 0)
                postInvalidateOnAnimation()
            } else {
                if (currentFlingDirection == Direction.VERTICAL) {
                    point.y = scroller.currY.toFloat()
                } else {
                    point.x = scroller.currX.toFloat()
                }
                postInvalidateOnAnimation()
            }
        }
        if (stickyScroller.computeScrollOffset()) {
            point.x = stickyScroller.currX.toFloat()
            postInvalidateOnAnimation()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A horizontal drag snaps on release. Resetting the direction lets the next gesture choose
        // again. The UP event is still passed to the detector so that a fling can start.
        if (event.action == MotionEvent.ACTION_UP) {
            if (currentScrollDirection == Direction.HORIZONTAL) {
                val delta = (point.x - Math.round(point.x / itemWidth) * itemWidth).toInt()
                stickyScroller.startScroll(point.x.toInt(), 0, -delta, 0)
                postInvalidateOnAnimation()
            }
            currentScrollDirection = Direction.NONE
        }
        return gestureDetector.onTouchEvent(event)
    }

    protected enum class Direction {
        NONE, HORIZONTAL, VERTICAL
    }

    fun setShowHeaderRow(showHeaderRow: Boolean) {
        this.showHeaderRow = showHeaderRow
        // Clearing the header height moves the rows up to the top edge and changes maxHeight on
        // the next re-measure.
        this.colHeadsHeight = 0
    }

    /**
     * Returns the vertical scroll distance as a positive number, not the view's position in its
     * parent.
     */
    override fun getY(): Float = abs(point.y.toDouble()).toFloat()

    fun notifyDataSetChanged() {
        // refreshFlag forces measureViewSize to recompute on the next onDraw.
        refreshFlag = true
        invalidate()
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            // Touching down stops any fling or snap that is running, so the new gesture starts
            // from the current offset.
            finishScroll()
            return true
        }

        override fun onScroll(
            event1: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            defineDirection(distanceX, distanceY)
            if (currentScrollDirection == Direction.HORIZONTAL) {
                detectViewLimit(distanceX)
                invalidate()
            } else {
                // The distance is stored only when the content is taller than the view. Otherwise
                // a vertical drag does nothing.
                if (maxHeight > height) {
                    this@TableView.distanceY = distanceY
                    invalidate()
                }
            }
            return true
        }

        private fun detectViewLimit(distanceX: Float) {
            // With 3 or fewer columns, the distance is never stored, so a drag cannot move the
            // table sideways, and isScrollEnd is set to true.
            if (this@TableView.overallColumnCount > 3) {
                this@TableView.distanceX = distanceX
                val minX = -(this@TableView.maxWidth - width)
                // isScrollEnd becomes true when the drag pushes past either edge the offset is
                // already at, and false for any other horizontal drag.
                if (point.x == minX.toFloat() && distanceX > 0) {
                    isScrollEnd = true
                    return
                }
                if (point.x == 0f && distanceX < 0) {
                    isScrollEnd = true
                    return
                }
                isScrollEnd = false
            } else {
                isScrollEnd = true
            }
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            finishScroll()
            // Uses the fling direction because ACTION_UP has already reset currentScrollDirection
            // by the time this runs.
            if (currentFlingDirection == Direction.HORIZONTAL) {
                horizontalFling(velocityX)
                postInvalidateOnAnimation()
            } else {
                if (maxHeight > height) {
                    verticalFling(velocityY)
                    postInvalidateOnAnimation()
                }
            }
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Passes the confirmed tap to onSingleTouch, so a tap that turns into a double tap
            // does not trigger it.
            onSingleTouch(e)
            return super.onSingleTapConfirmed(e)
        }
    }

    internal fun loadIcon(worker: Worker) {
        // A worker with no small image URL starts no load.
        val url = worker.image?.small ?: return
        val size = App.getDimen(R.dimen.size_48dp)
        // Glide's blocking get() runs on IO, and the result is applied on Main. Running loads
        // are cancelled when the view is detached.
        coroutineScope.launch {
            val imageAsBitmap = try {
                withContext(Dispatchers.IO) {
                    Glide.with(context).applyDefaultRequestOptions(RequestOptions().override(size, size)).asBitmap().load(url).submit().get()
                }
            } catch (ignore: Exception) {
                // a failed load leaves the worker without an icon
                null
            }
            if (imageAsBitmap != null) {
                // The bitmap is stored on the worker, and the redraw lets the hooks use it.
                worker.setBigBitmap(imageAsBitmap)
                postInvalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled. The scope's own job stays active, so loadIcon can still
        // launch loads after the view is attached again.
        coroutineScope.coroutineContext.cancelChildren()
    }
}
