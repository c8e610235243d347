/*
 * Holds one pie-chart slice: a label, a colour resolved through Beauty.getClr with an anti-aliased
 * Paint ready for drawing, and an amount. The amount comes either from a DashboardValue or from a
 * raw sum string, and getValue reads whichever is set.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.Paint;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.dashboard.DashboardValue;

public class PieChartModel {

    private String sum;
    private String label;
    private int color;

    private DashboardValue value;

    private Paint paint;

    /**
     * A null json gives an empty DashboardValue instead of failing.
     */
    public PieChartModel(int color, String label, JSON json) {
        value = json == null ? new DashboardValue() : new DashboardValue(json);
        paint = new Paint();
        this.color = Beauty.getClr(color);
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        this.label = label;
    }

    public PieChartModel(String label, int color, DashboardValue value) {
        this.value = value;
        paint = new Paint();
        this.color = Beauty.getClr(color);
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        this.label = label;
    }

    public PieChartModel(String label, int color, String sum) {
        // A sum of exactly "0" is replaced by an empty DashboardValue, which getValue then reads;
        // any other string, "0.0" included, is kept as the sum, and getDashboardValue then returns
        // null.
        if (sum.equals("0")) {
            value = new DashboardValue();
            this.sum = null;
        } else {
            this.sum = sum;
        }
        paint = new Paint();
        this.color = Beauty.getClr(color);
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        this.label = label;
    }

    public DashboardValue getDashboardValue() {
        return value;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getValue() {
        // A stored sum wins, so "12.5" returns 12.5f; otherwise the DashboardValue's string is
        // parsed, and text that is not a number throws NumberFormatException.
        if (sum != null) return Float.parseFloat(sum);
        return Float.parseFloat(value.getValue());
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
