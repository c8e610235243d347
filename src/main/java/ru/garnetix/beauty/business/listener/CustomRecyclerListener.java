/*
 * Callback that receives a RecyclerView and a flag saying whether all items are checked.
 */
package ru.garnetix.beauty.business.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface CustomRecyclerListener {
    void onItemClick(RecyclerView view, boolean allChecked);
}
