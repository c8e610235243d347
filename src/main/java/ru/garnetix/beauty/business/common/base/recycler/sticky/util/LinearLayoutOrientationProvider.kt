/*
 * Reports the orientation and reverse-layout flag of a RecyclerView's LinearLayoutManager. Both
 * methods first check the layout manager and throw IllegalStateException for any other kind before
 * reading either value.
 */
package ru.garnetix.beauty.business.common.base.recycler.sticky.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutOrientationProvider : OrientationProvider {

    override fun getOrientation(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager.apply {
            throwIfNotLinearLayoutManager(this)
        } as? LinearLayoutManager
        return layoutManager?.orientation ?: 0
    }

    override fun isReverseLayout(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager.apply {
            throwIfNotLinearLayoutManager(this)
        } as LinearLayoutManager
        return layoutManager.reverseLayout
    }

    /**
     * A null layout manager also fails the is-check, so a RecyclerView with no layout manager set
     * throws here as well.
     */
    private fun throwIfNotLinearLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.")
        }
    }
}
