package ru.garnetix.beauty.business.feature_journal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.garnetix.beauty.business.feature_journal.tables.TableView

class JournalSwipeToRefresh (context: Context, attrs: AttributeSet): SwipeRefreshLayout(context, attrs) {
    /**
     * Must be set for pull-to-refresh to work; while null, the condition below is false and no
     * touch is intercepted.
     */
    var customView: TableView? = null

    // Refresh gesture is only intercepted when the table sits at its top and scrolls vertically
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (customView?.point?.y == 0f && customView?.isVerticalScroll() == true) {
            return super.onInterceptTouchEvent(ev)
        } else {
            return false
        }

    }
}
