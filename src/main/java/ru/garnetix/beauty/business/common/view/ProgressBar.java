/*
 * Draws a circular progress indicator: a full rim circle, a contour circle along each edge of the
 * rim, and a bar arc that starts at the top and sweeps clockwise by progress degrees. Widths and
 * colours are read from XML attributes once, in the constructor. onMeasure makes the view square,
 * onSizeChanged rebuilds the three rectangles from the final size, and onDraw only strokes them.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.R;

public class ProgressBar extends View {
    private final Paint barPaint = new Paint();
    private final Paint rimPaint = new Paint();
    private final Paint contourPaint = new Paint();
    private RectF circleBounds = new RectF();
    private RectF circleOuterContour = new RectF();
    private RectF circleInnerContour = new RectF();
    /**
     * Stroke widths in pixels, cut to int; barWidth also sets how far the circle is inset from
     * each edge of the view.
     */
    private int barWidth;
    private int rimWidth;
    private float contourSize;
    private int delayMillis = 400;
    /**
     * Sweep of the bar in degrees, so 360 is a full circle; setProgress stores it without
     * clamping.
     */
    private int progress = 0;

    public ProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        initView(styledAttributes);
    }

    private void initView(final TypedArray styledAttributes) {
        // getDimension returns the default as given, so 20 here means 20 pixels, not dp.
        barWidth = (int) styledAttributes.getDimension(
                R.styleable.ProgressBar_barWidth,
                20);
        rimWidth = (int) styledAttributes.getDimension(
                R.styleable.ProgressBar_rimWidth,
                20);
        delayMillis = styledAttributes.getInteger(
                R.styleable.ProgressBar_delayMillis,
                delayMillis);
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        contourSize = styledAttributes.getDimension(
                R.styleable.ProgressBar_contourSize,
                0);
        // This must run after the widths above are read, since it copies them into the paints'
        // stroke widths, and before recycle.
        setupPaints(styledAttributes);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        final int innerWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        final int innerHeight = measuredHeight - getPaddingTop() - getPaddingBottom();

        // The smaller inner side becomes the diameter: a 320 by 220 view with padding 10 on each
        // side has an inner area of 300 by 200 and is measured as 220 by 220.
        final int diameter = innerWidth > innerHeight ? innerHeight : innerWidth;

        setMeasuredDimension(
                diameter + getPaddingLeft() + getPaddingRight(),
                diameter + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        setupBounds();
        invalidate();
    }

    private void setupPaints(final TypedArray styledAttributes) {
        final int barColor = styledAttributes.getColor(
                R.styleable.ProgressBar_barColor,
                Beauty.getClr(R.color.white));
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        final int rimColor = styledAttributes.getColor(
                R.styleable.ProgressBar_rimColor,
                Beauty.getClr(R.color.black));
        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        final int contourColor = styledAttributes.getColor(
                R.styleable.ProgressBar_contourColor,
                Beauty.getClr(R.color.transparent));
        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
    }

    private void setupBounds() {
        final int measuredWidth = getWidth();
        final int measuredHeight = getHeight();

        // Padding is ignored here: a 200 px view with barWidth 20 gets bounds from 20 to 180 on
        // each axis. Each stroke is centred on its rectangle.
        circleBounds = new RectF(barWidth,
                barWidth,
                measuredWidth - barWidth,
                measuredHeight - barWidth
        );
        // Each contour is moved away from circleBounds by half the rim width plus half its own
        // stroke, so it lies just against the rim. With rimWidth 20 and contourSize 4 the inner
        // contour sits 12 px inside and the outer one 12 px outside.
        circleInnerContour = new RectF(
                circleBounds.left + rimWidth / 2.0f + contourSize / 2.0f,
                circleBounds.top + rimWidth / 2.0f + contourSize / 2.0f,
                circleBounds.right - rimWidth / 2.0f - contourSize / 2.0f,
                circleBounds.bottom - rimWidth / 2.0f - contourSize / 2.0f
        );
        circleOuterContour = new RectF(
                circleBounds.left - rimWidth / 2.0f - contourSize / 2.0f,
                circleBounds.top - rimWidth / 2.0f - contourSize / 2.0f,
                circleBounds.right + rimWidth / 2.0f + contourSize / 2.0f,
                circleBounds.bottom + rimWidth / 2.0f + contourSize / 2.0f
        );
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A start angle of 360 with a sweep of 360 draws a full circle, the same as starting at 0.
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        // With the default transparent colour, both contour circles draw nothing visible.
        canvas.drawArc(circleOuterContour, 360, 360, false, contourPaint);
        canvas.drawArc(circleInnerContour, 360, 360, false, contourPaint);
        // A start of -90 puts the bar's start at the top; the bar is drawn last so it lies over
        // the rim.
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }
}
