/*
 * Describes the Monday-to-Sunday week that holds an anchor date, with the previous week, four
 * weeks ago and the same days a year earlier as its comparisons. next() and prev() move the anchor
 * by length() days from the end or the start, and the builders snap it to the Monday and Sunday of
 * its week.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.FourWeeksAgo;
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeek;
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CurrentWeekPeriod extends MainPeriod {

    public CurrentWeekPeriod(Calendar cal) {
        super(cal);
    }

    @Override
    protected String createLabel() {
       return Beauty.getStr(R.string.current_week);
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new PreviousWeek(this));
        atList.add(new FourWeeksAgo(this));
        atList.add(new SevenDaysInLastYear(this));
        return atList;
    }

    @Override
    protected String createStart(Calendar calendar) {
        // Monday must be the first day of the week before DAY_OF_WEEK is set, so the week runs
        // Monday to Sunday and an anchor on a Sunday stays in the week it ends.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Sunday here is the end of the Monday-based week that holds the anchor, six days after
        // the start.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        // Moves the anchor length() days past the Sunday end; when that is seven days, it reaches
        // the next Sunday, whose week becomes the new period.
        calendar.add(Calendar.DAY_OF_MONTH, length());
        return new CurrentWeekPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Moving the Monday start back length() days puts the anchor in the previous week when
        // length() is seven.
        calendar.add(Calendar.DAY_OF_MONTH, -length());
        return new CurrentWeekPeriod(calendar);
    }
}
