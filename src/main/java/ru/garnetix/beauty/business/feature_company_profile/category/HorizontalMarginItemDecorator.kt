package ru.garnetix.beauty.business.feature_company_profile.category

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [marginDp] dp on the left and right of every item of a horizontal list.
 */
class HorizontalMarginItemDecorator(context: Context, marginDp: Int) : RecyclerView.ItemDecoration() {

    private val margin = (marginDp * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
    }
}
