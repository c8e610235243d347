package ru.garnetix.beauty.business.common.entity.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.utils.DateUtil;

/**
 * Period placed before the compared one, with offsets based on its length.
 */
public class PrevCustomPeriod extends Period {

    public PrevCustomPeriod(Period compared) { super(compared); }

    @Override protected String createLabel() {
        return App.getStr(R.string.previous_custom_period);
    }

    /**
     * Depends on length() being set before this runs. For length 7, an end on the 16th moves to
     * the 9th.
     */
    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -length());
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    /**
     * Moves back by the same length as the end: for length 7, a start on the 10th moves to the 3rd.
     */
    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -length());
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
