/*
 * A ViewPager whose height becomes sub_toolbar_height multiplied by the line count of the page
 * whose position matches the current item. It first measures normally, then, if such a page
 * reports lines, measures again at that exact height.
 */
package ru.garnetix.beauty.business.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

/**
 * ViewPager, высота которого подгоняется под число строк текущей страницы
 */
public class ResizableViewPager extends ViewPager {

    /**
     * Read once at construction from the dimension resource.
     */
    private final int itemHeight = (int) Beauty.getDimen(R.dimen.sub_toolbar_height);
    /**
     * The last computed height; 0 until a matching page with lines is found.
     */
    private int viewHeight;

    public ResizableViewPager(Context context) {
        super(context);
    }

    public ResizableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the pager and its pages a size even when one of the early returns
        // below is taken.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.EXACTLY;

        MultiEntryTimeView view = getCurrentView(getCurrentItem());
        if (view == null) {
            return;
        }

        int lineCount = view.getLineCount();
        if (lineCount == 0) return;

        // For example, 3 lines with an item height of 56 px give 168 px.
        int newHeight = itemHeight * lineCount;
        if (newHeight != viewHeight) {
            if (viewHeight == 0) {
                // The layout params height is written only for the first nonzero height; later
                // changes reach only viewHeight and the exact spec below.
                getLayoutParams().height = newHeight;
            }
            viewHeight = newHeight;
        }
        if (viewHeight == 0) {
            viewHeight = itemHeight * lineCount;
            getLayoutParams().height = viewHeight;
        }

        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(viewHeight, mode));
    }

    /**
     * position is compared with each child's getPosition, not with its child index; every child
     * must be a MultiEntryTimeView.
     */
    public MultiEntryTimeView getCurrentView(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            MultiEntryTimeView v = (MultiEntryTimeView) getChildAt(i);
            if (v.getPosition() == position) {
                return v;
            }
        }
        return null;
    }
}
