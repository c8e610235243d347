// Stand-in for MPAndroidChart's BarChartRenderer (library not served by Maven Central): draws bars, stacked ones bottom to top.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    private final RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null)
            return;
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = t.pixelX(e.getX() - half);
                float right = t.pixelX(e.getX() + half);
                if (mChart.isDrawBarShadowEnabled()) {
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentBottom(), mRenderPaint);
                }
                float[] vals = e.getYVals();
                if (vals == null) {
                    mRenderPaint.setColor(set.getColor(i));
                    drawBar(c, left, t.pixelY(e.getY()), right, t.pixelY(0f));
                    continue;
                }
                float base = 0f;
                for (int k = 0; k < vals.length; k++) {
                    mRenderPaint.setColor(set.getColor(k));
                    // Only stack segments are scaled by the animator's y phase in this stub; plain
                    // bars ignore it, while MPAndroidChart animates every bar.
                    drawBar(c, left, t.pixelY(base + vals[k] * mAnimator.getPhaseY()), right, t.pixelY(base));
                    // Negative and positive stack values share one running base here, unlike
                    // MPAndroidChart, which stacks negative values downward from zero on their
                    // own.
                    base += vals[k];
                }
            }
        }
    }

    /** Draws one bar or stack segment; a subclass may give it another shape. */
    protected void drawBar(Canvas c, float left, float top, float right, float bottom) {
        mBarRect.set(left, Math.min(top, bottom), right, Math.max(top, bottom));
        if (mBarRect.height() > 0f)
            c.drawRect(mBarRect, mRenderPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null)
            return;
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled())
                continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = t.pixelX(e.getX());
                float[] vals = e.getYVals();
                if (vals == null) {
                    drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), x,
                            t.pixelY(e.getY()) - dp(4f), set.getValueTextColor());
                    continue;
                }
                // each stack value in the middle of its segment
                float base = 0f;
                for (float v : vals) {
                    float middle = t.pixelY(base + v / 2f) + mValuePaint.getTextSize() / 3f;
                    drawValue(c, set.getValueFormatter().getFormattedValue(v), x, middle, set.getValueTextColor());
                    base += v;
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Empty in this stub, so highlighted bars are not marked, unlike MPAndroidChart, which draws a
     * highlight over them.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
