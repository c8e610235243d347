/*
 * A date range held as two date strings plus a day count and a label, with subclasses deciding how
 * start, end and label are produced. One constructor takes explicit strings, one anchors
 * createStart and createEnd on a calendar, and one shifts a source period's dates to form a
 * comparison. next and prev build anonymous copies moved by the range's own length. uiDate and
 * containsNow read the dates back through DateUtil.
 */
package ru.garnetix.beauty.business.common.entity.period;

import java.util.Calendar;

import ru.garnetix.beauty.business.common.utils.DateUtil;

public abstract class Period {

    private String start, end, label;
    private int    days;

    public Period(String start, String end) {
        this.start = start;
        this.end = end;
        calculateLength();
        this.label = createLabel();
    }

    public void calculateLength() {
        // Counts days inclusively. Equal start and end give 0 + 1 = 1. Rounding absorbs a day that
        // is an hour short or long: 6 days minus an hour rounds to 6, giving 7.
        days = (int) Math.round((DateUtil.getMillis(end) - DateUtil.getMillis(start)) / 86400000d) + 1;
    }

    public Period(Calendar calendar) {
        // Each hook gets its own clone, so whatever createStart changes on its calendar cannot
        // move the end.
        start = createStart((Calendar) calendar.clone());
        end = createEnd((Calendar) calendar.clone());
        days = (int) Math.round((DateUtil.getMillis(end) - DateUtil.getMillis(start)) / 86400000d) + 1;
        label = createLabel();
    }

    public Period(Period compared) {
        // days is copied before the hooks run, so createStart and createEnd can read length(). It
        // is not recomputed, so a comparison keeps the source's day count whatever dates the hooks
        // return.
        this.days = compared.length();
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(DateUtil.getMillis(compared.getStart()));
        // start is assigned before createEnd is called, which lets an end hook read getStart().
        start = createStart(startCal);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(DateUtil.getMillis(compared.getEnd()));
        end = createEnd(endCal);
        label = createLabel();
    }

    /**
     * Stored as the chosen period (preferences) and compared against on restore.
     */
    public String getId() { return getClass().getName(); }

    protected abstract String createLabel();

    protected abstract String createStart(Calendar cal);

    protected abstract String createEnd(Calendar cal);

    public String uiDate() {
        int currentYear = DateUtil.getYearFromDate(System.currentTimeMillis());
        int periodYeat = DateUtil.getYearFromDate(getStart());
        return periodYeat == currentYear ? DateUtil.Period.month(start, end) : DateUtil.Period.monthYear(start, end, true);
    }

    public String shortUiDate() { return uiDate(); }

    /**
     * The period of the same length right after this one, with the same id and label. MainPeriod
     * subclasses step by their own rules.
     */
    public Period next() { return shifted(length()); }

    public Period prev() { return shifted(-length()); }

    /**
     * Example: a range from the 10th to the 16th has length 7, so next() gives the 17th to the
     * 23rd and prev() the 3rd to the 9th; Calendar.add carries across month ends. The id and label
     * are copied into finals so the anonymous subclass reports the original's values.
     */
    private Period shifted(int days) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(DateUtil.getMillis(start));
        startCal.add(Calendar.DAY_OF_MONTH, days);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(DateUtil.getMillis(end));
        endCal.add(Calendar.DAY_OF_MONTH, days);
        final String id = getId();
        final String shiftedLabel = label;
        return new Period(DateUtil.createDate(startCal.getTimeInMillis()), DateUtil.createDate(endCal.getTimeInMillis())) {
            @Override public String getId() { return id; }

            @Override protected String createLabel() { return shiftedLabel; }

            @Override protected String createStart(Calendar cal) { return DateUtil.createDate(cal.getTimeInMillis()); }

            @Override protected String createEnd(Calendar cal) { return DateUtil.createDate(cal.getTimeInMillis()); }
        };
    }

    @Override public String toString() {
        return start + " " + end;
    }

    public boolean containsNow() {
        long start = DateUtil.getMillis(this.start);
        long end = DateUtil.getMillis(this.end);
        long now = DateUtil.resetTimeToMidnight(System.currentTimeMillis());
        // The start is compared with the current instant but the end with today's midnight, so a
        // range whose end maps to today's midnight still counts.
        return start < System.currentTimeMillis() && now <= end;
    }

    public String getStart() { return start; }

    public int length() { return days; }

    public String getEnd() { return end; }

    public String getLabel() { return label; }

    /** The name shown where the chosen period is a filter's text; the same as the label. */
    public String getTitle() { return label; }

    /**
     * Only the string changes; length and label keep their old values.
     */
    public void setStart(String start) { this.start = start; }

    public void setEnd(String end) { this.end = end; }
}
