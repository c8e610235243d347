/*
 * Subclass of the library's bar renderer that changes no drawing and only exposes the chart it
 * draws for.
 */
package ru.garnetix.beauty.business.common.base.chart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of CustomCombinedChartRenderer; getMChart gives the chart whose bar data it draws.
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                                   ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public BarDataProvider getMChart() {
        // Returns the superclass's protected mChart, the provider given to the constructor.
        return mChart;
    }
}
