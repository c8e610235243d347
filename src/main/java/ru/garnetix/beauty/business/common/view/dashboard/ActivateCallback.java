/*
 * Receives a widget through onActivateClicked; WidgetsAdapter hands one shared instance to each
 * widget it shows.
 */
package ru.garnetix.beauty.business.common.view.dashboard;

public interface ActivateCallback {

    void onActivateClicked(DashboardWidget widget);
}
