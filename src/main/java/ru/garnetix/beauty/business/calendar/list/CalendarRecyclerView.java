/*
 * Draws a scrolling calendar of months spanning one year back to one year ahead of now, built once
 * by init into week rows of DayDescription cells. cells and months share indexes, so month i's
 * grid is cells.get(i), and both are handed to MonthAdapter. Selection state lives in each cell,
 * and it is toggled either by selectDate or by taps that MonthAdapter forwards to
 * DayClickListener, which reports to the outside OnDateSelectedListener. mergeModel later attaches
 * schedules to cells by exact date key. Nothing is measured or shown until init fills the months.
 */
package ru.garnetix.beauty.business.calendar.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * A RecyclerView which shows multiple months of a calendar.
 */
public class CalendarRecyclerView extends RecyclerView {

    /** Subtracted from the maximal date so that the last selectable moment is just before midnight. */
    protected static final long ONE_MINUTE_IN_MILLS = 1000 * 60;

    /** Day cells grouped by month and week, used to populate the month adapter. */
    private ArrayList<ArrayList<ArrayList<DayDescription>>> cells = new ArrayList<>();
    /** Descriptions of the shown months, in the same order as the cells. */
    private ArrayList<MonthDescription> months = new ArrayList<>();
    /**
     * Built in readAttrs but only attached to the view on the first notifyDataSetChanged call.
     */
    private MonthAdapter adapter;


    /** Value indicating the day of the week that will be used as the first (left-most) column of the calendar. */
    protected int startDayOfWeek;

    private OnDateSelectedListener dateListener;

    /**
     * Bounds of the selectable range set by refreshParams: minDate is inclusive, maxDate is
     * exclusive and one minute before midnight.
     */
    private long minDate;
    private long maxDate;

    public CalendarRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startDayOfWeek = Beauty.setStartDayOfWeek();
        readAttrs(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Attribute index 0 is the background colour, falling back to calendar_bg, and index 1 is the
     * day cell background drawable, falling back to calendar_bg_selector.
     */
    private void readAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarRecyclerView);
        int attr = R.color.calendar_bg;
        int defColor = Beauty.getClr(attr);
        int backgroundColor = array.getColor(0, defColor);
        int dayBackgroundResIdCell = array.getResourceId(1, R.drawable.calendar_bg_selector);
        array.recycle();

        adapter = new MonthAdapter(new DayClickListener());
        adapter.setDayBackgroundResId(dayBackgroundResIdCell);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Sets up the calendar for initial view.
     */
    public void init() {
        // Appends to cells and months without clearing them first, so a second init call adds the
        // months again.
        refreshParams();
        Calendar initCal = Calendar.getInstance();
        initCal.set(Calendar.DST_OFFSET, 0);
        initCal.setTimeInMillis(minDate);

        int tillMonth = DateUtil.getCalendarMonthFromDate(maxDate);
        int tillYear = DateUtil.getYearFromDate(maxDate);

        // Steps one month at a time up to maxDate's month in maxDate's year; the year check stops
        // it after that year. For example, from month index 4 of year Y to month index 4 of year
        // Y+1 it adds months 4 to 11 and then 0 to 4, which is 13 months.
        while ((initCal.get(Calendar.MONTH) <= tillMonth || initCal.get(Calendar.YEAR) < tillYear) && initCal.get(Calendar.YEAR) < tillYear + 1) {
            MonthDescription monthDescription = new MonthDescription(initCal);
            cells.add(createMonth(monthDescription, initCal));
            months.add(monthDescription);
            initCal.add(Calendar.MONTH, 1);
        }

        adapter.update(cells, months);
        notifyDataSetChanged();
        // Opens on the month containing the current time, found by scrollToDate.
        scrollToDate(System.currentTimeMillis(), false);
    }

