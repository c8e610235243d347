// Stand-in for sticky-headers-recyclerview's StickyRecyclerHeadersDecoration (the served 0.4.3 extends the pre-AndroidX
// support RecyclerView.ItemDecoration): draws a header above the first item of each group in a vertical list and keeps
// the current group's header pinned to the top until the next header pushes it away.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub places headers only for a vertical list laid out top to bottom, unlike the library's
 * decoration, which also handles horizontal and reversed layouts through its orientation provider.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaderViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /** Drops the cached header views, so they are created and bound again on the next draw. */
    public void invalidateHeaders() {
        mHeaderViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position))
            outRect.top = getHeader(parent, position).getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position))
                continue;
            boolean first = i == 0;
            if (!first && !startsGroup(position))
                continue;
            View header = getHeader(parent, position);
            int headerTop = child.getTop() - header.getHeight();
            if (first) {
                // pinned at the top, pushed up by the next group's header as it arrives
                headerTop = Math.max(top, headerTop);
                int next = nextGroupTop(parent, i, position);
                if (next != Integer.MAX_VALUE)
                    headerTop = Math.min(headerTop, next - header.getHeight());
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), headerTop);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** Top of the next visible group's header, or Integer.MAX_VALUE when none is visible. */
    private int nextGroupTop(RecyclerView parent, int childIndex, int position) {
        long id = mAdapter.getHeaderId(position);
        for (int j = childIndex + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (nextPosition == RecyclerView.NO_POSITION || mAdapter.getHeaderId(nextPosition) == id)
                continue;
            if (hasHeader(nextPosition))
                return next.getTop() - getHeader(parent, nextPosition).getHeight();
            return next.getTop();
        }
        return Integer.MAX_VALUE;
    }

    private boolean hasHeader(int position) {
        return position < mAdapter.getItemCount() && mAdapter.getHeaderId(position) >= 0;
    }

    private boolean startsGroup(int position) {
        if (!hasHeader(position))
            return false;
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderViews.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null)
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderViews.put(id, holder);
        }
        return holder.itemView;
    }
}
