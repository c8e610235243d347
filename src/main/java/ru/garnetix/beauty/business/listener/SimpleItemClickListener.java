/*
 * Generic callback that reports a clicked view and its position.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface SimpleItemClickListener {
    void onItemClick(View v, int position);
}
