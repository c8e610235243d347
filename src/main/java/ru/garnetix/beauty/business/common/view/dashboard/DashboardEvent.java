/*
 * Empty marker type that dashboard event interfaces such as ClientEvent extend.
 */
package ru.garnetix.beauty.business.common.view.dashboard;

public interface DashboardEvent {
}
