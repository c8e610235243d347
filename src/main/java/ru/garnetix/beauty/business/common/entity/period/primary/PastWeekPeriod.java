/*
 * Describes the Monday-to-Sunday week before an anchor date as a period, with the week before it,
 * four weeks back and the same days a year earlier as its comparisons. Each builder steps the
 * anchor back seven days and then snaps to Monday or Sunday of that week. Because the builders
 * always subtract seven days, next(), prev() and the parcel creator pass them a shifted anchor. A
 * parcel keeps only the start string.
 */
package ru.garnetix.beauty.business.common.entity.period.primary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.common.entity.period.compared.FourWeeksAgo;
import ru.garnetix.beauty.business.common.entity.period.compared.PreviousWeek;
import ru.garnetix.beauty.business.common.entity.period.compared.SevenDaysInLastYear;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PastWeekPeriod extends MainPeriod {

    public PastWeekPeriod(Calendar cal) {
        super(cal);
    }

    @Override
    protected String createLabel() {
        return App.getStr(R.string.previous_week);
    }

    @Override
    public ArrayList<Period> createComparedPeriods() {
        // Builds a new list on each call, in the order previous week, four weeks ago, then the
        // same days last year.
        ArrayList<Period> atList = new ArrayList<>();
        atList.add(new PreviousWeek(this));
        atList.add(new FourWeeksAgo(this));
        atList.add(new SevenDaysInLastYear(this));

        return atList;
    }

    @Override
    protected String createStart(Calendar calendar) {
        // Example: an anchor on a Wednesday moves to the Wednesday before, then to the Monday of
        // that week.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        // The first day of the week must be Monday before DAY_OF_WEEK is set, so the week resolves
        // as Monday to Sunday instead of following the locale's default.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With the Monday-first week, Sunday resolves to the last day of the same week as the
        // start, six days after its Monday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getEnd()));
        // Fourteen days because the builders take seven back: from a Sunday end, the anchor lands
        // on the Sunday after next, and the rebuilt period is the following Monday-to-Sunday week.
        calendar.add(Calendar.DAY_OF_MONTH, 14);
        return new PastWeekPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        // The Monday start is the anchor; the builders step it back seven days, which puts both
        // bounds in the previous week.
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        return new PastWeekPeriod(calendar);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStart());
    }

    /**
     * The builders step back seven days from the anchor, so the start plus seven days rebuilds the same period.
     */
    public static final Parcelable.Creator<PastWeekPeriod> CREATOR = new Parcelable.Creator<PastWeekPeriod>() {
        @Override
        public PastWeekPeriod createFromParcel(Parcel source) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtil.getMillis(source.readString()));
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            return new PastWeekPeriod(calendar);
        }

        @Override
        public PastWeekPeriod[] newArray(int size) {
            return new PastWeekPeriod[size];
        }
    };
}
