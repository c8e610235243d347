/*
 * A ViewDragHelper moves only the main view between two left positions, the left padding edge when
 * closed and that edge minus the reveal width when open, while the secondary views stay fixed
 * behind it. Touches pass through onInterceptTouchEvent and onTouchEvent to the helper; releases
 * and animated open or close calls then settle frame by frame in computeScroll. The opened flag
 * and listener follow the position when the helper goes idle, but non-animated calls and calls
 * before layout set the flag directly without calling the listener.
 */
package ru.garnetix.beauty.business.common.base.recycler.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A list row whose last child (the main view) can be swiped to the left to show the other children
 * (the secondary views, such as delete or edit buttons), which sit side by side at the row's right
 * edge behind it. A swipe past half the width of the secondary views opens the row, a shorter one
 * closes it again.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /** Told when the row has come to rest open or closed. */
    internal interface SwipeListener {
        fun onOpened(view: SwipeRevealLayout)
        fun onClosed(view: SwipeRevealLayout)
    }

    internal var swipeListener: SwipeListener? = null

    private var lockDrag = false
    private var opened = false
    private var pendingOpen: Boolean? = null

    /**
     * The last child is drawn on top, so it is the one swiped.
     */
    private val mainView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    private val revealWidth: Int
        get() {
            var width = 0
            // The sum of all secondary widths, capped at the inner width: buttons of 80 and 100
            // give 180, or 150 if the inner width is 150.
            for (i in 0 until childCount - 1) width += getChildAt(i).measuredWidth
            return min(width, measuredWidth - paddingLeft - paddingRight)
        }

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        // Only the main view can be grabbed, and nothing while locked.
        override fun tryCaptureView(child: View, pointerId: Int) = !lockDrag && child === mainView

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            max(paddingLeft - revealWidth, min(left, paddingLeft))

        // Above 0 lets the helper count horizontal moves past the touch slop when deciding to
        // intercept, so drags starting on clickable content still work.
        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val shifted = paddingLeft - releasedChild.left
            // Velocity is in pixels per second, and a fling faster than 300 decides alone;
            // otherwise position does: with a reveal of 180, a shift of 100 opens and 80 closes.
            val open = when {
                xvel < -FLING_VELOCITY -> true
                xvel > FLING_VELOCITY -> false
                else -> shifted > revealWidth / 2
            }
            settle(open)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                val main = mainView ?: return
                val nowOpen = main.left < paddingLeft
                if (nowOpen != opened) {
                    opened = nowOpen
                    if (opened) swipeListener?.onOpened(this@SwipeRevealLayout)
                    else swipeListener?.onClosed(this@SwipeRevealLayout)
                }
            }
        }
    })

    /** While locked the row can't be swiped. */
    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun isOpened() = opened

    fun open(animation: Boolean) = moveTo(true, animation)

    fun close(animation: Boolean) = moveTo(false, animation)

    private fun moveTo(open: Boolean, animation: Boolean) {
        val main = mainView
        // With no laid-out main view the requested state waits for onLayout, which places the view
        // there.
        if (main == null || !isLaidOut) {
            pendingOpen = open
            opened = open
            return
        }
        if (animation) {
            settle(open)
        } else {
            dragHelper.abort()
            val left = if (open) paddingLeft - revealWidth else paddingLeft
            main.offsetLeftAndRight(left - main.left)
            opened = open
        }
    }

    private fun settle(open: Boolean) {
        val main = mainView ?: return
        val left = if (open) paddingLeft - revealWidth else paddingLeft
        // True means the slide has begun; the invalidate leads to computeScroll, which advances
        // it.
        if (dragHelper.smoothSlideViewTo(main, left, main.top)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun computeScroll() {
        // Each frame moves the view one step and asks for another until the slide ends, when the
        // helper goes idle.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        val main = mainView
        main?.let {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
            height = it.measuredHeight
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            // Secondary views get at most the row width and, once the main view has a height, that
            // height as an exact parent size, so match_parent buttons match it less vertical
            // padding.
            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
            )
            height = max(height, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var right = r - l - paddingRight
        // Placed right to left from the right padding edge, so secondary views keep their index
        // order from left to right: A of 80 and B of 100 start at right - 180 and right - 100.
        for (i in childCount - 2 downTo 0) {
            val child = getChildAt(i)
            child.layout(right - child.measuredWidth, paddingTop, right, paddingTop + child.measuredHeight)
            right -= child.measuredWidth
        }
        mainView?.let { main ->
            val open = pendingOpen ?: opened
            // pendingOpen applies once; later layouts keep the row at opened.
            pendingOpen = null
            val left = if (open) paddingLeft - revealWidth else paddingLeft
            main.layout(left, paddingTop, left + main.measuredWidth, paddingTop + main.measuredHeight)
        }
    }

    private var downX = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockDrag) return super.onInterceptTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downX = ev.x
        val intercept = dragHelper.shouldInterceptTouchEvent(ev)
        // A horizontal move keeps the list from scrolling while the row is dragged.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > dragHelper.touchSlop) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return intercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    private companion object {
        const val FLING_VELOCITY = 300f
    }
}
