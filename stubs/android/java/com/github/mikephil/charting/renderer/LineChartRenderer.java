// Stand-in for MPAndroidChart's LineChartRenderer (library not served by Maven Central): draws straight, stepped or curved lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    private final Path mPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null)
            return;
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0)
                continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float[] px = new float[n * 2];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i * 2] = e.getX();
                px[i * 2 + 1] = e.getY();
            }
            // The animator's phases are not applied to these points, so lines do not animate,
            // unlike MPAndroidChart.
            t.pointValuesToPixel(px);
            buildPath(set, px);

            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(mPath);
                fill.lineTo(px[(n - 1) * 2], mViewPortHandler.contentBottom());
                fill.lineTo(px[0], mViewPortHandler.contentBottom());
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            // The width is converted from dp here because the data set stub stores dp.
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            c.drawPath(mPath, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);

            if (set.isDrawCirclesEnabled())
                for (int i = 0; i < n; i++)
                    c.drawCircle(px[i * 2], px[i * 2 + 1], dp(4f), mRenderPaint);
        }
    }

    private void buildPath(ILineDataSet set, float[] px) {
        mPath.reset();
        int n = px.length / 2;
        mPath.moveTo(px[0], px[1]);
        for (int i = 1; i < n; i++) {
            float x = px[i * 2], y = px[i * 2 + 1];
            float prevX = px[i * 2 - 2], prevY = px[i * 2 - 1];
            LineDataSet.Mode mode = set.getMode();
            if (mode == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x, prevY);
                mPath.lineTo(x, y);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2f;
                mPath.cubicTo(midX, prevY, midX, y, x, y);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points follow the slope through the neighbouring points
                float intensity = set.getCubicIntensity();
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, n - 1);
                float c1x = prevX + (x - px[before * 2]) * intensity;
                float c1y = prevY + (y - px[before * 2 + 1]) * intensity;
                float c2x = x - (px[after * 2] - prevX) * intensity;
                float c2y = y - (px[after * 2 + 1] - prevY) * intensity;
                mPath.cubicTo(c1x, c1y, c2x, c2y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null)
            return;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled())
                continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                drawValue(c, set.getValueFormatter().getFormattedValue(e.getY()), t.pixelX(e.getX()),
                        t.pixelY(e.getY()) - dp(6f), set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
