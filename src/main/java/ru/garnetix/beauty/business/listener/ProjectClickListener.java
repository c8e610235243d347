/*
 * Callbacks for clicking a project view at a position or asking to add one.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface ProjectClickListener {
    void onProjectClick(View v, int position);
    void onProjectAdd();
}
