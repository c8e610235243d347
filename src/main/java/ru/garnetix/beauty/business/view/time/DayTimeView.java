/*
 * Stacks its visible DayTimeLine children from top to bottom, each at the full width and its own
 * measured height. onMeasure caches by width: when the width equals lastMeasuredWidth, it reports
 * the previous size without measuring again. setNumRows clears that cache when the row count
 * changes, which forces the next measure to run. Every child must be a DayTimeLine, because
 * onLayout casts each one.
 */
package ru.garnetix.beauty.business.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Контейнер для DayTimeLine
 */
public class DayTimeView extends ViewGroup {
    
    private int numRows;
    /**
     * A value of 0 means not measured yet; it is also the value setNumRows resets to.
     */
    private int lastMeasuredWidth;

    public DayTimeView(Context context) {
        super(context);
    }

    public DayTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) return;

        final int w = MeasureSpec.getSize(widthMeasureSpec);

        // Ширина не изменилась - оставляем прежние размеры
        if (lastMeasuredWidth == w) {
            // The children keep their earlier measurements too, so content changes inside the
            // lines only show once the width changes or setNumRows clears the cache.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }
        lastMeasuredWidth = w;

        // Ширина кратна четырем, чтобы не было проблем с округлением
        final int dh = w / 4;
        // For example, w = 403 gives dh = 100 and dw = 400.
        final int dw = dh * 4;

        final int pw = MeasureSpec.makeMeasureSpec(dw, MeasureSpec.EXACTLY);
        final int ph = MeasureSpec.makeMeasureSpec(dh, MeasureSpec.EXACTLY);

        int childCount = getChildCount();
        int h = 0;
        for (int i = 0; i < childCount; i++) {
            // Строчка спинеров - это группа
            View v = getChildAt(i);
            if (v.getVisibility() == VISIBLE) {
                // DayTimeLine ignores the height spec and sizes itself from its itemHeight and
                // lines.
                measureChild(v, pw, ph);
                h += v.getMeasuredHeight();
            }
        }

        // The width is the rounded-down multiple of four plus 2 px; the height is the sum of the
        // visible lines.
        setMeasuredDimension(dw + 2, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            DayTimeLine line = (DayTimeLine) getChildAt(i);
            if (line.getVisibility() == GONE) {
                continue;
            }
            int bottom = top + line.getMeasuredHeight();
            // Each line spans the full width given by the parent, not dw.
            line.layout(0, top, r - l, bottom);
            top = bottom;
        }
    }

    public void setNumRows(int numRows) {
        // numRows is read only here, to detect a change.
        if (this.numRows != numRows) {
            // Если кол-во строк изменилось, значит есть изменения, надо обновить
            lastMeasuredWidth = 0;
        }
        this.numRows = numRows;
    }
}
