/*
 * Comparison range with both bounds moved back one calendar year, so 1 to 30 June becomes 1 to 30
 * June of the previous year, labelled for a thirty-day source.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class ThirtyDayInLastYear extends Period {

    public ThirtyDayInLastYear(Period main) { super(main); }

    @Override protected String createLabel() { return App.getStr(R.string.this_thirty_days_in_last_year); }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Always includes the year, unlike Period.uiDate.
     */
    @Override public String uiDate() {
        return DateUtil.Period.monthYear(getStart(), getEnd(), true);
    }
}
