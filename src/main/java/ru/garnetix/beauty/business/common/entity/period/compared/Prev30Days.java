/*
 * Comparison range with both bounds moved back 30 days, so a range ending 31 March ends 1 March.
 * The day count is copied from the source, and a source longer than 30 days overlaps its
 * comparison.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class Prev30Days extends Period {

    public Prev30Days(Period current) { super(current); }

    @Override protected String createLabel() {
        return App.getStr(R.string.previous_thirty_days);
    }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -30);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -30);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
