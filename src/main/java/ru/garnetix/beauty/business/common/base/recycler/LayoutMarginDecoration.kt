package ru.garnetix.beauty.business.common.base.recycler

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spaceItem] pixels between neighbouring items of a linear or grid list (see
 * [MarginDelegate]); [setPadding] gives the list its outer padding.
 */
class LayoutMarginDecoration(
    private val spanCount: Int,
    private val spaceItem: Int,
) : RecyclerView.ItemDecoration() {

    constructor(spaceItem: Int) : this(1, spaceItem)

    private val marginDelegate = MarginDelegate(spanCount, spaceItem)

    /**
     * Pads the list itself and lets the items scroll through the padding.
     */
    fun setPadding(recyclerView: RecyclerView, top: Int, bottom: Int, left: Int, right: Int) {
        recyclerView.clipToPadding = false
        recyclerView.setPadding(left, top, right, bottom)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val spanCurrent = (layoutManager as? GridLayoutManager)
            ?.spanSizeLookup?.getSpanIndex(position, layoutManager.spanCount)
            ?: (position % spanCount)
        marginDelegate.calculateMargin(
            outRect,
            position,
            spanCurrent,
            state.itemCount,
            layoutManager.orientation,
            layoutManager.reverseLayout,
            parent.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
        )
    }
}
