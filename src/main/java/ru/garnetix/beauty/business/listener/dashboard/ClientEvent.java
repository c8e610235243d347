/*
 * DashboardEvent that reports a new entry by phone and names, or an action by phone alone.
 */
package ru.garnetix.beauty.business.listener.dashboard;

public interface ClientEvent extends DashboardEvent {
    void onNewClicked(String phone, String firstname, String lastname);
    void onSimpleTypeClicked(String phone);
}
