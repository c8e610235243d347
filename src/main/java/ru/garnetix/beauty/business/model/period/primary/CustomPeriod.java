/*
 * Describes a period whose start and end are given directly as date strings, either supplied as a
 * pair or copied from another main period. Its comparisons are the preceding range and the same
 * range a year earlier. next() and prev() shift both bounds by length() days, so the range keeps
 * its size while moving.
 */
package ru.garnetix.beauty.business.model.period.primary;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.CustomInPrevYear;
import ru.garnetix.beauty.business.common.entity.period.compared.PrevCustomPeriod;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CustomPeriod extends MainPeriod {

    @Override
    protected String createLabel() {
        return Beauty.getStr(R.string.custom_period);
    }

    public CustomPeriod(String start, String end) {
        super(start, end);
    }

    /**
     * Copies another period's start and end strings, so any main period can become a custom one
     * with the same bounds.
     */
    public CustomPeriod(MainPeriod per) {
        super(per.getStart(), per.getEnd());
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new PrevCustomPeriod(this));
        atList.add(new CustomInPrevYear(this));
        return atList;
    }

    @Override
    public MainPeriod next() {
        Calendar calS = Calendar.getInstance();
        calS.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Both bounds move by the same length(), so the new range keeps this one's size and begins
        // length() days after this start.
        calS.add(Calendar.DAY_OF_MONTH, length());

        Calendar calE = Calendar.getInstance();
        calE.setTimeInMillis(DateUtil.getMillis(getEnd()));
        calE.add(Calendar.DAY_OF_MONTH, length());


        return new CustomPeriod(DateUtil.createDate(calS.getTimeInMillis()), DateUtil.createDate(calE.getTimeInMillis()));
    }

    @Override
    public MainPeriod prev() {
        Calendar calS = Calendar.getInstance();
        calS.setTimeInMillis(DateUtil.getMillis(getStart()));
        // The mirror of next(): both bounds move back length() days, so the range keeps its size.
        calS.add(Calendar.DAY_OF_MONTH, -length());

        Calendar calE = Calendar.getInstance();
        calE.setTimeInMillis(DateUtil.getMillis(getEnd()));
        calE.add(Calendar.DAY_OF_MONTH, -length());
        return new CustomPeriod(DateUtil.createDate(calS.getTimeInMillis()), DateUtil.createDate(calE.getTimeInMillis()));
    }

    @Override
    protected String createStart(Calendar calendar) {
        // The bounds come from the constructor strings, so this builder and the next produce no
        // date from a calendar and return null.
        return null;
    }

    @Override
    protected String createEnd(Calendar calendar) {
        return null;
    }
}
