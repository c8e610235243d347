// Stand-in for MPAndroidChart's CombinedChartRenderer (library not served by Maven Central): bar and line renderers in draw order.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        // Only BAR and LINE get a renderer here and other draw orders are skipped, while
        // MPAndroidChart also builds scatter, candle and bubble renderers.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR)
                mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
            else if (order == CombinedChart.DrawOrder.LINE)
                mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer r : mRenderers)
            r.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers)
            r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers)
            r.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers)
            r.drawExtras(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer r : mRenderers)
            r.drawHighlighted(c, indices);
    }
}
