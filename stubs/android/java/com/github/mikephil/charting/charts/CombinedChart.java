// Stand-in for MPAndroidChart's CombinedChart (library not served by Maven Central): bars and lines in one chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/**
 * Chart that draws bar and line data through a combined renderer, widening the x range so the
 * outer bars fit.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements BarDataProvider, LineDataProvider {

    /** Kinds of data, in the order they are drawn. */
    public enum DrawOrder {
        /**
         * Only bars and lines exist in this stub, unlike MPAndroidChart, which also has bubble,
         * candle and scatter kinds.
         */
        BAR, LINE
    }

    protected DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE};
    private boolean mDrawBarShadow = false;
    protected boolean mHighlightFullBarEnabled = false;

    {
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0)
            mDrawOrder = order;
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Bars reach half their width beyond the first and last x value. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        BarData bars = getBarData();
        if (bars != null && bars.hasValues())
            mXAxis.calculate(Math.min(mData.getXMin(), bars.getXMin() - bars.getBarWidth() / 2f),
                    Math.max(mData.getXMax(), bars.getXMax() + bars.getBarWidth() / 2f));
    }
}
