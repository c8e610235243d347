/*
 * Callback that passes an Integer title resource id when typing ends.
 */
package ru.garnetix.beauty.business.listener;

public interface TypeCallback {
    void onTypeEnd(Integer titleRes);
}
