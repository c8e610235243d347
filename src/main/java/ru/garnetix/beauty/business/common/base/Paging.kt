/*
 * Runs offset/limit paging for a RecyclerView, or for the RecyclerView inside a ViewPager2, by
 * listening to its scrolls. A bind call stores the layout manager, registers this listener and
 * asks for the first page. After that, a scroll asks for the next page once the last visible
 * position nears the offset. The subclass loads data in onLoadMore and must call updateState when
 * a page arrives, since only that clears loading and moves the offset forward.
 */
package ru.garnetix.beauty.business.common.base

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2

abstract class Paging : RecyclerView.OnScrollListener() {
    /**
     * loading is used for the control of the paging in scrolling.
     */
    var loading: Boolean = false
    var loadFinished = false
    var offset = 0

    var limit = DEFAULT_LIMIT
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * The offset grows by limit, not by loadedCount. A short page, such as 7 items when limit is
     * 20, marks the end, and no later scroll asks for more.
     */
    fun updateState(loadedCount: Int) {
        offset += limit
        if (loadedCount < limit) {
            loadFinished = true
        }
        this.loading = false
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        with(recyclerView) {
            this@Paging.layoutManager = getLayoutManager()
            addOnScrollListener(this@Paging)
        }
        // Only the first bind requests data. Binding again after pages have loaded just attaches
        // the listener once more.
        if (!loading && !loadFinished && offset == 0) {
            loading = true
            onLoadMore(limit, offset)
        }
    }

    open fun bindViewPager2(viewPager2: ViewPager2) {
        if (viewPager2.getChildAt(0) is RecyclerView) {
            with(viewPager2.getChildAt(0) as RecyclerView) {
                this@Paging.layoutManager = getLayoutManager() as LinearLayoutManager?
                addOnScrollListener(this@Paging)
            }
            if (!loadFinished && offset == 0) {
                loading = true
                onLoadMore(limit, offset)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItem = findLastVisiblePosition()
        // With offset 20, the next page is requested once position 14 is visible. The loading flag
        // blocks repeat requests while one is still pending.
        if (lastVisibleItem >= offset - LAST_ITEM_ADJUSTMENT && !loadFinished && !loading) {
            loading = true
            onLoadMore(limit, offset)
        }
    }

    private fun findLastVisiblePosition(): Int {
        return when (val currentLayoutManager = layoutManager) {
            is StaggeredGridLayoutManager -> getLastVisibleItem(currentLayoutManager.findLastVisibleItemPositions(null))
            is GridLayoutManager -> currentLayoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> currentLayoutManager.findLastVisibleItemPosition()
            else -> 0
        }
    }

    /**
     * Returns the largest position across the staggered spans, or 0 for an empty array.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    /**
     * Clears all paging state so the next bind, scroll or load starts again from offset 0.
     */
    fun reset() {
        offset = 0
        loadFinished = false
        loading = false
    }

    fun load() {
        loading = true
        onLoadMore(limit, offset)
    }

    abstract fun onLoadMore(limit: Int, offset: Int)

    companion object {
        private const val LAST_ITEM_ADJUSTMENT = 6
        private const val DEFAULT_LIMIT = 20
    }
}
