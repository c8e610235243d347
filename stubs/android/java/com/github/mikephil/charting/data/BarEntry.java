// Stand-in for MPAndroidChart's BarEntry (library not served by Maven Central): a bar, stacked when given several values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
        mYVals = null;
    }

    /** A stacked bar: y is the sum of the values, which are drawn bottom to top in this order. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null)
            for (float v : vals)
                sum += v;
        return sum;
    }
}
