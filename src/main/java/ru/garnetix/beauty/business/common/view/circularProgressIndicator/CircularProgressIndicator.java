/*
 * Draws a ring gauge whose drawn value trails the requested one. setCurrentProgress clamps the
 * request into currentProgress and, when animation is on and the view is attached, animates
 * shownProgress toward it; onDraw renders only shownProgress. The setters store their state in
 * fields or in the shared Paint objects, then call invalidate, or requestLayout when a stroke
 * width changes, so the next draw picks the change up. onMeasure keeps the view square, and onDraw
 * fits both rings inside it, rotates the canvas so the arc starts at the top, then draws the text
 * upright.
 */
package ru.garnetix.beauty.business.common.view.circularProgressIndicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise (direction 0) or anticlockwise (1) with the current progress out of
 * 100, over a background ring, with the progress as text in the middle (formatted by a
 * {@link ProgressTextAdapter}) and an optional title under it. A gradient type of 1 sweeps the ring
 * from its colour to the given end colour.
 */
public class CircularProgressIndicator extends View {

    /** Turns the progress into the text shown in the middle. */
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    /**
     * Progress is clamped to 0 through this value, and this value maps to a full 360-degree turn.
     */
    private static final double MAX_PROGRESS = 100.0;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private ProgressTextAdapter progressTextAdapter = new DefaultProgressTextAdapter();
    private String formattingPattern;
    private String titleText = "";

    /**
     * currentProgress is the clamped target that the getter returns. shownProgress is the value
     * actually drawn, and it lags behind while an animation runs.
     */
    private double currentProgress;
    private double shownProgress;
    private int direction;
    private boolean shouldDrawDot = true;
    private boolean animationEnabled = true;
    private boolean fillBackgroundEnabled;

    private int progressColor = Color.BLUE;
    private int progressGradientType;
    private int progressGradientEndColor;
    private int progressBackgroundColor = Color.LTGRAY;
    private int backgroundGradientType;
    private int backgroundGradientEndColor;

