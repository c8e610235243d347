/*
 * Paints an underline for the SlidingTabLayout and a border across its bottom edge. The owning
 * layout sets the selected index and swipe fraction through scrollPage and setSelectedPosition,
 * and each call invalidates so onDraw blends the underline between the selected tab and the next.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

/**
 * View that handles the drawing of the page indicator and bottom border for the {@link SlidingTabLayout}.
 */
public class SlidingTabStrip extends LinearLayout {

    /**
     * A zero height makes the bottom border rectangle empty.
     */
    private static final int DEFAULT_BOTTOM_BORDER_HEIGHT = 0;
    private static final int SELECTED_INDICATOR_HEIGHT = 3;

    private final int bottomBorderHeight;
    private final Paint bottomBorderPaint;
    private int color = Beauty.getClr(R.color.theme_accent_2);

    private int selectedIndicatorHeight;
    private final Paint selectedIndicatorPaint;

    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, and without this call the underline would never be
        // painted.
        setWillNotDraw(false);

        final float density = Beauty.getDensity();


        bottomBorderHeight = (int) (density * DEFAULT_BOTTOM_BORDER_HEIGHT);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(color);

        // 3 dp converted to pixels, for example 9 px at density 3.
        selectedIndicatorHeight = (int) (SELECTED_INDICATOR_HEIGHT * density);
        selectedIndicatorPaint = new Paint();
        selectedIndicatorPaint.setColor(color);
    }

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public void scrollPage(int position, float selectionOffset) {
        selectedPosition = position;
        // The offset is the fraction of the way toward the tab at position + 1.
        this.selectionOffset = selectionOffset;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        invalidate();
    }

    /**
     * Takes a resolved color value, not a resource id, and applies it to both paints.
     */
    public void setColor(int color) {
        this.color = color;
        bottomBorderPaint.setColor(color);
        selectedIndicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();

        // Thick colored underline below the current selection
        if (getChildCount() > 0) {
            // selectedPosition must index an existing child, since its bounds are read without a
            // null check.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();

            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear blend toward the next tab: with tab 0 at 0 to 200 px, tab 1 at 200 to 400
                // px and an offset of 0.25, left becomes 50 and right 250.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }
            canvas.drawRect(left, height - selectedIndicatorHeight, right, height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderHeight, getWidth(), height, bottomBorderPaint);
    }
}
