/*
 * Callback that forwards one MotionEvent for single-touch handling.
 */
package ru.garnetix.beauty.business.listener;

import android.view.MotionEvent;

public interface SingleTouchCallback {
    void onSingleTouch(MotionEvent event);
}
