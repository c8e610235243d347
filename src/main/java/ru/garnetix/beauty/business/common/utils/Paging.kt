/*
 * Tracks limit/offset paging for a RecyclerView and asks a callback for the next part when
 * scrolling nears the loaded end. The caller reports each result through updateState, which moves
 * the offset forward and detects the last page. The Parcelable methods save limit, offset, flags
 * and count; the callback and layout manager are not saved.
 */
package ru.garnetix.beauty.business.common.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class Paging : Parcelable {
    private var layoutManager: LinearLayoutManager? = null
    var callback: PagingCallback? = null

    /**
     * The constructor sets this to 20.
     */
    var limit: Int = 0
    var offset: Int = 0

    var isFinished: Boolean = false
    var isLoading: Boolean = false

    @JvmField
    var count: Int = 0

    constructor(callback: PagingCallback?) {
        limit = DEFAULT_LIMIT

        this.callback = callback
    }

    /**
     * With limit 20 and 12 rows loaded, offset becomes 20 and paging is finished.
     */
    fun updateState(loadedCount: Int) {
        offset += limit

        if (loadedCount < limit) isFinished = true
        isLoading = false
    }

    fun bindRecyclerView(recyclerView: RecyclerView?) {
        // Any layout manager other than a LinearLayoutManager makes this cast throw.
        layoutManager = recyclerView?.layoutManager as LinearLayoutManager?

        recyclerView?.addOnScrollListener(createScrollListener())

        // Loads only on a fresh state, so a restored pager with an offset above 0 does not load
        // again.
        if (!isFinished && offset == 0) {
            load()
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView,
                                    dx: Int, dy: Int) {
                val last = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0

                // After two pages, offset is 40, so the request fires once position 34 is fully
                // visible.
                if (last >= offset - 6 && !isFinished && !isLoading) {
                    isLoading = true
                    callback?.onNextPartNeed(limit, offset)
                }
            }
        }
    }

    fun reset() {
        offset = 0
        isFinished = false
        isLoading = false

        load()
    }

    fun setLoading() {
        isLoading = true
    }

    /**
     * The paging logic never reads this counter.
     */
    fun increaseCount(i: Int) {
        count += i
    }

    fun decreaseCount(i: Int) {
        count -= i
    }

    fun load() {
        isLoading = true
        callback?.onNextPartNeed(limit, offset)
    }

    /**
     * Fields must be read in the same order writeToParcel writes them. The callback comes back
     * null.
     */
    constructor(parcel: Parcel) : this(null) {
        limit = parcel.readInt()
        offset = parcel.readInt()
        isFinished = parcel.readByte().toInt() != 0
        isLoading = parcel.readByte().toInt() != 0
        count = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(limit)
        dest.writeInt(offset)
        dest.writeByte((if (isFinished) 1 else 0).toByte())
        dest.writeByte((if (isLoading) 1 else 0).toByte())
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    interface PagingCallback {
        fun onNextPartNeed(limit: Int, offset: Int)
    }

    /**
     * Parcelable needs the companion object to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Paging> {
        private const val DEFAULT_LIMIT = 20

        override fun createFromParcel(parcel: Parcel): Paging {
            return Paging(parcel)
        }

        override fun newArray(size: Int): Array<Paging?> {
            return arrayOfNulls(size)
        }

    }
}
