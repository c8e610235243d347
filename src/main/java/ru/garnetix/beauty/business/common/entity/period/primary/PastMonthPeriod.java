/*
 * Describes the calendar month before an anchor date as a period, with the month before it and the
 * same month a year earlier as its comparisons. Each builder steps the anchor back one month and
 * then takes that month's first or last day. Because the builders always subtract one month,
 * next(), prev() and the parcel creator pass the builders a shifted anchor rather than the target
 * month itself. A parcel keeps only the start string. uiDate() shows the month name, and adds the
 * year only when the start falls outside the current year.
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
import ru.garnetix.beauty.business.common.entity.period.compared.PrevMonth;
import ru.garnetix.beauty.business.common.entity.period.compared.ThisMonthInLastYear;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class PastMonthPeriod extends MainPeriod {
    public PastMonthPeriod(Calendar fromDate) {
        super(fromDate);
    }

    /**
     * Builds a new list on each call: the month before comes first, then the same month one year
     * back.
     */
    public ArrayList<Period> createComparedPeriods() {
        ArrayList<Period> atList = new ArrayList<Period>();
        atList.add(new PrevMonth(this));
        atList.add(new ThisMonthInLastYear(this));

        return atList;
    }

    /**
     * Compares the start's year with the year of the current clock time, so a past month of this
     * year is shown by its name alone.
     */
    public String uiDate() {
        int year = DateUtil.getYearFromDate(System.currentTimeMillis());
        if (DateUtil.getYearFromDate(getStart()) == year) {
            return DateUtil.getFullMonth(DateUtil.getMillisFromMonthDate(getStart()));
        } else {
            return DateUtil.getFullMonthYear(DateUtil.getMillisFromMonthDate(getStart()));
        }
    }

    @Override
    protected String createLabel() {
        return App.getStr(R.string.previous_month);
    }

    @Override
    protected String createStart(Calendar calendar) {
        // Calendar.add clamps the day of month, so an anchor on the 31st lands inside the month
        // before instead of spilling past it; the next line then moves to day one.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    protected String createEnd(Calendar calendar) {
        // Example: an anchor on the 15th of May goes back to the 15th of April, and the actual
        // maximum day gives the 30th of April.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.createDate(calendar.getTimeInMillis());
    }

    @Override
    public MainPeriod next() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // Two months forward because the builders take one month back: a period for April starts
        // on the 1st of April, so the anchor becomes the 1st of June and the rebuilt period is
        // May.
        calendar.add(Calendar.MONTH, 2);
        return new PastMonthPeriod(calendar);
    }

    @Override
    public MainPeriod prev() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(getStart()));
        // The start itself becomes the anchor, and the builders step it back a month, so a period
        // for April gives March.
        return new PastMonthPeriod(calendar);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the start is written, and the creator below derives the anchor from it.
        dest.writeString(getStart());
    }

    /**
     * The builders step back a month from the anchor, so the start plus a month rebuilds the same period.
     */
    public static final Parcelable.Creator<PastMonthPeriod> CREATOR = new Parcelable.Creator<PastMonthPeriod>() {
        @Override
        public PastMonthPeriod createFromParcel(Parcel source) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtil.getMillis(source.readString()));
            calendar.add(Calendar.MONTH, 1);
            return new PastMonthPeriod(calendar);
        }

        @Override
        public PastMonthPeriod[] newArray(int size) {
            return new PastMonthPeriod[size];
        }
    };
}
