// Stand-in for MPAndroidChart's CombinedData (library not served by Maven Central): bar and line data in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IDataSet<? extends Entry>> {

    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    /** The sub data objects that are set, bars first. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> data = new ArrayList<>();
        if (mBarData != null)
            data.add(mBarData);
        if (mLineData != null)
            data.add(mLineData);
        return data;
    }

    /** The data sets of all sub data objects, so ranges, colours and fonts apply to all of them. */
    @Override
    protected void calcMinMax() {
        if (mDataSets == null)
            mDataSets = new ArrayList<>();
        mDataSets.clear();
        if (mBarData != null)
            mDataSets.addAll(mBarData.getDataSets());
        if (mLineData != null)
            mDataSets.addAll(mLineData.getDataSets());
        super.calcMinMax();
    }
}
