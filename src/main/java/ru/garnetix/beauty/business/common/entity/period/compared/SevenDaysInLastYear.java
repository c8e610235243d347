/*
 * Comparison range with both bounds moved back one calendar year, labelled for a seven-day source
 * and always shown with its year.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class SevenDaysInLastYear extends Period {

    public SevenDaysInLastYear(Period main) { super(main); }

    @Override protected String createLabel() {
        return App.getStr(R.string.this_seven_days_in_last_year);
    }

    /**
     * Declared before createStart but still run after it: the Period(Period) constructor calls
     * createStart first, and each hook gets its own calendar.
     */
    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.YEAR, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override public String uiDate() {
        return DateUtil.Period.monthYear(getStart(), getEnd(), true);
    }
}
