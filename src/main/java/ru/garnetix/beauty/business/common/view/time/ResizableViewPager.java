/*
 * Sizes the pager to the page currently shown. It finds the MultiEntryTimeView whose stored
 * position matches the current item, then measures itself at that view's line count times the
 * sub-toolbar height. When no page matches, or the page has no lines yet, the default ViewPager
 * measurement stands.
 */
package ru.garnetix.beauty.business.common.view.time;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.R;

public class ResizableViewPager extends ViewPager {
    private int viewHeight;
    private final int itemHeight = Beauty.getDimen(R.dimen.sub_toolbar_height);

    public ResizableViewPager(Context context) {
        super(context);
    }

    public ResizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default pass runs first so that an early return still leaves a valid measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MultiEntryTimeView currentView = getCurrentView(getCurrentItem());

        if (currentView == null) {
            return;
        }

        int h = currentView.getLineCount();

        if (h == 0) {
            return;
        }

        // For 3 lines and a 50 px item height this gives 150 px.
        h = h * itemHeight;

        if (h != viewHeight) {
            if (viewHeight == 0) {
                // Layout params are written only for the first non-zero height; later changes only
                // update viewHeight and take effect through the exact spec below.
                getLayoutParams().height = h;
            }

            viewHeight = h;
        }

        if (viewHeight == 0) {
            viewHeight = currentView.getLineCount() * itemHeight;
            getLayoutParams().height = viewHeight;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Every child must be a MultiEntryTimeView whose setPosition was called; returns null when no
     * child holds the position.
     */
    public MultiEntryTimeView getCurrentView(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            final MultiEntryTimeView child = (MultiEntryTimeView) getChildAt(i);
            final int pos = child.getPosition();
            if (pos == position) {
                return child;
            }
        }

        return null;
    }
}
