/*
 * Builds, once per instance, every Paint a journal time grid needs to draw: per-color regular and
 * bold text paints, filled marker paints, hour and half-hour label paints, a row background paint,
 * hour separator and dashed line paints, a tiled bitmap pattern paint, and online, new-entry and
 * reserve status paints. The constructor runs all the init methods, and the getters hand out those
 * same instances, so a caller that changes a returned Paint changes it for every other user of
 * this palette. Colors come from Beauty resource lookups in field initializers, which run before
 * the constructor body. Sizes are given in dp and turned into pixels by applyDimension.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.ColorUtils;

@SuppressWarnings("unused")
public class JournalPalette {
    /**
     * Index i holds a bold paint in color i of ColorUtils.getTextColors(); textPaints follows the
     * same scheme with the normal weight, and markerPaints does the same with
     * ColorUtils.getEntryColors().
     */
    private ArrayList<TextPaint> boldTextPaints;
    private ArrayList<Paint> markerPaints;
    private ArrayList<TextPaint> textPaints;
    /**
     * Starts as 11 dp; initEventTextPaint later overwrites it with its pixel value.
     */
    private int eventTextSize = 11;
    private int hourTextColor = Beauty.getClr(R.color.journal_hour_color);
    private int halfHourTextColor = Beauty.getClr(R.color.journal_half_hour_color);
    private int backgroundColor = Beauty.getClr(R.color.journal_row_background_color);
    private int hourSeparatorColor = Beauty.getClr(R.color.separator_color);
    private Paint headerColumnTextPaint;
    private Paint backgroundPaint;
    private Paint hourSeparatorPaint;
    private Paint nonWorkingTimePaint;
    private Paint dottedPaint;
    private Paint halfHourPaint;
    private Paint onlinePaint;
    private Paint newEntryPaint;
    private Paint reservePaint;

    public JournalPalette() {
        // The text paint builders must run before initEventTextPaint, because they convert
        // eventTextSize while it still holds 11 dp; at density 2 they get 22 px, but if they ran
        // afterwards they would convert 22 again and get 44 px.
        initBoldTextPaints();
        initTextPaints();
        initMarkersPaints();

        initOnlinePaint();
        initFreeTimePaint();
        initPaints();
        initTimeTextPaint();
        initHourSeparatorPaint();

        initEventTextPaint();
        initNewEntryPaint();
        initReservePaint();

        initDottedPaint();
        initHalfHourPaint();


    }

    private void initTextPaints() {
        textPaints = new ArrayList<>();
        // One paint is made per color, so the list length, and the indexes getTextPaint accepts,
        // follow the size of the color list.
        ArrayList<Integer> col = ColorUtils.getTextColors();

        for (int i = 0; i < col.size(); i++) {
            TextPaint bf = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            bf.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            bf.setTextSize(applyDimension(eventTextSize));
            bf.setTextAlign(Paint.Align.LEFT);
            bf.setColor(col.get(i));
            textPaints.add(bf);
        }
    }
    private void initBoldTextPaints() {
        boldTextPaints = new ArrayList<>();
        ArrayList<Integer> col = ColorUtils.getTextColors();

        for (int i = 0; i < col.size(); i++) {
            TextPaint bf = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            bf.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
            bf.setTextSize(applyDimension(eventTextSize));
            bf.setTextAlign(Paint.Align.LEFT);
            bf.setColor(col.get(i));
            boldTextPaints.add(bf);
        }
    }
    private void initMarkersPaints() {
        markerPaints = new ArrayList<>();
        ArrayList<Integer> col = ColorUtils.getEntryColors();

        for (int i = 0; i < col.size(); i++) {
            Paint bf = new Paint(Paint.ANTI_ALIAS_FLAG);
            bf.setStyle(Paint.Style.FILL);
            bf.setColor(col.get(i));
            markerPaints.add(bf);
        }
    }

    /**
     * pos is an index into the built list, so a value outside 0..size-1 makes ArrayList.get throw
     * IndexOutOfBoundsException; getTextPaint and getPaintForMarker behave the same way.
     */
    public TextPaint getBoldPaint(int pos) {
        return boldTextPaints.get(pos);
    }

    public TextPaint getTextPaint(int pos) {
        return textPaints.get(pos);
    }

    public Paint getPaintForMarker(int i) {
        return markerPaints.get(i);
    }

    private void initTimeTextPaint() {
        headerColumnTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerColumnTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14 dp is converted to whole pixels, and fake bold thickens the light face instead of
        // switching to a bold typeface.
        int tSize = applyDimension(14);
        headerColumnTextPaint.setTextSize(tSize);
        headerColumnTextPaint.setColor(hourTextColor);
        headerColumnTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        headerColumnTextPaint.setFakeBoldText(true);
    }

    private void initHalfHourPaint() {
        halfHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfHourPaint.setTextAlign(Paint.Align.CENTER);
        halfHourPaint.setTextSize(applyDimension(12));
        halfHourPaint.setColor(halfHourTextColor);
        halfHourPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
    }

    private void initFreeTimePaint() {
        nonWorkingTimePaint = new Paint();

        // The bitmap is decoded again for every palette instance that is built.
        Bitmap mShaderImage = BitmapFactory.decodeResource(Beauty.getAppContext().getResources(), R.drawable.break_background);

        // REPEAT on both axes tiles the bitmap over any filled area instead of stretching or
        // clamping it.
        BitmapShader mBitmapShader = new BitmapShader(mShaderImage,
                BitmapShader.TileMode.REPEAT,
                BitmapShader.TileMode.REPEAT);

        // The local matrix draws each tile at three quarters of its decoded size, so a 40 px tile
        // repeats every 30 px.
        Matrix matrix = new Matrix();
        matrix.setScale(0.75f, 0.75f);
        mBitmapShader.setLocalMatrix(matrix);

        nonWorkingTimePaint.setStyle(Paint.Style.FILL);
        nonWorkingTimePaint.setShader(mBitmapShader);
    }

    /**
     * TypedValue.applyDimension multiplies the dp value by the display density, and the int cast
     * drops the fraction; 11 dp at density 1.5 gives 16.5, which is returned as 16.
     */
    private int applyDimension(int size) {
        int pixelSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, Beauty.getAppContext().getResources().getDisplayMetrics());
        return pixelSize;
    }

    private void initEventTextPaint() {
        // Converts the field in place, so a second call would scale it twice; the constructor
        // calls this once, after the text paints are built.
        eventTextSize = applyDimension(eventTextSize);
    }

    private void initHourSeparatorPaint() {
        hourSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourSeparatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The width of 1 is in pixels, not dp, so it is not scaled by density.
        hourSeparatorPaint.setStrokeWidth(1);
        hourSeparatorPaint.setColor(hourSeparatorColor);
    }

    private void initDottedPaint() {
        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        // The intervals {10, 10} draw 10 px dashes separated by 10 px gaps, and phase 0 makes the
        // line start with a dash.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        dottedPaint.setColor(hourSeparatorColor);
    }

    private void initOnlinePaint() {
        onlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        onlinePaint.setStyle(Paint.Style.FILL);
        onlinePaint.setColor(Beauty.getClr(R.color.online_status_color));
        onlinePaint.setStrokeWidth(1);
    }

    private void initNewEntryPaint() {
        newEntryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newEntryPaint.setStyle(Paint.Style.FILL);
        newEntryPaint.setColor(Beauty.getClr(R.color.new_entry_status_color));
        newEntryPaint.setStrokeWidth(2);
    }

    private void initReservePaint() {
        reservePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reservePaint.setStyle(Paint.Style.FILL);
        reservePaint.setColor(Beauty.getClr(R.color.reserve_status_color));
        reservePaint.setStrokeWidth(2);
    }

    /**
     * Returns the centered 14 dp fake-bold paint for hour labels built in initTimeTextPaint.
     */
    public Paint rowHeaderPaint() {
        return headerColumnTextPaint;
    }

    public Paint getNewEntryPaint() {
        return newEntryPaint;
    }

    public Paint getReservePaint() {
        return reservePaint;
    }

    public Paint backgroundPaint() {
        return backgroundPaint;
    }

    public Paint separatorPaint() {
        return hourSeparatorPaint;
    }

    public Paint getDottedPaint() {
        return dottedPaint;
    }

    /**
     * Returns the centered 12 dp half-hour label paint.
     */
    public Paint getSubRowHeaderPaint() {
        return halfHourPaint;
    }

    /**
     * Returns the tiled bitmap paint held in nonWorkingTimePaint.
     */
    public Paint getFreeTimePaint() {
        return nonWorkingTimePaint;
    }

    public Paint getOnlinePaint() {
        return onlinePaint;
    }
}
