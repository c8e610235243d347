/*
 * Gives every item the same offsets: verticalSpace above and horizontalSpace on the left and
 * right, while the bottom offset is not set here.
 */
package ru.garnetix.beauty.business.common.base.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MarginDecoration(
        val context: Context,
        val verticalSpace: Int,
        val horizontalSpace: Int = 0
) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = verticalSpace
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
    }
}
