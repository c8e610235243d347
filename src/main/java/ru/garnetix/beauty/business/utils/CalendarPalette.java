/*
 * Builds a fixed set of anti-aliased Paint objects and one text measurement for drawing a
 * calendar, and hands them out through static getters. The static block at the end creates every
 * paint once, when the class is first used, reading colors and display metrics through Beauty.
 * After that, the getters return those same instances. Day-number paints use centered 16 sp light
 * sans-serif text, schedule and status paints use left-aligned 11 sp text, and the rest carry only
 * a fill color. Each paint is one shared object, so a change a caller makes to it, such as its
 * color or size, shows up in every later draw that uses it.
 */
package ru.garnetix.beauty.business.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public final class CalendarPalette {

    /**
     * Each of these is assigned only in the static block and has no initializer of its own, so it
     * stays null until that block has run.
     */
    private static Paint entryPaint;
    private static Paint dayPaint;
    private static Paint schedulePaint;
    private static Paint checkedSchedulePaint;
    private static Paint dividerPaint;
    private static Paint whiteTextColor;
    private static Paint nonWorkingTextColorPaint;
    private static Paint failurePaint;
    private static Paint successPaint;
    private static Paint failureBgPaint;
    private static Paint successBgPaint;
    private static Paint failureDayPaint;
    private static Paint successDayPaint;

    /**
     * The private constructor means the class is used only through its static members.
     */
    private CalendarPalette() {
    }

    public static Paint getNonWorkingTextColorPaint() {
        return nonWorkingTextColorPaint;
    }

    /**
     * Converts a size in sp to whole pixels using the application context's display metrics and
     * drops the fraction: 11 sp at a scaled density of 1.75 gives 19.25, stored as 19.
     * Beauty.getAppContext() must return a non-null context when the class loads, or this call
     * throws.
     */
    private static int applyDimension(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, Beauty.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Sets a fill color only, with no text settings, for badge shapes.
     */
    private static Paint initEntryPaint() {
        final Paint entryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        entryPaint.setColor(Beauty.getClr(R.color.entry_badge_color));
        return entryPaint;
    }

    private static Paint initDayPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Day numbers are 16 sp and centered, so callers pass the cell's horizontal center as the
        // x coordinate.
        tempPaint.setTextSize(applyDimension(16));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setColor(Beauty.getClr(R.color.body_text_1));
        return tempPaint;
    }

    private static Paint initSchedulePaint() {
        final Paint schedulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With left alignment, x marks where the text begins, unlike the centered day paints.
        schedulePaint.setTextAlign(Paint.Align.LEFT);
        final int pixels = applyDimension(11);
        schedulePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        schedulePaint.setTextSize(pixels);
        schedulePaint.setColor(Beauty.getClr(R.color.theme_accent_2));
        return schedulePaint;
    }

    /**
     * Uses the same 11 sp left-aligned setup as the schedule paint but with white text, for
     * schedule text drawn over a filled background.
     */
    private static Paint initScheduleCheckedTextPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextAlign(Paint.Align.LEFT);
        tempPaint.setColor(Beauty.getClr(R.color.white));
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        final int pixels = applyDimension(11);
        tempPaint.setTextSize(pixels);
        return tempPaint;
    }

    private static Paint initDividerPaint() {
        final Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width is 1 times Beauty.getDensity(), so it grows with that factor instead of
        // staying a single pixel.
        tempPaint.setStrokeWidth((float) (1 * Beauty.getDensity()));
        tempPaint.setColor(Beauty.getClr(R.color.list_divider_color));
        return tempPaint;
    }

    private static Paint initWhiteTextColorPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextSize(applyDimension(16));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setColor(Beauty.getClr(R.color.white));
        return tempPaint;
    }

    /**
     * Matches the day paint except for the non_working_text_list color.
     */
    private static Paint initNowWorkingTextPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextSize(applyDimension(16));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setColor(Beauty.getClr(R.color.non_working_text_list));
        return tempPaint;
    }

    /**
     * Sets up 11 sp left-aligned status text; initSuccessPaint differs from it only in color.
     */
    private static Paint initFailurePaint() {
        final Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextAlign(Paint.Align.LEFT);
        final int pixels = applyDimension(11);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setTextSize(pixels);
        tempPaint.setColor(Beauty.getClr(R.color.calendar_failure_text));
        return tempPaint;
    }

    private static Paint initSuccessPaint() {
        final Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextAlign(Paint.Align.LEFT);
        final int pixels = applyDimension(11);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setTextSize(pixels);
        tempPaint.setColor(Beauty.getClr(R.color.calendar_success_text));
        return tempPaint;
    }

    /**
     * These color-only fill paints are the failure and success backgrounds that go with the text
     * paints above.
     */
    private static Paint initFailureBgPaint() {
        final Paint entryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        entryPaint.setColor(Beauty.getClr(R.color.calendar_failure_bg));
        return entryPaint;
    }

    private static Paint initSuccessBgPaint() {
        final Paint entryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        entryPaint.setColor(Beauty.getClr(R.color.calendar_success_bg));
        return entryPaint;
    }

    /**
     * These 16 sp centered day-number paints use the failure and success text colors.
     */
    private static Paint initFailureDayPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextSize(applyDimension(16));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setColor(Beauty.getClr(R.color.calendar_failure_text));
        return tempPaint;
    }

    private static Paint initSuccessDayPaint() {
        final TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextSize(applyDimension(16));
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        tempPaint.setColor(Beauty.getClr(R.color.calendar_success_text));
        return tempPaint;
    }

    public static Paint getEntryPaint() {
        return entryPaint;
    }

    public static Paint getDayPaint() {
        return dayPaint;
    }

    public static Paint getSchedulePaint() {
        return schedulePaint;
    }

    public static Paint getCheckedSchedulePaint() {
        return checkedSchedulePaint;
    }

    public static Paint getDividerPaint() {
        return dividerPaint;
    }

    public static Paint getWhiteTextColor() {
        return whiteTextColor;
    }

    public static Paint getFailurePaint() {
        return failurePaint;
    }

    public static Paint getSuccessPaint() {
        return successPaint;
    }

    public static Paint getFailureBgPaint() {
        return failureBgPaint;
    }

    public static Paint getSuccessBgPaint() {
        return successBgPaint;
    }

    public static Paint getFailureDayPaint() {
        return failureDayPaint;
    }

    public static Paint getSuccessDayPaint() {
        return successDayPaint;
    }

    /**
     * Holds the bounds of a sample time string measured with the schedule paint, so callers can
     * size or place schedule text without measuring it again.
     */
    private static Rect textLayout;

    private static Rect initTextSize() {
        Rect textLayout = new Rect();
        // Measures all five characters of "18:00"; the rect gets bounds relative to the text
        // baseline, so its top is negative.
        getSchedulePaint().getTextBounds("18:00", 0, 5, textLayout);
        return textLayout;
    }

    /**
     * Returns the shared Rect itself, so changing its fields changes what every later caller
     * reads.
     */
    public static Rect getTextLayout() {
        return textLayout;
    }

    static {
        // Order matters at the end: initTextSize reads getSchedulePaint(), so schedulePaint must
        // be assigned before textLayout or the measurement would run on a null paint.
        entryPaint = initEntryPaint();
        dayPaint = initDayPaint();
        schedulePaint = initSchedulePaint();
        checkedSchedulePaint = initScheduleCheckedTextPaint();
        dividerPaint = initDividerPaint();
        whiteTextColor = initWhiteTextColorPaint();
        nonWorkingTextColorPaint = initNowWorkingTextPaint();
        failurePaint = initFailurePaint();
        successPaint = initSuccessPaint();
        failureBgPaint = initFailureBgPaint();
        successBgPaint = initSuccessBgPaint();
        failureDayPaint = initFailureDayPaint();
        successDayPaint = initSuccessDayPaint();
        textLayout = initTextSize();
    }
}
