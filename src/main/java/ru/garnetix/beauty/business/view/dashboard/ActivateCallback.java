/*
 * Receives the widget whose pay or extend button was tapped.
 */
package ru.garnetix.beauty.business.view.dashboard;

public interface ActivateCallback {
    void onActivateClicked(DashboardWidget widget);
}
