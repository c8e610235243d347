package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.period.MainPeriod;
import ru.garnetix.beauty.business.model.period.Period;
import ru.garnetix.beauty.business.model.period.compared.PrevDay;
import ru.garnetix.beauty.business.model.period.compared.PreviousWeekDay;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * Single-day period: the anchor day is both the start and the end.
 */
public class NowPeriod extends MainPeriod {

    public NowPeriod(Calendar fromDate) {
        super(fromDate);
    }

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.now);
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();

        atList.add(new PrevDay(this));
        atList.add(new PreviousWeekDay(this));
        return atList;
    }

    public String uiDate() {
        return DateUtil.UI.detailedDay(DateUtil.getMillis(getStart()));
    }

    @Override
    protected String createStart(Calendar calendar) {
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        // Moves by length() days from the end, so the next period begins right after this one.
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        calendar.add(Calendar.DAY_OF_MONTH, length());
        return new NowPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        // Moves back by length() days from the start, so the previous period ends right before
        // this one.
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        calendar.add(Calendar.DAY_OF_MONTH, -length());
        return new NowPeriod(calendar);
    }
}
