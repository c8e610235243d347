/*
 * Comparison range covering the whole month one year before the source. The start goes back a year
 * and snaps to day one; the end goes back a year and snaps to that month's last day. Each works on
 * its own calendar copy.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class ThisMonthInLastYear extends Period {

    public ThisMonthInLastYear(Period main) { super(main); }

    @Override protected String createLabel() {
        return App.getStr(R.string.this_month_in_last_year);
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        // The last day is read after the year change, so an end of 29 February 2024 becomes 28
        // February 2023.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Shows only the month name when the start's year is the current year, and the month with its
     * year otherwise.
     */
    @Override public String uiDate() {
        int currentYear = DateUtil.getYearFromDate(System.currentTimeMillis());
        int periodYear = DateUtil.getYearFromDate(getStart());

        return periodYear == currentYear
                ? DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(getStart()))
                : DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(getStart()));
    }
}
