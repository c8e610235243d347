// Stand-in for sticky-headers-recyclerview's StickyRecyclerHeadersAdapter (the served 0.4.3 is built on the
// pre-AndroidX support RecyclerView, which the app's androidx RecyclerView cannot take).
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** Items with the same id share one header; a negative id means the item has no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
