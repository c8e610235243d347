/*
 * Draws a semicircular gauge whose filled arc, tick marks and needle bitmap all follow the angle
 * field. setLoad converts a 0 to 100 load to that angle and requests a redraw. onDraw paints the
 * arcs, hollows them into a ring and blanks the lower half, then draws the ticks and the needle on
 * top. onMeasure sizes the view to the upper half of the circle plus room for the needle's hub.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class Scale extends View {

    /**
     * Sweep in degrees, 0 to 180 for loads 0 to 100; drawScale and drawArrow read it as well as
     * onDraw.
     */
    private float angle = 0;
    /**
     * Thickness of the colored band in pixels; drawScale also uses it to place the inner end of
     * each tick.
     */
    private final int ringWidth = (int) Beauty.getDimen(R.dimen.speedometer_height);
    private Bitmap arrow = createArrow();
    private final Paint mainPaint;
    private final Paint whitePaint = initPaint(R.color.white);
    private final Paint emptyLoaderPaint = initPaint(R.color.separator_color);
    private final Paint centerGrayColor = initPaint(R.color.header_gray);
    private final Paint gradeColor = initPaint(R.color.white_2);

    public Scale(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradeColor.setStrokeWidth(Beauty.getDensity() * 1f);
        mainPaint = initPaint(R.color.dash_sales_services);
    }

    private Paint initPaint(@ColorRes int res) {
        final Paint paint = new Paint();
        paint.setColor(Beauty.getClr(res));
        paint.setAntiAlias(true);
        return paint;
    }

    private Bitmap createArrow() {
        return Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.speed_icon));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final RectF mainRect = new RectF(0, 0, canvas.getWidth(), canvas.getWidth());
        // Starts at -180 degrees, the left end of the horizontal diameter, and sweeps clockwise
        // over the top by angle.
        canvas.drawArc(mainRect, -180, angle, true, mainPaint);
        // Sweeps a full 180 from where the filled arc ends, so for any positive angle it runs past
        // the right end into the lower half, which the white rectangle then covers.
        canvas.drawArc(mainRect, -180 + angle, 180, true, emptyLoaderPaint);
        // A half disc inset by ringWidth on every side leaves only a band of that width of the two
        // arcs visible.
        canvas.drawArc(new RectF(ringWidth, ringWidth, mainRect.right - ringWidth, mainRect.bottom - ringWidth), -180, 180, true, centerGrayColor);
        // Blanks everything below the center line, so it has to come after the arcs and before the
        // ticks and needle.
        canvas.drawRect(0, mainRect.height() / 2, mainRect.right, mainRect.bottom, whitePaint);
        drawScale(mainRect, canvas);
        drawArrow(canvas, mainRect.width(), mainRect.height() / 2);
    }

    private void drawScale(final RectF mainRect, final Canvas canvas) {
        final int width = (int) (mainRect.height() / 2);
        final int shift = (int) (Beauty.getDensity() * 4);
        // Ticks run from innerRadius to radius, each 4 dp inside the band: with a 400 px view,
        // density 2 and ringWidth 40, width is 200, radius 192 and innerRadius 168.
        final int radius = width - shift;
        final int innerRadius = width - ringWidth + shift;

        final float centerX = mainRect.right / 2;
        final float centerY = mainRect.bottom / 2;
        final int step = 4;
        int i = step;
        // The condition still reads the field, because the local of the same name is declared
        // inside the loop body; with load 50 (90 degrees) ticks fall at 4, 8, ... 88, twenty-two
        // in all.
        while (i <= angle) {
            final double angle = Math.toRadians(i - 180);
            // Points are computed around (radius, radius) and then moved by difX and difY onto the
            // real center; i - 180 puts the tick for i = 4 just above the left end.
            final float startX = (float) (radius + innerRadius * Math.cos(angle)),
                    startY = (float) (radius + innerRadius * Math.sin(angle)),
                    stopX = (float) (radius + radius * Math.cos(angle)),
                    stopY = (float) (radius + radius * Math.sin(angle)),
                    difX = centerX - radius,
                    difY = centerY - radius;
            canvas.drawLine(startX + difX, startY + difY, stopX + difX, stopY + difY, gradeColor);
            i += step;
        }
    }

    private void drawArrow(final Canvas canvas, final float width, final float height) {
        if (arrow == null)
            arrow = createArrow();
        final Matrix matrix = new Matrix();
        int arrowW = arrow.getWidth(), arrowH = arrow.getHeight();
        // The pivot sits half the bitmap height in from its right edge and at mid-height, so the
        // needle swings about that hub.
        matrix.postRotate(angle, arrowW - arrowH / 2, arrowH / 2);
        // Moves the pivot onto (width / 2, height), which is the circle's center as passed from
        // onDraw.
        matrix.postTranslate(width / 2 - arrowW + arrowH / 2, height - arrowH / 2);
        canvas.drawBitmap(arrow, matrix, null);
    }

    @Override
    protected void onMeasure(int
                                     widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second pass keeps the measured width but fixes the height at half the width plus
        // half the arrow height, leaving room for the needle's hub below the center line; arrow
        // must already exist here.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredWidth() / 2 + arrow.getHeight() / 2, MeasureSpec.EXACTLY));
    }

    public void setLoad(final int load) {
        // No clamping: load 75 gives 135 degrees, while values outside 0 to 100 run past either
        // end of the gauge.
        angle = load / 100f * 180;
        invalidate();
    }

}
