/*
 * Comparison range one day before its source on both bounds, so the 15th becomes the 14th.
 */
package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PrevDay extends Period {

    public PrevDay(Period current) { super(current); }

    /**
     * Shows a detailed single day built from the start alone, instead of the month-based text of
     * Period.uiDate.
     */
    @Override public String uiDate() {
        return DateUtil.UI.detailedDay(DateUtil.getMillis(getStart()));
    }

    @Override protected String createLabel() { return App.getStr(R.string.previous_day); }

    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
