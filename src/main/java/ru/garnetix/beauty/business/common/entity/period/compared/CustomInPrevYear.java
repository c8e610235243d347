/*
 * Comparison range covering the same dates one year earlier, with both bounds stepped back a year
 * through the Period(Period) constructor.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class CustomInPrevYear extends Period {

    public CustomInPrevYear(Period current) { super(current); }

    @Override protected String createLabel() {
        return App.getStr(R.string.this_period_in_prev_year);
    }

    @Override protected String createStart(Calendar calendar) {
        // Calendar.add clamps an impossible day, so 29 February becomes 28 February of the year
        // before.
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Always includes the year, unlike Period.uiDate, which drops it for the current year.
     */
    @Override public String uiDate() {
        return DateUtil.Period.monthYear(getStart(), getEnd(), true);
    }
}
