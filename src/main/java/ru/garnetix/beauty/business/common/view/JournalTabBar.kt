/*
 * Shows tabs in a horizontal RecyclerView and paints a bar under the selected tab, plus a
 * full-width bottom border. selectedPosition is shared state: initScroll, scrollToTab and
 * setSelectedPosition update it and schedule a redraw, and onDraw finds the matching child to
 * place the bar. scrollToTab also scrolls the list so that a tab outside the completely visible
 * range comes into view.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Горизонтальный список вкладок с индикатором выбранной позиции
 */
class JournalTabBar(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Sizes are converted from dips to pixels once, at construction, using App.density.
     */
    private val indicatorHeight = (INDICATOR_HEIGHT_DIPS * App.density).toInt()
    private val bottomBorderHeight = (BOTTOM_BORDER_HEIGHT_DIPS * App.density).toInt()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    private val bottomBorderPaint = Paint().apply {
        color = App.getClr(R.color.color_accent_transparent)
    }
    private val indicatorPaint = Paint().apply {
        color = App.getClr(R.color.color_accent_transparent)
    }

    private var selectedPosition = 0
    /**
     * Width of one tab in pixels, used to estimate how far to scroll for tabs past the end edge.
     */
    private val itemWidth = context.resources.getDimension(R.dimen.size_48dp).toInt()
    private val titleOffset = (TITLE_OFFSET_DIPS * App.density).toInt()

    init {
        setLayoutManager(layoutManager)
    }

    /**
     * Places the tab titleOffset pixels from the start edge, with no check on the position.
     */
    fun initScroll(position: Int) {
        val offset = titleOffset
        layoutManager.scrollToPositionWithOffset(position, offset)
        selectedPosition = position
        invalidate()
    }

    fun scrollToTab(tabIndex: Int, positionOffset: Float) {
        // Returns without change for an empty adapter or an index outside 0 until itemCount. It
        // also returns for the first tab when positionOffset is zero or less, and that check is
        // the only use of positionOffset.
        if (tabIndex == -1) return
        val tabCount = adapter?.itemCount ?: 0
        if (tabCount == 0 || tabIndex < 0 || tabIndex >= tabCount) return
        if (tabIndex <= 0 && positionOffset <= 0) return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // Both ends are -1 when no item is completely visible, for example before the first layout
        // pass. In that case nothing changes, not even the selection.
        if (firstVisible == -1 || lastVisible == -1) return
        selectedPosition = tabIndex
        //прокручиваем, если выбранная вкладка видна не полностью
        if (tabIndex < firstVisible || tabIndex > lastVisible) {
            if (tabIndex < firstVisible) {
                layoutManager.scrollToPositionWithOffset(tabIndex, titleOffset)
            }
            if (tabIndex > lastVisible) {
                // Places the tab as many item widths from the start as there are steps between the
                // visible ends. With tabs 2 to 5 visible and tab 7 chosen, it lands three item
                // widths in.
                val offset = (lastVisible - firstVisible) * itemWidth
                layoutManager.scrollToPositionWithOffset(tabIndex, offset)
            }
        }
        if (lastVisible + 1 <= tabIndex && tabIndex < firstVisible) {
            scrollFromInvisibleArea(tabIndex, firstVisible, lastVisible)
        }
        // Redraws on the next animation frame so the bar follows the new selection.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Moves the bar without scrolling. If the tab at position is not laid out, no bar is drawn.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        invalidate()
    }

    private fun scrollFromInvisibleArea(tabIndex: Int, firstVisible: Int, lastVisible: Int) {
        // Scrolls with a positive offset when the tab is nearer the first visible item, and with a
        // negative one when it is nearer the last or equally far.
        val distanceToLast = Math.abs(tabIndex - lastVisible)
        val distanceToFirst = Math.abs(tabIndex - firstVisible)

        val offset = if (distanceToFirst < distanceToLast) {
            titleOffset
        } else {
            -titleOffset
        }
        layoutManager.scrollToPositionWithOffset(tabIndex, offset)
    }

    override fun onDraw(canvas: Canvas) {
        // Everything drawn here comes before the child views are dispatched, so the bar and the
        // border lie beneath the tab views.
        super.onDraw(canvas)

        val height = height

        // draw indicator line
        val lm = layoutManager
        // findViewByPosition returns null for a tab that is scrolled off, so the bar is drawn only
        // while the selected tab is attached.
        val selectedTitle = lm.findViewByPosition(selectedPosition)
        val tabCount = lm.childCount
        if (tabCount > 0 && selectedTitle != null) {
            var left = selectedTitle.left
            var right = selectedTitle.right

            // The bar spans the selected child's left and right edges and rises indicatorHeight
            // pixels from the bottom.
            canvas.drawRect(left.toFloat(), (height - indicatorHeight).toFloat(), right.toFloat(),
                    height.toFloat(), indicatorPaint)
        }

        // draw bottom border
        canvas.drawRect(0f, (height - bottomBorderHeight).toFloat(), width.toFloat(),
                height.toFloat(), bottomBorderPaint)
    }

    companion object {
        private const val BOTTOM_BORDER_HEIGHT_DIPS = 0
        private const val INDICATOR_HEIGHT_DIPS = 48
        private const val TITLE_OFFSET_DIPS = 24
    }
}
