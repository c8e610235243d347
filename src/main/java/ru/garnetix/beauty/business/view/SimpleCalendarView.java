/*
 * Calendar view whose pages use SimpleCalendarAdapter, each built for the month and year of the
 * given timestamp.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.garnetix.beauty.business.calendar.pager.CalendarAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.calendar.pager.SimpleCalendarAdapter;
import ru.garnetix.beauty.business.utils.DateUtil;

public class SimpleCalendarView extends CalendarView {

    public SimpleCalendarView(final Context context) {
        super(context);
    }

    public SimpleCalendarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarAdapter createCalendarAdapter(final long timestamp) {
        final int month = DateUtil.getCalendarMonthFromDate(timestamp);
        final int year = DateUtil.getYearFromDate(timestamp);
        // startDayOfWeek and model are inherited from CalendarView and passed as they stand when
        // the adapter is built.
        return new SimpleCalendarAdapter(month, year, startDayOfWeek, model);
    }
}
