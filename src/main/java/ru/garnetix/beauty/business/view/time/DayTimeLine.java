/*
 * Lays out one labelled group of spinners: the label fills the first quarter of the width, and up
 * to six spinner cells share the other three quarter-width columns on one or two rows. Children
 * 1–3 fill the first row and children 4–6 the second, in the same columns 1–3. setLines must be
 * called with 2 before measuring for the second row to get any height. getSpinnerAt finds the
 * time_spinner inside the child at a given index.
 */
package ru.garnetix.beauty.business.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import ru.garnetix.beauty.business.R;

/**
 * Строчка со спинерами
 */
public class DayTimeLine extends ViewGroup {

    /**
     * A value of 2 doubles the measured height and splits the laid-out height into two rows; any
     * other value, including the default 0, means one row.
     */
    private int lines;
    /**
     * 48 dp converted to pixels, the exact height given to the label and to each spinner cell when
     * measuring.
     */
    private final int itemHeight;

    public DayTimeLine(Context context) {
        super(context);
        itemHeight = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public DayTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public DayTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) return;

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;

        View labelView = getChildAt(0);
        labelView.measure(MeasureSpec.makeMeasureSpec(w / 4, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));

        for (int i = 1; i < getChildCount(); i++) {
            // каждый спинер занимает четверть ширины
            int spinnerNum = i > 3 ? i - 3 : i;

            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;

            // Each child is measured at the width of the column onLayout gives it. With integer
            // division the quarters differ by at most 1 px. For example, w = 401 gives 100, 100,
            // 100, 101.
            int startWeight = w * spinnerNum / 4;
            int endWeight = w * (spinnerNum + 1) / 4;

            v.measure(MeasureSpec.makeMeasureSpec(endWeight - startWeight, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Only spinner cells count toward maxHeight, not the label; if every spinner is GONE
            // it stays 0.
            if (v.getMeasuredHeight() > maxHeight) {
                maxHeight = v.getMeasuredHeight();
            }
        }
        if (lines == 2) {
            // For example, at density 3 itemHeight is 144 px, so two rows give 288 px.
            maxHeight = maxHeight * 2;
        }

        setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(),
                maxHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This local value shadows the field: the row height comes from the actual bounds, halved
        // when there are two rows.
        int itemHeight = b - t;
        if (lines == 2) {
            itemHeight = itemHeight / 2;
        }

        int width = r - l;

        // Первый child - это label
        View labelView = getChildAt(0);
        labelView.layout(0, 0, width / 4, itemHeight);

        for (int i = 1; i < getChildCount(); i++) {
            int column = i;
            if (i > 3) {
                // когда переход на второй ряд спинеров, то нужно вернуться в начало
                column -= 3;
            }
            View v = getChildAt(i);
            // Children 1–3 give row 0 and children 4–6 give row 1.
            int row = (i-1) / 3;

            // For width 400 and column 2, the child spans x = 200 to 300.
            int startWeight = width * column / 4;
            int endWeight = width * (column + 1) / 4;
            if (row == 0) {
                v.layout(startWeight, 0, endWeight, itemHeight);
            } else {
                v.layout(startWeight, itemHeight, endWeight, itemHeight * 2);
            }

        }
    }

    public TextView getLabel() {
        return (TextView) getChildAt(0);
    }

    /**
     * position is a child index, so 1–6 for the spinner cells; the spinner is looked up inside
     * that child, so a child may wrap it.
     */
    public AppCompatSpinner getSpinnerAt(int position) {
        View v = getChildAt(position);
        return v.findViewById(R.id.time_spinner);
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getLines() {
        return lines;
    }
}
