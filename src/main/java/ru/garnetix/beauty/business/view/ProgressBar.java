/*
 * Draws a circular progress indicator: a full rim circle, two thin contour circles hugging the
 * rim's outer and inner edges, and a bar arc that starts at the top and runs clockwise. Sizes and
 * colors are read from styled attributes by index when the view is built. onMeasure makes the view
 * square, onSizeChanged recomputes the circles, and setProgress redraws.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class ProgressBar extends View {
    private final Paint barPaint = new Paint();
    private final Paint rimPaint = new Paint();
    private final Paint contourPaint = new Paint();
    private RectF circleBounds = new RectF();
    private RectF circleOuterContour = new RectF();
    private RectF circleInnerContour = new RectF();

    private int barWidth;
    private int rimWidth;
    /**
     * Measured in degrees of sweep: 90 draws a quarter circle and 360 a full one.
     */
    private int progress = 0;
    private float contourSize;
    private int delayMillis = 400;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context.obtainStyledAttributes(attrs, R.styleable.ProgressBar));
    }

    private void initView(TypedArray a) {
        // The indices point into R.styleable.ProgressBar; widths fall back to 20 pixels when the
        // attribute is not set.
        barWidth = (int) a.getDimension(1, 20);
        rimWidth = (int) a.getDimension(7, 20);
        delayMillis = a.getInteger(4, delayMillis);
        if (delayMillis < 0)
            delayMillis = 0;
        contourSize = a.getDimension(3, 0);
        // The paints read their colors from the array, so this must run before recycle.
        setupPaints(a);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int fullWidth = getMeasuredWidth();
        int fullHeight = getMeasuredHeight();
        int diameter = fullWidth - getPaddingLeft() - getPaddingRight();
        int diameterHeight = fullHeight - getPaddingTop() - getPaddingBottom();
        // The smaller inner dimension becomes the diameter: 300x200 with 10 padding on each side
        // gives min(280, 180) = 180, so the view measures 200x200.
        if (diameter > diameterHeight) diameter = diameterHeight;
        int xpad = getPaddingLeft() + diameter + getPaddingRight();
        int ypad = diameter + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(xpad, ypad);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBounds();
        invalidate();
    }

    private void setupPaints(TypedArray a) {
        int basePaintColor = a.getColor(0, Beauty.getClr(R.color.white));
        barPaint.setColor(basePaintColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        int secondPaintColor = a.getColor(6, Beauty.getClr(R.color.body_text_1));
        rimPaint.setColor(secondPaintColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        int contourPaintColor = a.getColor(2, Beauty.getClr(R.color.transparent));
        contourPaint.setColor(contourPaintColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
    }

    private void setupBounds() {
        int w = getWidth();
        int h = getHeight();
        int delta = barWidth;
        // The circle is inset by the bar width so the bar's stroke, centered on the path, stays
        // inside the view.
        circleBounds = new RectF(delta, delta, w - delta, h - delta);
        // Offsetting by half the rim and half the contour puts each contour just outside the rim's
        // stroke: with rim 20 and contour 4, the inner contour is 12 pixels inside the bounds.
        circleInnerContour = new RectF(circleBounds.left + rimWidth / 2f + contourSize / 2f, circleBounds.top + rimWidth / 2f + contourSize / 2f, circleBounds.right - rimWidth / 2f - contourSize / 2f, circleBounds.bottom - rimWidth / 2f - contourSize / 2f);
        circleOuterContour = new RectF(circleBounds.left - rimWidth / 2f - contourSize / 2f, circleBounds.top - rimWidth / 2f - contourSize / 2f, circleBounds.right + rimWidth / 2f + contourSize / 2f, circleBounds.bottom + rimWidth / 2f + contourSize / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 360-degree sweep draws a full circle, so the start angle makes no difference.
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        canvas.drawArc(circleOuterContour, 360, 360, false, contourPaint);
        canvas.drawArc(circleInnerContour, 360, 360, false, contourPaint);
        // -90 is the top of the circle; the bar is drawn last so it sits over the rim.
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }
}
