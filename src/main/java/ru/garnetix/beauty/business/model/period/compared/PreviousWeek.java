package ru.garnetix.beauty.business.model.period.compared;

import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.period.Period;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * The compared period shifted one week back at both ends.
 */
public class PreviousWeek extends Period {

    public PreviousWeek(Period period) {
        super(period);
    }

    @Override protected String createLabel() {
        return Beauty.getStr(R.string.previous_week);
    }

    /**
     * Seven days keeps the weekday, and moving both ends keeps the day count.
     */
    @Override protected String createStart(Calendar calendar) {
        calendar.add(Calendar.DATE, -7);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, -7);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }
}
