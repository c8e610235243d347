/*
 * Single-method listener that is handed the MotionEvent of a single touch.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import android.view.MotionEvent

interface SingleTouchCallback {
    fun onSingleTouch(event: MotionEvent)
}
