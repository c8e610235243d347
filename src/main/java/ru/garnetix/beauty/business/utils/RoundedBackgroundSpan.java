/*
 * Draws a span of text as a pill-shaped tag: a rounded rectangle in one colour behind the text in
 * another, at a text size fixed per span. getSize reports the tag width to the layout, and draw
 * paints the rectangle and then the text into that width. Both measure with a copy of the passed
 * paint set to the span's own text size, so they agree on the width.
 */
package ru.garnetix.beauty.business.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import ru.garnetix.beauty.business.Beauty;

public class RoundedBackgroundSpan extends ReplacementSpan {

    /**
     * Added on both sides of the measured text and scaled by density, so the padding stays the
     * same in dp on every screen.
     */
    private static final float PADDING_X = 12 * Beauty.getDensity();
    private static final float PADDING_Y = 2 * Beauty.getDensity();
    // Extra offset that lifts the text baseline inside the background
    private static final float MAGIC_NUMBER = 2 * Beauty.getDensity();
    /**
     * Far larger than any tag height, so the corners clamp and the short ends come out as
     * half-circles.
     */
    private static final int CORNER_RADIUS = 200;

    private final float mTextSize;
    private final int mBackgroundColor;
    private final int mTextColor;

    public RoundedBackgroundSpan(int mBackgroundColor, int mTextColor, float textSize) {
        this.mBackgroundColor = Beauty.getClr(mBackgroundColor);
        this.mTextColor = Beauty.getClr(mTextColor);
        this.mTextSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // A copy, so the size and colour changes below do not leak into the paint the layout
        // shares.
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mBackgroundColor);
        float spaceFix = 4 * Beauty.getDensity();
        float paddingTop = spaceFix + PADDING_Y;
        float paddingBottom = PADDING_Y + spaceFix;
        // Height is mTextSize plus 2 × (PADDING_Y + spaceFix); at density 2 with 28px text that is
        // 28 + 2 × (4 + 8) = 52px.
        final RectF rect = new RectF(x, top, x + getTagWidth(text, start, end, textPaint), top + mTextSize + paddingTop + paddingBottom);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, textPaint);

        textPaint.setColor(mTextColor);
        // The baseline works out to top + mTextSize + paddingTop − MAGIC_NUMBER; at density 2 with
        // 28px text that is top + 28 + 12 − 4 = top + 36 inside the 52px box.
        canvas.drawText(text, start, end, x + PADDING_X, top + mTextSize + paddingTop + paddingBottom - PADDING_Y - spaceFix - MAGIC_NUMBER, textPaint);
    }

    private int getTagWidth(CharSequence text, int start, int end, Paint textPaint) {
        // Rounded to whole pixels because getSize must return an int.
        return Math.round(PADDING_X + textPaint.measureText(text.subSequence(start, end).toString()) + PADDING_X);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(mTextSize);
        // fm is left untouched, so line height comes from the surrounding text, not from the
        // taller background.
        return getTagWidth(text, start, end, textPaint);
    }
}
