/*
 * Computes grid item offsets so the gaps between spans come out equal. Cross-axis offsets are
 * spread by span index. Every position from spanCount onward gets a full spaceItem gap on its
 * leading main-axis side, or on the trailing side when reversed.
 */
package ru.garnetix.beauty.business.common.base.recycler

import android.graphics.Rect

import androidx.recyclerview.widget.GridLayoutManager

class MarginDelegate(private val spanCount: Int, private val spaceItem: Int) {

    fun calculateMargin(outRect: Rect, position: Int, spanCurrent: Int, itemCount: Int, orientation: Int, isReverse: Boolean, isRTL: Boolean) {
        when (orientation) {
            GridLayoutManager.HORIZONTAL -> {
                // |      рост от 0 до spaceItem       |
                outRect.top = spanCurrent * spaceItem / spanCount
                // |     Уменьшение обратно к 0        |
                outRect.bottom = spaceItem - (spanCurrent + 1) * spaceItem / spanCount
                if (isReverse) {
                    if (position >= spanCount) {
                            outRect.right = spaceItem

                    }
                } else if (position >= spanCount) {
                        outRect.left = spaceItem
                }
            }
            // For spanCount 3 and spaceItem 30, spans 0, 1 and 2 get left/right of 0/20, 10/10 and
            // 20/0, so each gap between columns totals 30.
            GridLayoutManager.VERTICAL -> {
                // |      рост от 0 до spaceItem       |
                outRect.left = spanCurrent * spaceItem / spanCount
                // |     Уменьшение обратно к 0        |
                outRect.right = spaceItem - (spanCurrent + 1) * spaceItem / spanCount
                if (isReverse) {
                    if (position >= spanCount) {
                        outRect.bottom = spaceItem
                    }
                } else if (position >= spanCount) {
                    outRect.top = spaceItem
                }
            }
        }
    }

}
