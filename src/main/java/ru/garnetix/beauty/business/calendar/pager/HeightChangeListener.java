/*
 * Callback reporting a calendar's new minimum and maximum heights.
 */
package ru.garnetix.beauty.business.calendar.pager;

public interface HeightChangeListener {

    // изменилась высота
    void onHeightChange(int min, int max);
}
