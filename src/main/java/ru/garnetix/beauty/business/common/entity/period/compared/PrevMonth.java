/*
 * Comparison range covering the whole calendar month before the source's start month. The start
 * moves one month back and snaps to day one. The end ignores its calendar argument and takes the
 * last day of the month already stored as start, relying on Period(Period) assigning start first.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PrevMonth extends Period {

    public PrevMonth(Period main) { super(main); }

    @Override protected String createLabel() {
        return App.getStr(R.string.previous_month);
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.MONTH, -1);
        // Snapping after the move keeps a 31 March start valid: it first clamps to the end of
        // February, then becomes 1 February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Example: a source starting 10 March 2024 yields 1 February 2024 as start and 29 February
     * 2024 as end.
     */
    @Override protected String createEnd(Calendar calendar) {
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(DateUtil.getMillis(getStart()));
        calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendarEnd.getTimeInMillis());
    }

    /**
     * Drops the year when the start falls in the current year.
     */
    @Override public String uiDate() {
        int currentYear = DateUtil.getYearFromDate(System.currentTimeMillis());
        int periodYeat = DateUtil.getYearFromDate(getStart());
        return periodYeat == currentYear
                ? DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(getStart()))
                : DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(getStart()));
    }
}
