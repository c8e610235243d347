package ru.garnetix.beauty.business.model.period;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Period that owns its list of comparison periods and can step to the next or previous period.
 */
public abstract class MainPeriod extends Period {

    /**
     * Runs after the Period constructor has set start and end, but before any field initializers
     * of subclasses.
     */
    private ArrayList<Period> comparedPeriods = createComparedPeriods();

    public MainPeriod(Calendar cal) { super(cal); }

    public MainPeriod(String start, String end) { super(start, end); }

    public abstract MainPeriod next();

    public abstract MainPeriod prev();

    public abstract ArrayList<Period> createComparedPeriods();

    public ArrayList<Period> getComparedPeriods() { return comparedPeriods; }

    /**
     * Compared periods are rebuilt on every bound change. Setting both bounds rebuilds twice, and
     * the first build sees the old end.
     */
    @Override public void setStart(String start) {
        super.setStart(start);
        setComparedPeriods(createComparedPeriods());
    }

    @Override public void setEnd(String end) {
        super.setEnd(end);
        setComparedPeriods(createComparedPeriods());
    }

    public void setComparedPeriods(ArrayList<Period> comparedPeriods) { this.comparedPeriods = comparedPeriods; }
}
