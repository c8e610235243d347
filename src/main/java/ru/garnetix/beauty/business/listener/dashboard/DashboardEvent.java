/*
 * Empty marker interface that groups dashboard event callbacks under one type.
 */
package ru.garnetix.beauty.business.listener.dashboard;

public interface DashboardEvent {
}
