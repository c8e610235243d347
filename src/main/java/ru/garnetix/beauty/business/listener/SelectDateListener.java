/*
 * Callback that delivers a selected date as a long value.
 */
package ru.garnetix.beauty.business.listener;

public interface SelectDateListener {
    void onSelectDate(long date);
}
