/*
 * Describes a rolling seven-day window that ends on the anchor date, compared with the seven days
 * before, four weeks ago and the same days last year. next() and prev() derive the new end-day
 * anchor from the start by fixed day offsets.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.FourWeeksAgo;
import ru.garnetix.beauty.business.common.entity.period.compared.Prev7Days;
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear;
import ru.garnetix.beauty.business.utils.DateUtil;

public class Last7DaysPeriod extends MainPeriod {
    public Last7DaysPeriod(Calendar cal) {
        super(cal);
    }

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.last_7_days);
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new Prev7Days(this));
        atList.add(new FourWeeksAgo(this));
        atList.add(new SevenDaysInLastYear(this));

        return atList;
    }

    @Override
    protected String createStart(Calendar calendar) {
        // Six days back plus the anchor day makes seven days, both ends included.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Thirteen days after the start is seven days after the end: a window from the 1st to the
        // 7th gets an anchor on the 14th and becomes the 8th to the 14th.
        calendar.add(Calendar.DAY_OF_MONTH, 13);
        return new Last7DaysPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // The day before the start becomes the new end, so the window from the 1st to the 7th
        // turns into the seven days ending on the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new Last7DaysPeriod(calendar);
    }
}
