/*
 * Offset-based paging state for a RecyclerView list. It asks a PagingCallback for the next limit
 * items when the user scrolls near the end of what is loaded, and the caller reports each page
 * back through updateState. isLoading keeps one scroll request in flight, and isLoadFinished stops
 * requests once a short page arrives. Only limit, offset and the two flags survive a Parcel, so
 * after restoring, the callback has to be set again with setCallback and the view rebound.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Paging implements Parcelable {

    public static final Parcelable.Creator<Paging> CREATOR = new Parcelable.Creator<Paging>() {
        @Override
        public Paging createFromParcel(Parcel source) {
            return new Paging(source);
        }

        @Override
        public Paging[] newArray(int size) {
            return new Paging[size];
        }
    };
    private static final int DEFAULT_LIMIT = 20;
    private int limit = DEFAULT_LIMIT;
    private int offset = 0;
    private boolean isLoadFinished;
    private boolean isLoading = false;
    /**
     * Kept apart from offset, and changed only through setCount, increaseCount and decreaseCount.
     */
    private int count;
    private PagingCallback callback;
    private LinearLayoutManager layoutManager;

    /**
     * Reads the fields in the exact order writeToParcel writes them. count, callback and
     * layoutManager stay unset.
     */
    private Paging(Parcel source) {
        limit = source.readInt();
        offset = source.readInt();
        isLoadFinished = source.readByte() != 0;
        isLoading = source.readByte() != 0;
    }

    public Paging(PagingCallback callback) {
        this.callback = callback;
    }

    public void setCallback(PagingCallback callback) {
        this.callback = callback;
    }

    /**
     * Called after each page. offset grows by limit whatever the page size. For example, with
     * limit 20, pages of 20, 20 and 7 give offsets 20, 40 and 60, and the page of 7 marks the end.
     */
    public void updateState(int lastLoadedSize) {
        offset += limit;
        if (lastLoadedSize < limit)
            isLoadFinished = true;
        isLoading = false;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        // The cast needs a LinearLayoutManager on the view.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(createScrollListener());
        // The first page is requested only for a fresh or reset state, so rebinding a Paging whose
        // offset is above zero does not reload.
        if (!isLoadFinished && offset == 0) {
            load();
        }
    }

    public boolean isFinished() {
        return isLoadFinished;
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Asks for more once the last fully visible position is within 6 of offset. For
                // example, offset 40 triggers at position 34.
                if ((lastVisibleItemPosition >= (offset - 6)) && !isLoadFinished && !isLoading) {
                    isLoading = true;
                    callback.onNextPartNeed(limit, offset);
                }
            }
        };
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Clears position and flags but keeps limit and count.
     */
    public void reset() {
        offset = 0;
        isLoadFinished = false;
        isLoading = false;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeByte(isLoadFinished ? (byte) 1 : (byte) 0);
        dest.writeByte(isLoading ? (byte) 1 : (byte) 0);
    }

    public void setLoading() {
        this.isLoading = true;

    }

    /**
     * Clears the loading flag after a failed request, so the same page can be requested again.
     */
    public void cancelLoading() {
        this.isLoading = false;
    }

    public void increaseCount(int count) {
        this.count += count;
    }

    public void decreaseCount(int count) {
        this.count -= count;

    }

    public void load() {
        // Requests unconditionally, without checking isLoading or isLoadFinished.
        isLoading = true;
        callback.onNextPartNeed(limit, offset);
    }

    public interface PagingCallback {
        void onNextPartNeed(int limit, int offset);
    }

    public int getCount() {
        return count;
    }
}
