/*
 * Swipe-to-refresh container that lets the refresh gesture intercept touches only while the linked
 * table's getPoint().y is 0 and it reports vertical scrolling; otherwise touches go to the
 * children.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.garnetix.beauty.business.view.tables.TableView;

public class JournalSwipeToRefresh extends SwipeRefreshLayout {

    private TableView customView;

    public JournalSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // setCustomView must run before the first touch, because the table is used without a null
        // check.
        if (customView.getPoint().y == 0
                && customView.isVerticalScroll()) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    public void setCustomView(TableView customView) {
        this.customView = customView;
    }
}
