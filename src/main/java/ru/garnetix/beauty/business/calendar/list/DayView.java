/*
 * Draws one calendar day cell: an optional tinted background from the day's schedule change state,
 * the day number, an entry badge and start and end times for scheduled days, and left and top
 * divider lines. Paints are chosen first by change state and then by the view's selected flag.
 * setDescription must run before the first draw, because onDraw reads the stored description.
 * setDescription also copies the description's flags into the selected and enabled state and into
 * four custom drawable states, which onCreateDrawableState merges in.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.utils.CalendarPalette;

public class DayView extends View {

    /**
     * Pixel offsets below are multiples of this; at density 2 the scheduled day number is drawn at
     * (22, 36).
     */
    private final float density;

    /**
     * Set by setDescription and read by onDraw and every paint helper.
     */
    private DayDescription dayDescription;

    /**
     * Custom state attributes merged into the drawable state so state-list drawables on this view
     * can react to them.
     */
    private static final int[] STATE_SELECTABLE = {R.attr.calendar_state_selectable};
    private static final int[] STATE_CURRENT_MONTH = {R.attr.calendar_state_current_month};
    private static final int[] STATE_TODAY = {R.attr.calendar_state_today};
    private static final int[] STATE_NO_SCHEDULE = {R.attr.calendar_state_no_schedule};


    /**
     * Mirrors of the description flags; each setter refreshes drawable state only when its value
     * changes.
     */
    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;
    private boolean hasSchedule = false;

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = Beauty.getDensity();
    }


    @Override
    public void onDraw(Canvas canvas) {

        // May be null; drawChangeStatus and disabledDayTextColor check for that before using it.
        Schedule schedule = dayDescription.getSchedule();

        // The tint is painted first so the text, badge and times land on top of it.
        drawChangeStatus(canvas, schedule);

        // Days outside the current month get no text, only the optional tint and the dividers.
        if (currentMonth) {
            if (dayDescription.hasSchedule()) {


                // Scheduled days put the number near the top-left corner, leaving the bottom right
                // for the times.
                canvas.drawText(dayDescription.getValue(), 11 * density, 18 * density, daySelectedTextColor());


                if (schedule.hasEntries())
                    drawEntryBadge(canvas);

                drawSchedule(canvas, schedule);
            } else {
                // Unscheduled days use the cell centre, with the baseline 8 density units below
                // the middle.
                canvas.drawText(dayDescription.getValue(), canvas.getWidth() / 2, canvas.getHeight() / 2 + 8 * density, disabledDayTextColor());
            }
        }


        // Only the left and top edges are drawn; neighbouring cells supply the remaining lines,
        // which together form a grid.
        canvas.drawLine(0, 0, 0, getHeight(), CalendarPalette.getDividerPaint());
        canvas.drawLine(0, 0, getWidth(), 0, CalendarPalette.getDividerPaint());

    }

    /**
     * Fills the whole cell only when a schedule exists and has a non-null change state; otherwise
     * the view background shows through.
     */
    private void drawChangeStatus(Canvas canvas, Schedule schedule) {
        if (schedule != null && schedule.getChangeState() != null) {
            if (schedule.isSuccess()) {
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), CalendarPalette.getSuccessBgPaint());
            } else {
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), CalendarPalette.getFailureBgPaint());
            }
        }
    }

    private void drawSchedule(Canvas canvas, Schedule schedule) {

        // Right-aligns both times: with a 100 px canvas, text layout width 40 and density 2, width
        // is 46 and x is 54.
        int width = (int) (CalendarPalette.getTextLayout().width() + density * 3);
        int height = CalendarPalette.getTextLayout().height();
        // The start baseline sits 13 density units above the end baseline (-11 versus +2), so both
        // lines fit near the bottom edge.
        int startTextY = (int) (canvas.getHeight() - height - 11 * density);
        int endTextY = (int) (canvas.getHeight() - height + 2 * density);
        int x = canvas.getWidth() - width;

        canvas.drawText(schedule.getStart(), x, startTextY, scheduleSelectedPaint());
        canvas.drawText(schedule.getEnd(), x, endTextY, scheduleSelectedPaint());

    }


    /**
     * Order of choice: a change state picks the success or failure paint, then selection gives
     * white text, otherwise the non-working paint.
     */
    private Paint disabledDayTextColor() {

        if (dayDescription.getSchedule() != null && dayDescription.getSchedule().getChangeState() != null) {
            return dayDescription.getSchedule().isSuccess() ? CalendarPalette.getSuccessDayPaint() : CalendarPalette.getFailureDayPaint();
        }

        return isSelected()
                ? CalendarPalette.getWhiteTextColor()
                : CalendarPalette.getNonWorkingTextColorPaint();
    }


    /**
     * Same order as disabledDayTextColor with the regular day paint as default; it is only called
     * from the scheduled branch of onDraw.
     */
    private Paint daySelectedTextColor() {

        if (dayDescription.getSchedule().getChangeState() != null) {
            return dayDescription.getSchedule().isSuccess() ? CalendarPalette.getSuccessDayPaint() : CalendarPalette.getFailureDayPaint();
        }

        return isSelected()
                ? CalendarPalette.getWhiteTextColor()
                : CalendarPalette.getDayPaint();
    }

    /**
     * Same order for the time text, where selection picks the checked schedule paint.
     */
    private Paint scheduleSelectedPaint() {


        if (dayDescription.getSchedule().getChangeState() != null) { // если произошло изменение в расписании
            return dayDescription.getSchedule().isSuccess() ? CalendarPalette.getSuccessPaint() : CalendarPalette.getFailurePaint();
        }


        return isSelected()
                ? CalendarPalette.getCheckedSchedulePaint()
                : CalendarPalette.getSchedulePaint();

    }

    private void drawEntryBadge(Canvas canvas) {
        // Radius 3, centred 6 density units from the top and right edges, so the badge fits in the
        // top-right corner.
        canvas.drawCircle(canvas.getWidth() - 6 * density, 6 * density, 3 * density, CalendarPalette.getEntryPaint());
    }

    /**
     * The equality check skips a refreshDrawableState call, which would rebuild the states through
     * onCreateDrawableState.
     */
    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            refreshDrawableState();
        }
    }

    public void setCurrentMonth(boolean currentMonth) {
        if (this.currentMonth != currentMonth) {
            this.currentMonth = currentMonth;
            refreshDrawableState();
        }
    }

    public void setToday(boolean today) {
        if (this.today != today) {
            this.today = today;
            refreshDrawableState();
        }
    }

    public void setHasSchedule(boolean hasSchedule) {
        if (this.hasSchedule != hasSchedule) {
            this.hasSchedule = hasSchedule;
            refreshDrawableState();
        }
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Extra slots are requested so the merged custom states fit in the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 6);
        if (selectable) {
            mergeDrawableStates(drawableState, STATE_SELECTABLE);
        }
        if (currentMonth) {
            mergeDrawableStates(drawableState, STATE_CURRENT_MONTH);
        }
        // Inverted flag: this state is added when the day has no schedule.
        if (!hasSchedule) {
            mergeDrawableStates(drawableState, STATE_NO_SCHEDULE);
        }
        if (today) {
            mergeDrawableStates(drawableState, STATE_TODAY);
        }
        return drawableState;
    }

    /**
     * The second setSelected call decides the final value, so the cell is selected only when the
     * description is selected and in the current month. Out-of-month cells are disabled. Nothing
     * here redraws the view; MonthAdapter calls invalidate afterwards.
     */
    public void setDescription(DayDescription days) {
        this.dayDescription = days;

        if (dayDescription.getSchedule() != null) {
            setSelected(dayDescription.getSchedule().isChecked());
        }

        setSelected(days.isSelected() && days.isCurrentMonth());
        setSelectable(days.isSelectable());
        setCurrentMonth(days.isCurrentMonth());
        setToday(days.isToday());
        setHasSchedule(days.hasSchedule());
        setEnabled(days.isCurrentMonth());
    }
}
