/*
 * Stacks DayTimeLine rows vertically, each taking the full width and its own measured height.
 * Measuring is cached. Children are re-measured only when the incoming width differs from the last
 * one, or when setNumRows changed the row count; otherwise the previous measured size is kept.
 * Every child is cast to DayTimeLine during layout.
 */
package ru.garnetix.beauty.business.common.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DayTimeView extends ViewGroup {
    /**
     * Width used for the last full measure; a value of 0 forces the next onMeasure to re-measure.
     */
    private int oldWidthMeasureSize;
    private int oldNumRows;

    public DayTimeView(Context context) {
        super(context);
    }

    public DayTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (oldWidthMeasureSize != widthSize) {
            oldWidthMeasureSize = widthSize;

            // Rounds down to a multiple of four so the four columns of each line are equal: 403
            // becomes 400, giving 100 px columns.
            widthSize = widthSize / 4 * 4;
            int widthMeasureSpecLocal = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            int heightMeasureSpecLocal = MeasureSpec.makeMeasureSpec(widthSize / 4, MeasureSpec.EXACTLY);
            int childCount = getChildCount();
            int totalHeight = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    // DayTimeLine ignores the height spec and derives its height from its cells,
                    // so the width/4 height passed here does not decide the row height.
                    measureChild(child, widthMeasureSpecLocal, heightMeasureSpecLocal);
                    totalHeight += child.getMeasuredHeight();
                }
            }
            setMeasuredDimension(widthSize + 2, totalHeight);
        } else {
            // Reusing the old size skips re-measuring the children, which is why a change in row
            // count has to clear the cached width.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int start = 0;
        for (int i = 0; i < childCount; i++) {
            DayTimeLine child = (DayTimeLine) getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int end = start + child.getMeasuredHeight();
            child.layout(0, start, r - l, end);
            start = end;
        }
    }

    public void setNumRows(int numRows) {
        if (oldNumRows != numRows) {
            // Clearing the cached width makes the next measure pass recompute heights after rows
            // were shown or hidden.
            oldWidthMeasureSize = 0;
        }
        oldNumRows = numRows;
    }
}
