/*
 * Describes a rolling thirty-day window that ends on the anchor date, with the thirty days before
 * it and the same days a year earlier as its comparisons. next() and prev() move the end-day
 * anchor by length() days, and the builders rebuild the window back from it.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.Prev30Days;
import ru.garnetix.beauty.business.common.entity.period.compared.ThirtyDayInLastYear;
import ru.garnetix.beauty.business.utils.DateUtil;

public class Last30DaysPeriod extends MainPeriod {

    public Last30DaysPeriod(Calendar cal) {
        super(cal);
    }

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.last_30_month);
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {

        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new Prev30Days(this));
        atList.add(new ThirtyDayInLastYear(this));
        return atList;
    }

    @Override
    protected String createStart(Calendar calendar) {
        // Calendar.add on DAY_OF_WEEK moves by whole days, so this steps back 29 days; counting
        // the anchor as the end, the window holds 30 days, and an anchor on the 30th of June gives
        // a start on the 1st of June.
        calendar.add(Calendar.DAY_OF_WEEK, -29);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        // The end is the anchor, so shifting it by length() moves the whole window forward by that
        // many days.
        calendar.add(Calendar.DAY_OF_MONTH, length());
        return new Last30DaysPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        // The same shift backwards, applied to the end that serves as the anchor.
        calendar.add(Calendar.DAY_OF_MONTH, -length());
        return new Last30DaysPeriod(calendar);
    }
}
