/*
 * Describes the whole calendar month that holds an anchor date, from its first to its last day,
 * with the month before and the same month a year earlier as its comparisons. Stepping works by
 * shifting the first-day start by one month and letting the builders expand the result to a full
 * month. uiDate() adds the year only when the start is outside the current year.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.PrevMonth;
import ru.garnetix.beauty.business.common.entity.period.compared.ThisMonthInLastYear;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CurrentMonthPeriod extends MainPeriod {
    public CurrentMonthPeriod(Calendar fromDate) {
        super(fromDate);
    }

    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new PrevMonth(this));
        atList.add(new ThisMonthInLastYear(this));
        return atList;
    }

    public String uiDate() {
        int year = DateUtil.getYearFromDate(System.currentTimeMillis());
        if (DateUtil.getYearFromDate(getStart()) == year) {
            return DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(getStart()));
        } else {
            return DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(getStart()));
        }
    }

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.current_month);
    }

    @Override
    protected String createStart(Calendar calendar) {
        // getActualMinimum gives the first day of the anchor's month; only the day changes, so the
        // month and year stay those of the anchor.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        // getActualMaximum follows the month's real length of 28 to 31 days, including February in
        // a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Since the start is day one, adding a month never clamps, and the anchor lands on the
        // first of the next month.
        calendar.add(Calendar.MONTH, 1);
        return new CurrentMonthPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Going back from day one lands on the first of the previous month, which the builders
        // turn into that full month.
        calendar.add(Calendar.MONTH, -1);
        return new CurrentMonthPeriod(calendar);
    }
}
