/*
 * Lays out a single child pinned to the left edge. The child fills the parent's height minus its
 * own top and bottom padding, at whatever width it measures itself to. onMeasure fixes that height
 * exactly, and onLayout reuses the same padding values, so the child sits inside that inset.
 */
package ru.garnetix.beauty.business.common.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChooseTimeView extends ViewGroup {
    public ChooseTimeView(Context context) {
        super(context);
    }

    public ChooseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final View child = getChildAt(0);

        if (child.getVisibility() == VISIBLE) {
            int childTopPadding = child.getPaddingTop();
            int childBottomPadding = child.getPaddingBottom();

            // Width is passed as UNSPECIFIED with the parent's size only as a hint, so the child
            // may end up wider than the parent. Height is exact: a 200 px parent with child
            // padding of 10 top and 20 bottom gives 170 px.
            child.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(measuredHeight - childBottomPadding - childTopPadding, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final View child = getChildAt(0);

        int width = child.getMeasuredWidth();

        int top = child.getPaddingTop();
        int right = width;
        // With t=0, b=200 and the same paddings, the child spans 10 to 180, matching the 170 px
        // measured height.
        int bottom = b - t - child.getPaddingBottom();

        child.layout(0, top, right, bottom);
    }
}
