/*
 * Combines a bar renderer and a line renderer behind one MPAndroidChart DataRenderer for
 * CustomCombinedChart. The constructor builds the sub-renderer list from the chart's draw order.
 * Every drawing call walks that list in the same order, so earlier renderers paint beneath later
 * ones. Highlights are split per sub-renderer by matching each highlight's data index against the
 * position of that renderer's data in the combined data.
 */
package ru.garnetix.beauty.business.common.base.chart;

import android.graphics.Canvas;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomCombinedChartRenderer extends DataRenderer {

    /**
     * Weak so the renderer does not keep the chart alive; get() yields null once the chart is
     * collected, which createRenderers and drawHighlighted check.
     */
    protected WeakReference<Chart> mChart;

    /**
     * List that holds all the sub-renderers object
     */
    protected List<DataRenderer> mRenderers = new ArrayList<>(5);

    /**
     * Buffer for storing highlights.
     */
    protected List<Highlight> mHighlightBuffer = new ArrayList<>();

    public CustomCombinedChartRenderer(CustomCombinedChart chart, ChartAnimator animator,
                                       ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    /**
     * Creates the renderers needed for this combined-renderer in the required order...
     */
    public void createRenderers() {

        // Clearing first makes repeated calls rebuild rather than append; if the chart is already
        // gone the list stays empty and every draw call does nothing.
        mRenderers.clear();

        CustomCombinedChart chart = (CustomCombinedChart) mChart.get();

        if (chart == null)
            return;

        CustomCombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        // Only BAR and LINE entries produce a renderer, and only when the chart holds data of that
        // kind; e.g. an order of LINE, BAR with no bar data yields a single line renderer.
        for (CustomCombinedChart.DrawOrder order : orders) {

            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        mRenderers.add(new RoundedBarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void initBuffers() {

        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {

        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        Chart chart = mChart.get();

        if (chart == null)
            return;

        for (DataRenderer renderer : mRenderers) {

            BarLineScatterCandleBubbleData data = null;

            // Other renderer types leave data null, giving index -1, so they receive only
            // highlights whose data index is -1.
            if (renderer instanceof RoundedBarChartRenderer) {
                data = ((RoundedBarChartRenderer) renderer).getMChart().getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                data = ((LineChartRenderer) renderer).mChart.getLineData();
            }

            int dataIndex = data == null ? -1
                    : ((CombinedData) chart.getData()).getAllData().indexOf(data);

            // The buffer is reused for each renderer, so it is cleared here; toArray hands each
            // renderer its own array.
            mHighlightBuffer.clear();

            for (Highlight h : indices) {

                // A highlight reaches a renderer when it targets that renderer's data or carries
                // -1; with line data at position 1 of getAllData(), a highlight of index 1 reaches
                // only the line renderer while one of -1 reaches every renderer.
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1)
                    mHighlightBuffer.add(h);
            }

            renderer.drawHighlighted(c, mHighlightBuffer.toArray(new Highlight[mHighlightBuffer.size()]));
        }
    }

    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        Log.e("MPAndroidChart", "Erroneous call to drawValue() in CombinedChartRenderer!");
    }

    /**
     * Returns the sub-renderer object at the specified index.
     */
    public DataRenderer getSubRenderer(int index) {

        if (index >= mRenderers.size() || index < 0)
            return null;
        else
            return mRenderers.get(index);
    }

    /**
     * Returns all sub-renderers.
     */
    public List<DataRenderer> getSubRenderers() {
        // Returns the live list, so changes made through it alter what is drawn; setSubRenderers
        // likewise installs the caller's list itself.
        return mRenderers;
    }

    public void setSubRenderers(List<DataRenderer> renderers) {
        this.mRenderers = renderers;
    }
}
