/*
 * A ViewPager that moves to page OFFSET whenever an adapter is set and sizes its own height as
 * rows times the model's item height. setModel and setRows must be called before the first
 * measure, because onMeasure reads both, and setupID reads the model too. Outside six-month mode,
 * each change in the computed height is reported to the listener with the old and new values, and
 * the pager is then measured again at exactly the stored height.
 */
package ru.garnetix.beauty.business.calendar.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.model.CalendarModel;

public class InfiniteViewPager extends ViewPager {
    /**
     * Static, so every instance shares it; setupID writes the model's pager id here and
     * generateViewId returns it.
     */
    private static int uniqueId;
    private HeightChangeListener heightChangeListener;
    private int rows;
    public static final int OFFSET = 1000;
    private CalendarModel model;
    private int viewHeight;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int generateViewId() {
        return uniqueId;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(OFFSET);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 6 rows with an item height of 100 px give a height of 600.
        final int height = rows * model.getItemHeight();
        if (!model.isSixMonth() && height != viewHeight) {
            notifyHeightChanged(viewHeight, height);
            // Layout params are written only for the first height; later changes just update
            // viewHeight and notify the listener.
            if (viewHeight == 0) getLayoutParams().height = height;
            viewHeight = height;
        }
        // Reached in six-month mode, where the block above is skipped, so the first measure still
        // sets a height there.
        if (viewHeight == 0) {
            viewHeight = rows * model.getItemHeight();
            getLayoutParams().height = viewHeight;
        }
        // The second pass forces the exact stored height; in six-month mode the first measurement
        // stands.
        if (!model.isSixMonth())
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));

    }

    private void notifyHeightChanged(int oldHeight, int height) {
        if (heightChangeListener != null) heightChangeListener.onHeightChange(oldHeight, height);
    }

    public void setHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setModel(CalendarModel model) {
        this.model = model;
    }

    public void setupID() {
        uniqueId = model.getPagerID();
        setId(generateViewId());
    }
}
