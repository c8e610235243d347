/*
 * Draws a donut chart with one slice per item, each sized by its share of the summed values,
 * starting at the right-hand side and going clockwise. When there are no items or the total is
 * zero, a gray full circle is drawn instead. A white disc is drawn over the center last, so only a
 * ring stays visible. setItems stores the list and its total and then triggers a redraw.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.PieChartModel;

public class PieChartView extends View {
    private ArrayList<PieChartModel> items = new ArrayList<>();
    private final Paint whitePaint = new Paint();
    private final Paint emptyPaint;
    private float total;

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Beauty.getClr(R.color.white));

        emptyPaint = new Paint();
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(Beauty.getClr(R.color.header_gray));
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rectf = new RectF(0, 0, getWidth(), getHeight());
        float startAngle = 0;

        // A zero total is checked so that convertToDegrees never divides by it.
        if (items.isEmpty() || total == 0) {
            canvas.drawArc(rectf, 0, 360, true, emptyPaint);
        } else {
            for (PieChartModel model : items) {
                float degrees = convertToDegrees(model.getValue());

                canvas.drawArc(rectf, startAngle, degrees, true, model.getPaint());
                // Slices are laid end to end; values 1 and 3 give a total of 4 and sweeps of 90
                // and 270 degrees.
                startAngle += degrees;
            }
        }

        // The disc's radius is half the width minus the small_icon dimension, so the visible ring
        // is that thick.
        canvas.drawCircle(rectf.right / 2, rectf.bottom / 2, getWidth() / 2 - Beauty.getDimen(R.dimen.small_icon), whitePaint);
    }

    private float convertToDegrees(float value) {
        return 360 * (value / total);
    }

    public void setItems(ArrayList<PieChartModel> items) {
        // The list is stored by reference, but total is only summed here, so later changes to the
        // items need another setItems call.
        this.items = items;

        float total = 0;
        // Sum of all item values, fractions included.
        for (PieChartModel model : items)
            total += model.getValue();
        this.total = total;

        invalidate();
    }
}
