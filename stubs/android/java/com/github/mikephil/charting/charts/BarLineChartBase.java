// Stand-in for MPAndroidChart's BarLineChartBase (library not served by Maven Central): a chart with x and two y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Lays out and draws a chart with an x axis and left and right y axes. calcMinMax turns the data's
 * ranges into axis ranges and label values. On each onDraw the chart reserves margins for the
 * labels and maps data values to pixels through one transformer per y axis. It then draws the grid
 * background, the grid and axis lines, the renderer's data clipped to the content area, the axis
 * labels, and last the renderer's extras and values. The label paint and grid paint are shared by
 * all these steps, so each step sets its own style before drawing.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint = new Paint();
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDragEnabled = true;

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mGridPath = new Path();

    {
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(dp(1f));
    }

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /**
     * Scale, pinch-zoom and drag flags are only stored in this stub and no gesture handling reads
     * them, unlike MPAndroidChart, where they govern touch zoom and drag.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            calcMinMax();
        }
        if (mRenderer != null)
            mRenderer.initBuffers();
        invalidate();
    }

    /** Axis ranges from the data; an empty chart keeps 0..1 unless bounds are set by hand. */
    protected void calcMinMax() {
        boolean empty = !mData.hasValues();
        mXAxis.calculate(empty ? 0f : mData.getXMin(), empty ? 1f : mData.getXMax());
        mAxisLeft.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.LEFT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(empty ? 0f : mData.getYMin(YAxis.AxisDependency.RIGHT),
                empty ? 1f : mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (mData == null)
            return;
        calculateOffsets();
        prepareTransformers();

        if (mDrawGridBackground)
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);

        drawGrid(canvas);

        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null)
            mRenderer.drawData(canvas);
        canvas.restoreToCount(clip);

        drawAxisLabels(canvas);

        // No legend, description, highlight or marker is drawn here, unlike MPAndroidChart, which
        // also draws the legend, the description and any highlights and markers.
        if (mRenderer != null) {
            mRenderer.drawExtras(canvas);
            mRenderer.drawValues(canvas);
        }
    }

    /** Room around the content area for the axis labels. */
    protected void calculateOffsets() {
        float pad = dp(4f);
        float left = pad, right = pad, top = pad, bottom = pad;
        if (mAxisLeft.isEnabled())
            left += widestLabel(mAxisLeft) + pad;
        if (mAxisRight.isEnabled())
            right += widestLabel(mAxisRight) + pad;
        if (mXAxis.isEnabled()) {
            float h = textHeight(mXAxis) + pad;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM)
                bottom += h;
            else
                top += h;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    protected void prepareTransformers() {
        float xMin = mXAxis.getAxisMinimum();
        float xRange = mXAxis.getAxisMaximum() - xMin;
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xRange,
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xRange,
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    private void drawGrid(Canvas canvas) {
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop(), bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setGridStyle(mXAxis);
            for (float v : mXAxis.mEntries) {
                float x = mLeftAxisTransformer.pixelX(v);
                if (x >= left && x <= right)
                    drawGridLine(canvas, x, top, x, bottom);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled())
                continue;
            Transformer t = getTransformer(axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                setGridStyle(axis);
                for (float v : axis.mEntries) {
                    float y = t.pixelY(v);
                    if (y >= top && y <= bottom)
                        drawGridLine(canvas, left, y, right, y);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() < 0f && axis.getAxisMaximum() > 0f) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(Color.GRAY);
                canvas.drawLine(left, t.pixelY(0f), right, t.pixelY(0f), mGridPaint);
            }
            if (axis.isDrawAxisLineEnabled()) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(Color.GRAY);
                float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
                canvas.drawLine(x, top, x, bottom, mGridPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(Color.GRAY);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, y, right, y, mGridPaint);
        }
    }

    private void setGridStyle(AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setPathEffect(axis.getGridDashedLine());
    }

    private void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        // a path, so that a dash effect is applied
        mGridPath.reset();
        mGridPath.moveTo(x1, y1);
        mGridPath.lineTo(x2, y2);
        canvas.drawPath(mGridPath, mGridPaint);
    }

    private void drawAxisLabels(Canvas canvas) {
        float pad = dp(4f);
        if (mXAxis.isEnabled()) {
            setLabelStyle(mXAxis, Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mViewPortHandler.contentBottom() + pad + textHeight(mXAxis)
                    : mViewPortHandler.contentTop() - pad;
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = mLeftAxisTransformer.pixelX(mXAxis.mEntries[i]);
                if (x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f)
                    canvas.drawText(mXAxis.getFormattedLabel(i), x, y, mAxisPaint);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled())
                continue;
            boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            setLabelStyle(axis, leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Transformer t = getTransformer(axis.getAxisDependency());
            float x = leftSide ? mViewPortHandler.contentLeft() - pad : mViewPortHandler.contentRight() + pad;
            for (int i = 0; i < axis.mEntryCount; i++)
                canvas.drawText(axis.getFormattedLabel(i), x, t.pixelY(axis.mEntries[i]) + textHeight(axis) / 2f, mAxisPaint);
        }
    }

    private void setLabelStyle(AxisBase axis, Paint.Align align) {
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextAlign(align);
    }

    private float widestLabel(AxisBase axis) {
        setLabelStyle(axis, Paint.Align.LEFT);
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++)
            widest = Math.max(widest, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        return widest;
    }

    private float textHeight(AxisBase axis) {
        mAxisPaint.setTextSize(axis.getTextSize());
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    protected static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
