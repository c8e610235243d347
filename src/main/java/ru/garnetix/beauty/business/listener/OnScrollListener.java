/*
 * Callback that reports horizontal and vertical scroll distances as floats.
 */
package ru.garnetix.beauty.business.listener;

public interface OnScrollListener {
    void onScrolled(float distanceX, float distanceY);
}