    /**
     * Kept so that a later setCurrentProgress call can cancel an animation that is still running.
     */
    private ValueAnimator animator;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are an 8dp round-capped progress stroke, a 2dp background stroke, 24sp black
     * progress text and a 14sp gray title.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        setProgressStrokeWidthDp(8);
        setProgressBackgroundStrokeWidthDp(2);
        textPaint.setTextSize(sp(24));
        titlePaint.setTextSize(sp(14));
        textPaint.setColor(Color.BLACK);
        titlePaint.setColor(Color.GRAY);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public ProgressTextAdapter getProgressTextAdapter() {
        return progressTextAdapter;
    }

    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        // A null adapter falls back to the default one, so onDraw can always call formatText.
        progressTextAdapter = adapter != null ? adapter : new DefaultProgressTextAdapter();
        invalidate();
    }

    public String getFormattingPattern() {
        return formattingPattern;
    }

    /** A String.format pattern for the progress, for example "%.0f%%". */
    public void setFormattingPattern(String pattern) {
        formattingPattern = pattern;
        // A null pattern clears the stored pattern and restores the default adapter.
        setProgressTextAdapter(pattern != null ? new PatternProgressTextAdapter(pattern) : null);
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double progress) {
        // Clamps into 0..100, so 150 becomes 100 and -5 becomes 0.
        double target = Math.max(0, Math.min(MAX_PROGRESS, progress));
        // The animation starts from the value on screen, not from currentProgress, so a change
        // made mid-animation carries on from where the ring is.
        double from = shownProgress;
        currentProgress = target;
        if (animator != null) animator.cancel();
        // When animation is disabled or the view is detached, the ring jumps straight to the
        // target. Otherwise shownProgress moves over 1000 ms and the view redraws on each frame.
        if (animationEnabled && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat((float) from, (float) target);
            animator.setDuration(1000);
            animator.addUpdateListener(a -> {
                shownProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownProgress = target;
            invalidate();
        }
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String text) {
        // Null becomes empty, so onDraw's isEmpty check needs no null test.
        titleText = text != null ? text : "";
        invalidate();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSizePx(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** 0: clockwise, 1: anticlockwise. */
    public void setDirection(int direction) {
        // Any value other than 0 draws anticlockwise, because onDraw only tests for 0.
        this.direction = direction;
        invalidate();
    }

    public boolean getShouldDrawDot() {
        return shouldDrawDot;
    }

    public void setShouldDrawDot(boolean shouldDrawDot) {
        this.shouldDrawDot = shouldDrawDot;
        invalidate();
    }

    public void setAnimationEnabled(boolean enabled) {
        // Does not redraw; it only affects the next setCurrentProgress call.
        animationEnabled = enabled;
    }

    /** Whether the inside of the ring is filled with the background colour. */
    public void setFillBackgroundEnabled(boolean enabled) {
        fillBackgroundEnabled = enabled;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressGradient(int type, int endColor) {
        progressGradientType = type;
        progressGradientEndColor = endColor;
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    public void setProgressBackgroundGradient(int type, int endColor) {
        backgroundGradientType = type;
        backgroundGradientEndColor = endColor;
        invalidate();
    }

    public void setProgressStrokeWidthDp(int width) {
        progressPaint.setStrokeWidth(dp(width));
        requestLayout();
    }

    public void setProgressBackgroundStrokeWidthDp(int width) {
        backgroundPaint.setStrokeWidth(dp(width));
        requestLayout();
    }

    /** 0: round ends, 1: butt ends. */
    public void setProgressStrokeCap(int cap) {
        // Any value other than 0 gives butt ends.
        progressPaint.setStrokeCap(cap == 0 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 150dp each way, lets the parent's specs resolve that, then uses the smaller
        // side. Exact specs of 300 by 200 px give 200 by 200.
        int size = (int) dp(150);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private Shader sweep(float cx, float cy, int type, int start, int end) {
        // Only type 1 builds a gradient. Any other type returns null, which clears the paint's
        // shader so the plain colour is used.
        if (type != 1) return null;
        return new SweepGradient(cx, cy, new int[]{start, end}, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(progressPaint.getStrokeWidth(), backgroundPaint.getStrokeWidth());
        // Insets by half the wider stroke so that neither ring is clipped, plus the left padding,
        // which is used on all four sides. With 16px and 4px strokes and no padding, the inset is
        // 8px.
        float inset = stroke / 2f + getPaddingLeft();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float cx = bounds.centerX();
        float cy = bounds.centerY();

        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setShader(sweep(cx, cy, backgroundGradientType, progressBackgroundColor, backgroundGradientEndColor));
        // Filling paints the whole disc in the background colour, under the arc and the text.
        backgroundPaint.setStyle(fillBackgroundEnabled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.drawOval(bounds, backgroundPaint);

        // A value of 100 maps to 360 degrees, so 25 gives 90, or -90 when anticlockwise.
        float sweepAngle = (float) (360 * shownProgress / MAX_PROGRESS) * (direction == 0 ? 1 : -1);
        progressPaint.setColor(progressColor);
        progressPaint.setShader(sweep(cx, cy, progressGradientType, progressColor, progressGradientEndColor));
        canvas.save();
        // Rotating by -90 moves angle 0 from three o'clock to twelve o'clock, so the arc and its
        // dot start at the top. The save and restore calls keep the text unrotated.
        canvas.rotate(-90, cx, cy);
        canvas.drawArc(bounds, 0, sweepAngle, false, progressPaint);
        if (shouldDrawDot) {
            // Puts the dot at the arc's end, computed in the rotated frame. Its radius equals the
            // whole progress stroke width, so it is wider than the stroke.
            double angle = Math.toRadians(sweepAngle);
            float radius = bounds.width() / 2f;
            dotPaint.setColor(progressColor);
            canvas.drawCircle(
                cx + (float) (radius * Math.cos(angle)),
                cy + (float) (radius * Math.sin(angle)),
                progressPaint.getStrokeWidth(),
                dotPaint
            );
        }
        canvas.restore();

        String text = progressTextAdapter.formatText(shownProgress);
        // Ascent is negative and descent positive, so this centres the text on cy. For example, an
        // ascent of -40 and a descent of 10 put the baseline at cy + 15.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text != null ? text : "", cx, textY, textPaint);
        if (!titleText.isEmpty()) {
            // The title's baseline sits one and a half title sizes below the progress text's
            // baseline.
            canvas.drawText(titleText, cx, textY + titlePaint.getTextSize() * 1.5f, titlePaint);
        }
    }
}
