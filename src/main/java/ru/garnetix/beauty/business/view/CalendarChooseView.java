/*
 * Month calendar view whose pages come from CalendarChooseAdapter instead of the base adapter.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;

import ru.garnetix.beauty.business.calendar.pager.CalendarAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarChooseAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CalendarChooseView extends CalendarView {

    public CalendarChooseView(Context context) {
        super(context);
    }

    public CalendarChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarAdapter createCalendarAdapter(long date) {
        // The timestamp is split into month and year so the adapter builds that month's page;
        // startDayOfWeek and model are inherited from CalendarView and passed on unchanged.
        int month = DateUtil.getCalendarMonthFromDate(date);
        int year = DateUtil.getYearFromDate(date);

        return new CalendarChooseAdapter(month, year, startDayOfWeek, model);
    }

}
