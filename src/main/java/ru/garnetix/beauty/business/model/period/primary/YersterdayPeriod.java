/*
 * Describes the single day before an anchor date as a period, compared with the day before it and
 * the same weekday a week earlier. The start and end are the same day. next() and prev() build a
 * NowPeriod from an anchor shifted by length() days.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.PrevDay;
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeekDay;
import ru.garnetix.beauty.business.utils.DateUtil;

public class YersterdayPeriod extends MainPeriod {
    public YersterdayPeriod(Calendar cal) {
        super(cal);
    }

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.yesterday);
    }

    public String uiDate() {
        // Formats the start as a detailed day label; since start and end are the same day, the
        // start alone identifies the period.
        return DateUtil.UI.detailedDay(DateUtil.getMillis(getStart()));
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new PrevDay(this));
        atList.add(new PreviousWeekDay(this));
        return atList;
    }


    @Override
    protected String createStart(Calendar calendar) {
        // Each builder steps its calendar back one day, so the start and the end both name the day
        // before the anchor.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        calendar.add(Calendar.DAY_OF_MONTH, length());
        // The result is a NowPeriod built from an anchor length() days past the end, not another
        // instance of this class.
        return new NowPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        calendar.add(Calendar.DAY_OF_MONTH, -length());
        // Also builds a NowPeriod, from an anchor length() days before the start.
        return new NowPeriod(calendar);
    }
}
