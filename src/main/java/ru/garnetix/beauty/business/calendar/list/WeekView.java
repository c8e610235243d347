/*
 * Lays out its children as one row of seven equal-width columns and sizes itself to the tallest
 * child.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WeekView extends ViewGroup {


    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxHeight = 0;
        // Cell widths come from the integer boundaries viewWidth * i / 7, so they sum to exactly
        // viewWidth; 100 px gives 14, 14, 14, 15, 14, 14, 15.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            int cellWidthSpec = MeasureSpec.makeMeasureSpec(viewWidth * (i + 1) / 7 - viewWidth * i / 7,
                    MeasureSpec.EXACTLY);
            // The width spec is reused as the height spec, which asks each cell to be square; the
            // row height is the tallest result.
            cell.measure(cellWidthSpec, cellWidthSpec);
            int cellHeight = cell.getMeasuredHeight();
            if (cellHeight > maxHeight) {
                maxHeight = cellHeight;
            }
        }

        // Padding is added around the content size.
        int width = viewWidth + getPaddingLeft() + getPaddingRight();
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Uses the same boundaries as onMeasure, and each child spans the full row height.
            child.layout(width * i / 7, 0, width * (i + 1) / 7, height);
        }
    }

    /**
     * Applies the same background resource to every current child.
     */
    public void setCellBackground(int dayBackgroundResId) {
        for (int i = 0;  i< getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(dayBackgroundResId);
        }
    }
}
