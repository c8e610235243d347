// Stand-in for MPAndroidChart's BarDataSet (library not served by Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Bars stand on the zero line, so the range reaches down to 0. */
    @Override
    protected float entryYMin(BarEntry e) {
        return Math.min(0f, e.getY());
    }
}
