/*
 * Callback with two selection events: a Project with its position, or a position alone.
 */
package ru.garnetix.beauty.business.listener;

import ru.garnetix.beauty.business.common.entity.Project;

public interface DrawerListener {
    void onProjectSelected(Project project, int position);
    void onDrawerItemSelected(int position);
}
