/*
 * Single no-argument callback, onReturnNow, for the implementer to handle.
 */
package ru.garnetix.beauty.business.listener;

public interface ScheduleListener {
    void onReturnNow();
}
