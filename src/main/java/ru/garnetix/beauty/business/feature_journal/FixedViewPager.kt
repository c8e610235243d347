/*
 * ViewPager whose touch handling catches IllegalArgumentException from the base class. The
 * exception is printed, and the event is reported as neither consumed nor intercepted instead of
 * propagating.
 */
package ru.garnetix.beauty.business.feature_journal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class FixedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }
}
