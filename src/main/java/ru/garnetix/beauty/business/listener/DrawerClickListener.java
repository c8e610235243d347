/*
 * Callback that reports a clicked view with its group and child positions.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface DrawerClickListener {
    void onDrawerItemClicked(View v, int groupPosition, int childPosition);
}
