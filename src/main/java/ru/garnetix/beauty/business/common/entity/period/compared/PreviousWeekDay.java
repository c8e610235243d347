/*
 * Comparison for a single day: the same weekday one week earlier, with both bounds moved back
 * seven days, so Wednesday the 17th becomes Wednesday the 10th.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PreviousWeekDay extends Period {

    public PreviousWeekDay(Period current) { super(current); }

    /**
     * Shows the detailed day of the start only, not a month-based range.
     */
    @Override public String uiDate() {
        return DateUtil.UI.detailedDay(DateUtil.getMillis(getStart()));
    }

    @Override protected String createLabel() {
        return App.getStr(R.string.this_day_on_last_week);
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
