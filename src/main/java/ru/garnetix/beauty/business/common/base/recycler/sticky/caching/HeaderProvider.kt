package ru.garnetix.beauty.business.common.base.recycler.sticky.caching

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Supplies a header view for an adapter position. invalidate() drops cached views so the next
 * request rebuilds them.
 */
internal interface HeaderProvider {

    /**
     * Get header view.
     *
     * @param recyclerView The RecyclerView where the header will be placed.
     * @param position     The position in the RecyclerView where you want to place the header.
     * @return The view to display as the header for this position.
     */
    fun getHeader(recyclerView: RecyclerView, position: Int): View?

    /**
     * Clear the view cache.
     */
    fun invalidate()
}