    /** Sets the selectable range from one year ago to one year ahead. */
    private void refreshParams() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        calendar.set(Calendar.DST_OFFSET, 0);

        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.DST_OFFSET, 0);
        newDate.add(Calendar.YEAR, -1);

        maxDate = DateUtil.resetTimeToMidnight(calendar.getTimeInMillis());
        minDate = DateUtil.resetTimeToMidnight(newDate.getTimeInMillis());
        // Makes maxDate the last minute of the day before the same date next year, so the
        // half-open betweenDates test stops before that midnight.
        maxDate -= ONE_MINUTE_IN_MILLS;
    }

    public LinearLayoutManager getLayout() {
        return (LinearLayoutManager) getLayoutManager();
    }

    /**
     * Attaches the adapter lazily, so the RecyclerView has no adapter until init, selection or
     * mergeModel first calls this.
     */
    public void notifyDataSetChanged() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The parameter is used as a month index, not a day: it goes straight to scrollToPosition.
     */
    public void scrollToSelectedMonth(int dayNum) {
        scrollToSelectedMonth(dayNum, false /* animate */);
    }

    private void scrollToSelectedMonth(int dayNum, boolean animate) {
        if (animate) {
            smoothScrollToPosition(dayNum);
        } else {
            scrollToPosition(dayNum);
        }
    }

    /**
     * Returns the index of the first month whose month and year match the date, or false with no
     * scroll when the date lies outside the built months.
     */
    public boolean scrollToDate(long date, boolean animate) {
        Integer monthSelectedIndex = null;

        for (int i = 0; i < months.size() ; i++) {
            MonthDescription month = months.get(i);
            boolean sameMonth = sameMonth(date, month);
            if (sameMonth) {
                monthSelectedIndex = i;
                break;
            }
        }

        if (monthSelectedIndex != null) {
            scrollToSelectedMonth(monthSelectedIndex, animate);
            return true;
        }

        return false;
    }

    /**
     * Measuring is skipped while months is empty, that is until init has run.
     */
    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        if (months.isEmpty()) {
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public boolean selectDate(@NonNull Long date) {
        return selectDate(date, false /* animate */);
    }

    /**
     * Returns false both when no selectable cell matches and when the cell was already selected
     * and gets toggled off; the view scrolls only when the day becomes selected.
     */
    public boolean selectDate(@NonNull Long date, boolean animate) {
        MonthCellWithMonthIndex monthCellWithIndex = getMonthCellWithIndexByDate(date);
        if (monthCellWithIndex == null) return false;

        boolean selectDate = doSelectDate(monthCellWithIndex.cell);
        if (selectDate) {
            scrollToSelectedMonth(monthCellWithIndex.monthIndex, animate);
        }
        return selectDate;
    }

    /**
     * Toggles the cell's selection and rebinds everything; the return value is the new state.
     */
    private boolean doSelectDate(DayDescription day) {
        if (day.isSelected()) {
            day.setSelected(false);
            notifyDataSetChanged();
            return false;
        } else {
            day.setSelected(true);
            notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Matches by exact long equality, so the date must be normalised the same way
     * DateUtil.clearIteratorViolence normalised the cells. Only selectable cells match, so a
     * leading or trailing day from a neighbouring month resolves to its own month's grid.
     */
    private MonthCellWithMonthIndex getMonthCellWithIndexByDate(long date) {
        int index = 0;
        for (ArrayList<ArrayList<DayDescription>> month : cells) {
            for (ArrayList<DayDescription> week : month) {
                for (DayDescription day : week) {
                    if (sameDate(day.getDate(), date) && day.isSelectable()) {
                        return new MonthCellWithMonthIndex(day, index);
                    }
                }
            }
            ++index;
        }
        return null;
    }

    private ArrayList<ArrayList<DayDescription>> createMonth(MonthDescription month, Calendar startDate) {
        Calendar iter = Calendar.getInstance();
        iter.setFirstDayOfWeek(startDayOfWeek);

        iter.setTime(startDate.getTime());

        ArrayList<ArrayList<DayDescription>> result = new ArrayList<>();
        int diff;
        iter.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. diff is forced into -6..0 and moves back to the
        // first column. For example, with a Monday start (2) and the 1st on a Wednesday (4), diff
        // is -2; if the 1st is a Sunday (1), diff is 1 - 7 = -6, back to the previous Monday.
        diff = iter.get(Calendar.DAY_OF_WEEK);
        diff = iter.getFirstDayOfWeek() - diff;
        if (diff > 0)
            diff = diff - 7;
        iter.add(Calendar.DAY_OF_MONTH, diff);
        // Adds whole 7-day rows until iter passes the month. For December (index 11) the month
        // test always holds inside the year, so the year test ends the loop in the following
        // January.
        while ((iter.get(Calendar.MONTH) < month.getMonth() + 1 || iter.get(Calendar.YEAR) < month.getYear()) && iter.get(Calendar.YEAR) <= month.getYear()) {
            ArrayList<DayDescription> monthCells = new ArrayList<>();
            result.add(monthCells);
            for (int weekCount = 0; weekCount < 7; weekCount++) {
                createDay(iter, month, monthCells);

                iter.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return result;
    }

    private void createDay(
            Calendar iter,
            MonthDescription month,
            ArrayList<DayDescription> monthCells) {

        // The cell date is the normalised value, but the selectable test below uses iter's
        // unnormalised time.
        long time = DateUtil.clearIteratorViolence(iter);
        Long day = time;

        boolean isAttachedMonth = sameMonth(time, month);

        // Days from neighbouring months shown in this grid are never selectable, and neither are
        // days outside [minDate, maxDate).
        boolean isSelectable = isAttachedMonth && betweenDates(iter.getTimeInMillis(), minDate, maxDate);
        boolean isSelected = false;
        // Every cell starts unselected.
        boolean isToday = sameDate(day, DateUtil.clearIteratorViolence(Calendar.getInstance()));

        DayDescription cell = new DayDescription(
                day,
                isAttachedMonth,
                isSelectable,
                isSelected,
                isToday);

        monthCells.add(cell);
    }

    private static boolean sameDate(Long date, Long otherDate) {
        return date.equals(otherDate);
    }

    /**
     * Half-open range: startDate is included and endDate is excluded.
     */
    private static boolean betweenDates(long date, long startDate, long endDate) {
        return date >= startDate && date < endDate;
    }

    private static boolean sameMonth(long date, MonthDescription month) {
        return DateUtil.getCalendarMonthFromDate(date) == month.getMonth() &&
                DateUtil.getYearFromDate(date) == month.getYear();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * For each cell whose date is a key, it replaces the cell's schedule with the entry for
     * dayType. This also resets selection, because selection is stored in the schedule. If the
     * inner map has no dayType entry, the schedule becomes null.
     */
    public void mergeModel(@NonNull HashMap<Long, HashMap<Integer, Schedule>> newModel,
                                       @NonNull Integer dayType) {

        for (ArrayList<ArrayList<DayDescription>> month : cells) {
            for (ArrayList<DayDescription> week : month) {
                for (DayDescription day : week) {
                    Long date = day.getDate();
                    if (newModel.containsKey(date)) {
                        day.setSchedule(newModel.get(date).get(dayType));
                    }
                }
            }
        }

        adapter.update(cells, months);
        notifyDataSetChanged();
    }

    public MonthDescription getMonth(int position) {
        return months.get(position);
    }

    /**
     * Checks only the min/max range, not isSelectable. An in-range tap toggles the cell and
     * reports selected or unselected; an out-of-range tap reports onInvalidDateSelected.
     */
    private class DayClickListener implements DateClickListener {
        @Override
        public void handleClick(@NonNull DayDescription day) {
            long date = day.getDate();
            if (betweenDates(date, minDate, maxDate)) {
                boolean selected = doSelectDate(day);
                if (dateListener != null) {
                    if (selected) {
                        dateListener.onDateSelected(date);
                    } else dateListener.onDateUnselected(date);
                }
            } else {
                if (dateListener != null) {
                    dateListener.onInvalidDateSelected(date);
                }
            }
        }
    }

    /**
     * Pairs a found cell with its index in months, which selectDate needs for scrolling.
     */
    private class MonthCellWithMonthIndex {
        private final DayDescription cell;
        private final int monthIndex;

        public MonthCellWithMonthIndex(DayDescription cell, int monthIndex) {
            this.cell = cell;
            this.monthIndex = monthIndex;
        }
    }
}
