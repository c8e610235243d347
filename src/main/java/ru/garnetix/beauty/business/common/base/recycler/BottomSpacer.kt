package ru.garnetix.beauty.business.common.base.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [heightDp] dp of empty space below the last item, so a floating button does not cover it.
 */
class BottomSpacer(private val heightDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = (heightDp * view.resources.displayMetrics.density).toInt()
        }
    }
}
