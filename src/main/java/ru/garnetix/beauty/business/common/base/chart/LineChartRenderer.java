/*
 * Subclass of the library's line renderer that only keeps the chart it was built with in a public
 * field.
 */
package ru.garnetix.beauty.business.common.base.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of CustomCombinedChartRenderer, which reads the chart back through mChart.
 */
public class LineChartRenderer extends com.github.mikephil.charting.renderer.LineChartRenderer {

    public LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // The same provider object that was passed to the superclass.
        mChart = chart;
    }
}
