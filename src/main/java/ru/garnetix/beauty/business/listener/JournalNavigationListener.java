/*
 * Callback that reports a clicked view with its string tag and long id.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface JournalNavigationListener {
    void onNavItemClicked(View v, String tag, long id);
}
