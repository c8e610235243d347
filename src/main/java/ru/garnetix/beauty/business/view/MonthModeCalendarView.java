/*
 * Calendar view whose pages are WorkerCalendarAdapter instances, built from the month and year of
 * a given date plus the inherited startDayOfWeek and model.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.garnetix.beauty.business.adapter.journal.WorkerCalendarAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * CustomView with own CalendarAdapter
 */

public class MonthModeCalendarView extends CalendarView {


    public MonthModeCalendarView(Context context) {
        super(context);
    }

    public MonthModeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructor sets this tag, so an instance created in code has none.
        setTag("MONTH_CALENDAR");
    }

    @Override
    public CalendarAdapter createCalendarAdapter(long dateTime) {
        int month = DateUtil.getCalendarMonthFromDate(dateTime);
        int year = DateUtil.getYearFromDate(dateTime);
        return new WorkerCalendarAdapter(month, year, startDayOfWeek, model);
    }

}
