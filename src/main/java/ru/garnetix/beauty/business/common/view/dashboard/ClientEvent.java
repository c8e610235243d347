/*
 * Extends DashboardEvent; ClientTypesAdapter calls onSimpleTypeClicked with a clicked row's key.
 */
package ru.garnetix.beauty.business.common.view.dashboard;

public interface ClientEvent extends DashboardEvent {

    void onSimpleTypeClicked(String key);

    void onNewClicked(String title, String description, String color);
}
