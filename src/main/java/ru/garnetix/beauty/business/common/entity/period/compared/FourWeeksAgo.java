/*
 * Comparison range with both bounds moved 28 days back. Since that is four whole weeks, each day
 * keeps its weekday, so a Monday-to-Sunday range maps to the Monday-to-Sunday four weeks earlier.
 * The day count stays the source's.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class FourWeeksAgo extends Period {

    public FourWeeksAgo(Period main) { super(main); }

    @Override protected String createLabel() { return App.getStr(R.string.four_weeks_ago); }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -28);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -28);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
