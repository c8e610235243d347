/*
 * Comparison range with both bounds moved back seven days, so the 10th to the 16th becomes the 3rd
 * to the 9th. A source longer than seven days overlaps its comparison.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class Prev7Days extends Period {

    public Prev7Days(Period current) { super(current); }

    @Override protected String createLabel() {
        return App.getStr(R.string.previous_seven_days);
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
