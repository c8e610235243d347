/*
 * Draws an endless loading indicator in two phases and redraws every frame, because onDraw always
 * ends with invalidate. First a translucent disc grows from the centre one pixel per frame. A hole
 * is then cleared out of it, leaving a 4dp ring that holds while count climbs to 50, after which
 * the hole closes the ring. Once count is above zero, a rotating accent-coloured arc cut to the
 * same 4dp band is drawn as well.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;

public class CircularProgressBar extends View {

    /**
     * Set during field initialisation, before the constructor body runs, so makePressColor in
     * initViewParameters already sees it.
     */
    private final int backgroundColor = Beauty.getClr(R.color.theme_accent_2);

    private int rippleColor;
    private Paint firstAnimationPaint;
    private Paint transparentPaint;
    private Paint circlePaint;
    private Paint progressPaint;
    private Bitmap emptyBitmap;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float discRadius = 0;
    private float holeRadius = 0;
    private int count = 0;

    private int arcD = 1, arcO = 0;
    private float rotateAngle = 0;
    private int limit = 0;

    private boolean firstAnimationOver = false;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewParameters();
        initFirstAnimationPaint();
        initTransparentPaint();
        initCirclePaint();
        initProgressPaint();
    }

    private void initFirstAnimationPaint() {
        firstAnimationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstAnimationPaint.setColor(rippleColor);
    }

    private void initTransparentPaint() {
        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setColor(Beauty.getClr(android.R.color.transparent));
        // CLEAR erases whatever it touches; it is only drawn onto the offscreen bitmap, so it
        // punches a hole in the ring rather than in the view canvas.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void initCirclePaint() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(rippleColor);
    }

    private void initProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(backgroundColor);
    }

    protected void initViewParameters() {
        rippleColor = makePressColor();

        int minSize = (int) dpToPx(32);
        setMinimumHeight(minSize);
        setMinimumWidth(minSize);

        // The override below ignores its argument, so the view background is always transparent
        // and only onDraw paints.
        setBackgroundColor(backgroundColor);

        int padding = (int) dpToPx(3);
        setMinimumHeight(padding);
    }

    @Override
    public void setBackgroundColor(int clr) {
        super.setBackgroundColor(Beauty.getClr(android.R.color.transparent));
    }

    /**
     * The same colour at alpha 128, about half opacity, used for the growing disc and the ring.
     */
    protected int makePressColor() {
        int rippleColor = backgroundColor;
        return Color.argb(128, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!firstAnimationOver)
            drawFirstAnimation(canvas);

        if (count > 0){
            drawSecondAnimation(canvas);
        }

        invalidate();
    }

    private void drawFirstAnimation(Canvas canvas) {
        if ((getHeight() == 0) && (getWidth() == 0))
            return;

        if (discRadius < getWidth() / 2) {
            if (discRadius >= getWidth() / 2)
                discRadius = getWidth() / 2.0f;
            else
                discRadius += 1;

            canvas.drawCircle(getWidth() / 2, getHeight() / 2, discRadius, firstAnimationPaint);
        } else {
            emptyBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(emptyBitmap);
            tempCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, circlePaint);

            // Example with width 100px and 4dp = 8px: the hole stops at 42px, leaving an 8px ring.
            // Each frame at that size adds one to count. After 50 such frames the cap lifts to
            // 50px, and the hole closes the ring in eight more frames.
            if (count >= 50){
                if (holeRadius >= getWidth() / 2)
                    holeRadius = getWidth() / 2.0f;
                else
                    holeRadius += 1;
            }
            else {
                if (holeRadius >= (getWidth() / 2 - dpToPx(4)))
                    holeRadius = getWidth() / 2.0f - dpToPx(4);
                else
                    holeRadius += 1;
            }

            tempCanvas.drawCircle(getWidth() / 2, getHeight() / 2, holeRadius, transparentPaint);

            canvas.drawBitmap(emptyBitmap, 0, 0, emptyPaint);

            if (holeRadius >= (getWidth() / 2 - dpToPx(4)))
                count++;

            // Ends phase one for good; count keeps its value, so the second phase keeps running.
            if (holeRadius >= (getWidth() / 2))
                firstAnimationOver = true;
        }
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void drawSecondAnimation(Canvas canvas) {
        calculateSecondAnimationParams();
        // rotateAngle grows 4 degrees per frame, spinning the arc around the centre on top of its
        // own sweep changes.
        canvas.rotate(rotateAngle, getWidth() / 2, getHeight() / 2);
        emptyBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(emptyBitmap);

        RectF oval = new RectF(0, 0, getWidth(), getHeight());

        // useCenter=true draws a pie wedge; clearing the inner circle next leaves only a 4dp band
        // of it.
        tempCanvas.drawArc(oval, arcO, arcD, true, progressPaint);

        tempCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - dpToPx(4), transparentPaint );

        canvas.drawBitmap(emptyBitmap, 0, 0, emptyPaint);
    }

    /**
     * arcO is the start angle, arcD the sweep and limit the start of the current cycle. From limit
     * 0 the sweep grows 1, 7 and so on up to 295. Start and sweep then move by 6 in opposite
     * directions, so the leading edge stays at 295 while the tail catches up. At arcO 294 with
     * sweep 1, limit becomes 294 and the cycle repeats from there.
     */
    private void calculateSecondAnimationParams() {
        if (arcO == limit)
            arcD += 6;

        if ((arcD >= 290) || (arcO > limit)) {
            arcO += 6;
            arcD -= 6;
        }

        if (arcO > limit + 290) {
            limit = arcO;
            arcO = limit;
            arcD = 1;
        }

        rotateAngle += 4;


    }

}
