/*
 * Comparison range with both bounds moved back seven days, so a Monday-to-Sunday week maps to the
 * Monday-to-Sunday before it; the shift is the same as in Prev7Days.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PreviousWeek extends Period {

    public PreviousWeek(Period period) {
        super(period);
    }

    @Override protected String createLabel() {
        return App.getStr(R.string.previous_week);
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -7);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -7);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
