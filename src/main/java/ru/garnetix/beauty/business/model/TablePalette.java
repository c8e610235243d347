/*
 * Builds a fixed set of Android Paint and TextPaint objects once, in the constructor, and hands
 * them out through getters for drawing a calendar or journal table. Colors come from app resources
 * through Beauty.getClr, and text sizes go through applyDimension, which turns sp values into
 * pixels using the app's display metrics. Every getter returns the instance stored at
 * construction, so the paints are shared state: a caller that changes one changes it for every
 * other caller. getWorkerCirclePaint(int) sets a new color on its shared paint before returning
 * it, and getDayNamePaint(JournalDay) chooses between the weekday and weekend day-name paints.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class TablePalette {

    /**
     * One shared paint whose color is replaced on each getWorkerCirclePaint(int) call, so the
     * resource color set at construction holds only until the first such call.
     */
    private Paint workerCirclePaint;

    private Paint dayNumberPaint;

    private Paint dayNumberCheckedPaint;

    private TextPaint monthPaint;

    private Paint schedulePaint;

    private TextPaint checkedScedulePaint;

    private Paint disabledPaint;

    private Paint checkedPaint;

    private Paint dayNamePaint;

    private Paint dayNameCheckedPaint;

    private Paint dayNameWeekendPaint;

    private Paint hourSeparatorPaint;

    private Paint dayNowPaint;

    private Paint emptyPaint;

    private Paint workerImageText;

    private Paint checkedMonthPaint;

    private Paint entryPaint;

    private Paint intensityPaint;

    private Paint countPaint;

    private Paint countTextPaint;

    private Paint failurePaint;
    private Paint successPaint;
    private Paint successBgPaint;
    private Paint failureBgPaint;

    /**
     * Field initializers run before the constructor body, so these six colors are already resolved
     * when the init methods below read them.
     */
    private int dayNumberColor = Beauty.getClr(R.color.body_text_1);
    private int dayNameColor = Beauty.getClr(R.color.body_text_2);
    private int checkedTextColor = Beauty.getClr(R.color.journal_row_background_color);
    private int hourSeparatorColor = Beauty.getClr(R.color.separator_color);
    private int disabledColor = Beauty.getClr(R.color.disabled_color);
    private int accentColor = Beauty.getClr(R.color.theme_accent_2);

    /**
     * Each init method writes only its own field and reads only the color fields above, so the
     * call order here does not change the result. The calls that size text need
     * Beauty.getAppContext() to return a context, because applyDimension reads its display
     * metrics.
     */
    public TablePalette() {

        initDayNumberCheckedPaint();

        initMonthPaint();

        initDayNamePaint();

        initMonthCheckedPaint();

        initDayNumberPaint();

        initDisabledPaint();

        initHourSeparatorPaint();

        initEventTextPaint();

        initEmptyPaint();

        initWorkerImageTextPaint();

        initWorkerCirclePaint();

        initDayNameCheckedPaint();

        initDayNumberWeekendPaint();

        initSchedulePaint();

        initCheckedPaint();

        initIntensityPaint();

        initCirclePaint();

        initCountTextPaint();

        initEntryPaint();

        initFailureBgPaint();

        initFailurePaint();

        initSuccessPaint();

        initSuccessBgPaint();

        initAccentPaint();
    }

    private void initFailureBgPaint() {
        failureBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        failureBgPaint.setColor(Beauty.getClr(R.color.calendar_failure_bg));
    }

    private void initSuccessBgPaint() {
        successBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        successBgPaint.setColor(Beauty.getClr(R.color.calendar_success_bg));
    }

    /**
     * Centered light 12 sp text in the failure text color; successPaint below is built the same
     * way with the success text color.
     */
    private void initFailurePaint() {
        failurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        failurePaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        failurePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        failurePaint.setTextSize(dayNumber);
        failurePaint.setColor(Beauty.getClr(R.color.calendar_failure_text));
    }

    private void initSuccessPaint() {
        successPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        successPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        successPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        successPaint.setTextSize(dayNumber);
        successPaint.setColor(Beauty.getClr(R.color.calendar_success_text));
    }

    private void initCountTextPaint() {
        // Centered light 14 sp accent text with the linear text flag, 2 sp larger than the 12 sp
        // text size set on countPaint.
        countTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        countTextPaint.setColor(Beauty.getClr(R.color.theme_accent_2));
        countTextPaint.setTextSize(applyDimension(14));
        countTextPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        countTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initEntryPaint() {
        entryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        entryPaint.setColor(Beauty.getClr(R.color.entry_badge_color));
    }

    /**
     * Sets up countPaint as an outlined (STROKE) accent shape with a 2 px stroke that is not
     * scaled by density, plus centered 12 sp text settings. Anti-aliasing comes from setAntiAlias,
     * because this constructor is given no flags.
     */
    private void initCirclePaint() {
        countPaint = new Paint();
        countPaint.setColor(Beauty.getClr(R.color.theme_accent_2));
        countPaint.setStyle(Paint.Style.STROKE);
        countPaint.setStrokeWidth(2);
        countPaint.setTextSize(applyDimension(12));
        countPaint.setAntiAlias(true);
        countPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Built without anti-aliasing, unlike most paints here; it draws FILL_AND_STROKE with the
     * default stroke width.
     */
    private void initIntensityPaint() {
        intensityPaint = new Paint();
        intensityPaint.setColor(Beauty.getClr(R.color.intensity_color));
        intensityPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    /**
     * Centered 9 sp month label in the day-number color; checkedMonthPaint uses the same size in
     * the checked color and keeps the default typeface.
     */
    private void initMonthPaint() {
        monthPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        monthPaint.setColor(dayNumberColor);
        monthPaint.setTextSize(applyDimension(9));
        monthPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        monthPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initMonthCheckedPaint() {
        checkedMonthPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        checkedMonthPaint.setColor(checkedTextColor);
        checkedMonthPaint.setTextSize(applyDimension(9));
        checkedMonthPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initWorkerCirclePaint() {
        workerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        workerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        workerCirclePaint.setColor(Beauty.getClr(R.color.worker_circle_color));
    }

    /**
     * Normal day numbers at 16 sp in a centered light face; dayNumberCheckedPaint and dayNowPaint
     * use the same size, one in the checked color and the other bold in the accent color.
     */
    private void initDayNumberPaint() {
        dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(16);
        dayNumberPaint.setTextSize(dayNumber);
        dayNumberPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dayNumberPaint.setColor(dayNumberColor);
    }

    /**
     * Fills dayNowPaint: the same 16 sp as the day numbers, but bold and in the accent color, so
     * the current day stands out without changing its size.
     */
    private void initAccentPaint() {
        dayNowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNowPaint.setColor(accentColor);
        dayNowPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(16);
        dayNowPaint.setTextSize(dayNumber);
        dayNowPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
    }

    private void initDayNumberCheckedPaint() {
        dayNumberCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumberCheckedPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(16);
        dayNumberCheckedPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dayNumberCheckedPaint.setTextSize(dayNumber);
        dayNumberCheckedPaint.setColor(checkedTextColor);
    }

    /**
     * Given no flags and no style, so it fills (the Paint default) without anti-aliasing, in the
     * checked text color.
     */
    private void initEmptyPaint() {
        emptyPaint = new Paint();
        emptyPaint.setColor(checkedTextColor);
    }

    /**
     * Sets dayNameWeekendPaint at the same 12 sp as dayNamePaint and differs only in color, so
     * getDayNamePaint(JournalDay) can swap the two without shifting the layout.
     */
    private void initDayNumberWeekendPaint() {
        dayNameWeekendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNameWeekendPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        dayNameWeekendPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dayNameWeekendPaint.setTextSize(dayNumber);
        dayNameWeekendPaint.setColor(Beauty.getClr(R.color.online_status_color));
    }

    private void initDayNamePaint() {
        dayNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNamePaint.setColor(dayNameColor);
        dayNamePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dayNamePaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        dayNamePaint.setTextSize(dayNumber);
    }

    private void initDayNameCheckedPaint() {
        dayNameCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNameCheckedPaint.setColor(checkedTextColor);
        dayNameCheckedPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        dayNameCheckedPaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        dayNameCheckedPaint.setTextSize(dayNumber);
    }

    private void initWorkerImageTextPaint() {
        workerImageText = new Paint(Paint.ANTI_ALIAS_FLAG);
        workerImageText.setColor(Beauty.getClr(R.color.white));
        workerImageText.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        workerImageText.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(14);
        workerImageText.setTextSize(dayNumber);
    }

    /**
     * Converts sp to pixels with the app's display metrics and truncates toward zero in the int
     * cast. For example, 9 sp at a scaled density of 1.5 gives 13.5, stored as 13, and 12 sp at
     * 2.0 gives 24. Sizes are fixed when the palette is built.
     */
    private int applyDimension(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, Beauty.getAppContext().getResources()
                .getDisplayMetrics());
    }

    private void initSchedulePaint() {
        schedulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schedulePaint.setTextAlign(Paint.Align.CENTER);
        int dayNumber = applyDimension(12);
        schedulePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        schedulePaint.setTextSize(dayNumber);
        schedulePaint.setColor(Beauty.getClr(R.color.theme_accent_2));
    }

    private void initEventTextPaint() {
        checkedScedulePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        checkedScedulePaint.setTextAlign(Paint.Align.CENTER);
        checkedScedulePaint.setColor(checkedTextColor);
        checkedScedulePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        checkedScedulePaint.setTextSize(applyDimension(12));
    }

    /**
     * The 2 px stroke is a raw pixel width, not converted from sp or dp, so dividers keep the same
     * pixel width on every screen density.
     */
    private void initHourSeparatorPaint() {
        hourSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourSeparatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        hourSeparatorPaint.setStrokeWidth(2);
        hourSeparatorPaint.setColor(hourSeparatorColor);
    }

    private void initDisabledPaint() {
        disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        disabledPaint.setStyle(Paint.Style.FILL);
        disabledPaint.setColor(disabledColor);
    }

    private void initCheckedPaint() {
        checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkedPaint.setStyle(Paint.Style.FILL);
        checkedPaint.setColor(Beauty.getClr(R.color.theme_accent_2));
    }

    public Paint getSchedulePaint() {
        return schedulePaint;
    }

    public Paint getWorkerImageTextPaint() {
        return workerImageText;
    }

    public TextPaint getMonthPaint() {
        return monthPaint;
    }

    public Paint getDayNamePaint() {
        return dayNamePaint;
    }

    public Paint getDayNumberPaint() {
        return dayNumberPaint;
    }

    /**
     * Recolors and returns the single shared paint, so a caller that keeps the result sees its
     * color change at the next call. The int goes through ColorUtils.getColor before it is set.
     */
    public Paint getWorkerCirclePaint(int color) {
        workerCirclePaint.setColor(ColorUtils.getColor(color));
        return workerCirclePaint;
    }

    public Paint getEntryPaint() {
        return entryPaint;
    }

    public Paint getDayNameWeekendPaint() {
        return dayNameWeekendPaint;
    }

    public Paint getCheckedPaint() {
        return checkedPaint;
    }

    public Paint getDayNumberCheckedPaint() {
        return dayNumberCheckedPaint;
    }

    public Paint getEmptyPaint() {
        return emptyPaint;
    }

    /**
     * Returns the weekend paint when getDayOfWeek() equals Calendar.SATURDAY or Calendar.SUNDAY.
     * For example, Calendar.SUNDAY gives dayNameWeekendPaint and Calendar.MONDAY gives
     * dayNamePaint. day must not be null.
     */
    public Paint getDayNamePaint(JournalDay day) {
        return day.getDayOfWeek() == Calendar.SATURDAY || day.getDayOfWeek() == Calendar.SUNDAY ? dayNameWeekendPaint : dayNamePaint;
    }

    public Paint getDayNowPaint() {
        return dayNowPaint;
    }

    /**
     * Returns the same instance the hour separators use.
     */
    public Paint getDividerPaint() {
        return hourSeparatorPaint;
    }

    public Paint getDisabledPaint() {
        return disabledPaint;
    }

    public TextPaint getCheckedScedulePaint() {
        return checkedScedulePaint;
    }

    public Paint getCheckedMonthPaint() {
        return checkedMonthPaint;
    }

    public Paint getDayNameCheckedPaint() {
        return dayNameCheckedPaint;
    }

    public Paint getIntensityPaint() {
        return intensityPaint;
    }

    public Paint getCountPaint() {
        return countPaint;
    }


    public Paint getCountTextPaint() {
        return countTextPaint;
    }

    public Paint getFailurePaint() {
        return failurePaint;
    }

    public Paint getSuccessPaint() {
        return successPaint;
    }

    public Paint getFailureBgPaint() {
        return failureBgPaint;
    }

    public Paint getSuccessBgPaint() {
        return successBgPaint;
    }
}
