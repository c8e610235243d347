/*
 * Lays out one part-of-day row as a grid of four equal columns. The first child is a label in
 * column 0, and the following children are time cells in columns 1 to 3. Children from index 4 on
 * reuse columns 1 to 3 on a second row, which only gets space when setLines(2) was called before
 * measuring: onMeasure then doubles the height and onLayout halves it again for each row. Label
 * and cell height is 48 dp.
 */
package ru.garnetix.beauty.business.common.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garnetix.beauty.business.common.R;

public class DayTimeLine extends ViewGroup {
    /**
     * 48 dp converted to pixels once per instance, used as the exact height of the label and of
     * every cell.
     */
    private final int itemHeight;
    private int lines;

    public DayTimeLine(Context context) {
        super(context);
        DisplayMetrics m = getResources().getDisplayMetrics();
        itemHeight = (int) (48 * m.density);
    }

    public DayTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics m = getResources().getDisplayMetrics();
        itemHeight = (int) (48 * m.density);
    }

    public DayTimeLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics m = getResources().getDisplayMetrics();
        itemHeight = (int) (48 * m.density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            return;
        }

        // The spec size is taken as the content width; padding is added to it in
        // setMeasuredDimension below rather than subtracted here.
        int paddingH = widthMeasureSpec;
        int width_part = MeasureSpec.getSize(paddingH);

        View label = getChildAt(0);
        int hc = itemHeight;
        label.measure(MeasureSpec.makeMeasureSpec(width_part / 4, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hc, MeasureSpec.EXACTLY));

        int wc;
        int height = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Maps child index to column: 1 to 3 stay as they are, and 4 to 6 become columns 1 to
            // 3 of the second row, so child 5 goes to column 2.
            int col = i > 3 ? i - 3 : i;
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            wc = col * width_part / 4;

            // Cell width is the difference of two rounded-down boundaries, so the columns tile
            // with no gap: at width 402, column 1 runs from 100 to 201 and gets 101 px.
            child.measure(
                    MeasureSpec.makeMeasureSpec(width_part * (col + 1) / 4 - wc,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(hc, MeasureSpec.EXACTLY));

            if (child.getMeasuredHeight() > height) {
                height = child.getMeasuredHeight();
            }
        }

        // Both rows share one height, so two lines simply double the tallest cell.
        if (lines == 2) {
            height = height * 2;
        }

        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width_part + getPaddingLeft() + getPaddingRight(),
                height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        if (lines == 2) {
            height = height / 2;
        }
        int width = right - left;

        // label
        getChildAt(0).layout(0, 0, width / 4, height);

        // time cells: first three on the first row, the rest on the second
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);

            int col = i;
            if (i > 3) {
                col -= 3;
            }

            int start = col * width / 4;
            int end = (col + 1) * width / 4;

            // Children 1 to 3 give (i-1)/3 == 0 and take the top row; every later child goes to
            // the bottom row, which starts at the halved height.
            if ((i - 1) / 3 == 0) {
                child.layout(start, 0, end, height);
            } else {
                child.layout(start, height, end, 2 * height);
            }
        }
    }

    public TextView getLabel() {
        return (TextView) getChildAt(0);
    }

    /**
     * Cell i must contain a view with id time_spinner; that inner text view is returned, not the
     * cell itself.
     */
    public TextView getLabelAt(int i) {
        return getChildAt(i).findViewById(R.id.time_spinner);
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getLines() {
        return lines;
    }
}
