/*
 * Callback that reports a clicked view, its position and its selected state.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface UnusedServiceItemClickListener {
    void onItemClick(View v, int position, boolean selected);
}
