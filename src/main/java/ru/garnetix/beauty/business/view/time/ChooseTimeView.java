/*
 * A container that takes the full size it is offered and sizes and places only its first child, a
 * spinner. onMeasure gives the spinner the parent height minus the spinner's own top and bottom
 * padding. onLayout places it at the left edge between those same two paddings, so both methods
 * must agree on that inset.
 */
package ru.garnetix.beauty.business.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Layout, который занимает всю доступную высоту и ширину
 */
public class ChooseTimeView extends ViewGroup {

    public ChooseTimeView(Context context) {
        super(context);
    }

    public ChooseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The first child is cast to AppCompatSpinner, so it must exist and be that type; any
        // other children are neither measured nor laid out here.
        AppCompatSpinner spinner = (AppCompatSpinner) getChildAt(0);

        if (spinner.getVisibility() == VISIBLE) {
            final int topPadding = spinner.getPaddingTop();
            final int bottomPadding = spinner.getPaddingBottom();
            // The width spec is UNSPECIFIED, so the spinner picks its own width, while the height
            // is exact; for example h = 200 with paddings 8 and 8 gives a 184 px tall spinner.
            spinner.measure(
                    MeasureSpec.makeMeasureSpec(w,MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h - bottomPadding - topPadding, MeasureSpec.EXACTLY));
        }
        // This view always reports the full spec sizes, whatever the spec mode.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int topPadding = child.getPaddingTop();
        int bottomPadding = child.getPaddingBottom();
        // b - t is this view's height, so the child spans from topPadding down to height -
        // bottomPadding and keeps the width measured in onMeasure.
        child.layout(0, topPadding, childWidth, b - t - bottomPadding);

    }
}
