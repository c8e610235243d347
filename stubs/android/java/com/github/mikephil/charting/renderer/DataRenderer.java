// Stand-in for MPAndroidChart's DataRenderer (library not served by Maven Central): draws a chart's data on a canvas.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(9f * Resources.getSystem().getDisplayMetrics().density);
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /** Draws one value label centred at (x, y). */
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    /**
     * Not part of the library's DataRenderer, which converts dp through its Utils class; this stub
     * scales by the system display density.
     */
    protected static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }
}
