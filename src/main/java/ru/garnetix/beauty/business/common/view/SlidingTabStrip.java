/*
 * Lays out tab views in a row and draws an underline beneath the selected tab, plus a full-width
 * bottom border. SlidingTabLayout passes it the current page and scroll fraction through
 * scrollPage and setSelectedPosition. Each of these calls invalidates, so onDraw repaints the
 * underline between two tabs. Both paints share one color, set at construction and replaced by
 * setColor.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;

public class SlidingTabStrip extends LinearLayout {

    /**
     * At 0 dp the border rectangle has zero height, so no border is visible.
     */
    private static final int DEFAULT_BOTTOM_BORDER_HEIGHT = 0;
    private static final int SELECTED_INDICATOR_HEIGHT = 3;

    private final int bottomBorderHeight;

    private final Paint bottomBorderPaint;

    private int selectedIndicatorHeight;
    private final Paint selectedIndicatorPaint;

    private int selectedPosition;
    private float selectionOffset;

    private int stripColor = App.getClr(R.color.blue);

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; clearing this flag lets the underline and border be
        // painted.
        setWillNotDraw(false);

        final float density = App.getDensity();

        bottomBorderHeight = (int) (DEFAULT_BOTTOM_BORDER_HEIGHT * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(stripColor);

        // 3 dp at density 2.0 gives a 6 px tall underline.
        selectedIndicatorHeight = (int) (SELECTED_INDICATOR_HEIGHT * density);
        selectedIndicatorPaint = new Paint();
        selectedIndicatorPaint.setColor(stripColor);
    }

    public void scrollPage(int position, float positionOffset) {
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        invalidate();
    }

    public void setColor(int color) {
        stripColor = color;
        bottomBorderPaint.setColor(color);
        selectedIndicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        int right;
        int left;

        if (tabCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            left = selectedTitle.getLeft();
            right = selectedTitle.getRight();

            // Interpolates linearly toward the next tab: at offset 0.25, with left 0 and the next
            // tab's left 200, the underline starts at 50. On the last tab there is no next tab, so
            // the underline stays under it.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            canvas.drawRect(left, height - selectedIndicatorHeight, right, height, selectedIndicatorPaint);
        }
        canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
    }
}
