/*
 * getItemOffsets makes room before each item that starts a new header id, and onDrawOver paints
 * the headers over the list, the first one clamped to the padding edge. Header views come from the
 * adapter and are measured and laid out once against the list's size, then kept by id, so both
 * passes share one view and its size. Orientation is read each pass and chooses between heights
 * with tops and widths with lefts.
 */
package ru.garnetix.beauty.business.common.base.recycler.sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.recycler.sticky.util.LinearLayoutOrientationProvider
import ru.garnetix.beauty.business.common.base.recycler.sticky.util.OrientationProvider

/**
 * Draws a header above the first item of each header id (a negative id means no header) and keeps
 * the header of the topmost visible item stuck to the list's top edge until the next header pushes
 * it away. Works with a LinearLayoutManager. Header views are cached by id; call
 * [invalidateHeaders] when the data behind them changes.
 */
class StickyRecyclerHeadersDecoration(
    private val adapter: StickyRecyclerHeadersAdapter<*>,
) : RecyclerView.ItemDecoration() {

    private val orientationProvider: OrientationProvider = LinearLayoutOrientationProvider()
    /**
     * One view per header id, filled by getHeader and emptied only by invalidateHeaders.
     */
    private val headers = HashMap<Long, View>()

    fun invalidateHeaders() {
        headers.clear()
    }

    private fun isVertical(parent: RecyclerView) =
        orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL

    /**
     * True for a valid position with a non-negative id that differs from the item before it;
     * position 0 starts a group. For ids 5, 5, 7 only positions 0 and 2 qualify.
     */
    private fun hasNewHeader(position: Int): Boolean {
        if (position < 0 || position >= adapter.getItemCount()) return false
        val id = adapter.getHeaderId(position)
        if (id < 0) return false
        return position == 0 || adapter.getHeaderId(position - 1) != id
    }

    private fun getHeader(parent: RecyclerView, position: Int): View {
        val id = adapter.getHeaderId(position)
        // A cached view is reused as it is, with the binding and size from its first creation.
        headers[id]?.let { return it }
        val holder = adapter.onCreateHeaderViewHolder(parent)!!
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        if (header.layoutParams == null) {
            header.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val vertical = isVertical(parent)
        // A vertical list gives the header exactly the inner width and leaves its height free; a
        // horizontal list does the reverse.
        val widthSpec = if (vertical) {
            View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.UNSPECIFIED)
        }
        val heightSpec = if (vertical) {
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        } else {
            View.MeasureSpec.makeMeasureSpec(parent.height - parent.paddingTop - parent.paddingBottom, View.MeasureSpec.EXACTLY)
        }
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, 0, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, header.layoutParams.height)
        )
        // Laid out at the origin; onDrawOver moves it into place by translating the canvas.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headers[id] = header
        return header
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) return
        val header = getHeader(parent, position)
        // Reserves the header's height above the item, or its width to the left, so the drawn
        // header does not cover it.
        if (isVertical(parent)) outRect.top = header.height else outRect.left = header.width
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val vertical = isVertical(parent)
        var previousId: Long? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) continue
            val id = adapter.getHeaderId(position)
            if (id < 0) continue
            // first marks the topmost visible child with a header id; it draws its group's header
            // even when it is not the group's first item, which makes the header stick.
            val first = previousId == null
            if (!first && id == previousId) continue
            previousId = id
            // After the first, a child draws a header only when it starts a new group.
            if (!first && !hasNewHeader(position)) continue

            val header = getHeader(parent, position)
            val bounds = Rect()
            if (vertical) {
                var top = child.top - header.height
                if (first) {
                    // The topmost header sticks to the top, pushed up by the next header's item.
                    top = maxOf(top, parent.paddingTop)
                    // The next header is drawn one header height above its item, so the stuck one
                    // must end where that begins; both heights come from this header. With height
                    // 40, padding 0 and the next item at 60, top becomes min(0, 60 - 80) = -20.
                    nextHeaderChild(parent, i, id)?.let { next ->
                        top = minOf(top, next.top - header.height - header.height)
                    }
                }
                bounds.set(parent.paddingLeft, top, parent.paddingLeft + header.width, top + header.height)
            } else {
                var left = child.left - header.width
                if (first) {
                    left = maxOf(left, parent.paddingLeft)
                    nextHeaderChild(parent, i, id)?.let { next ->
                        left = minOf(left, next.left - header.width - header.width)
                    }
                }
                bounds.set(left, parent.paddingTop, left + header.width, parent.paddingTop + header.height)
            }
            canvas.save()
            // Clipping to the padded area keeps a header pushed past the edge from drawing over
            // the padding.
            canvas.clipRect(
                parent.paddingLeft, parent.paddingTop,
                parent.width - parent.paddingRight, parent.height - parent.paddingBottom
            )
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }

    /** The first child after [from] that starts a header other than [id]. */
    private fun nextHeaderChild(parent: RecyclerView, from: Int, id: Long): View? {
        for (j in from + 1 until parent.childCount) {
            val child = parent.getChildAt(j)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) continue
            val nextId = adapter.getHeaderId(position)
            // Only a child that starts a group with a different id can push the stuck header.
            if (nextId != id && hasNewHeader(position)) return child
        }
        return null
    }
}
