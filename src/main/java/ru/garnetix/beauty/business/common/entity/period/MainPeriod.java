/*
 * A period the user picks directly, carrying a subclass-built list of comparison periods, an index
 * into that list and a compare-on flag. The list is rebuilt whenever setStart or setEnd changes a
 * bound. The selected index survives each rebuild, so getComparedPeriod returns whatever sits at
 * that position in the new list.
 */
package ru.garnetix.beauty.business.common.entity.period;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class MainPeriod extends Period implements Parcelable {

    /**
     * Field initialisers run after the Period constructor returns, so createComparedPeriods
     * already sees start, end, length and label.
     */
    private ArrayList<Period> comparedPeriods = createComparedPeriods();

    private int     selectedComparedPeriod;
    private boolean compareEnabled;

    public MainPeriod(Calendar cal) { super(cal); }

    public MainPeriod(String start, String end) { super(start, end); }

    public abstract MainPeriod next();

    public abstract MainPeriod prev();

    public abstract ArrayList<Period> createComparedPeriods();

    /**
     * The same kind of period anchored on the given calendar; next() and prev() are built on it.
     */
    public MainPeriod cloneWithCalendar(Calendar calendar) { throw new UnsupportedOperationException(getClass().getName()); }

    public ArrayList<Period> getComparedPeriods() { return comparedPeriods; }

    @Override public void setStart(String start) {
        super.setStart(start);
        setComparedPeriods(createComparedPeriods());
    }

    @Override public void setEnd(String end) {
        super.setEnd(end);
        setComparedPeriods(createComparedPeriods());
    }

    /**
     * Index of the chosen comparison in getComparedPeriods().
     */
    public int getSelectedComparedPeriod() { return selectedComparedPeriod; }

    public void setSelectedComparedPeriod(int selectedComparedPeriod) { this.selectedComparedPeriod = selectedComparedPeriod; }

    /**
     * An index outside the current list throws IndexOutOfBoundsException; for example, index 2 on
     * a two-entry list.
     */
    public Period getComparedPeriod() { return comparedPeriods.get(selectedComparedPeriod); }

    public boolean getCompareEnabled() { return compareEnabled; }

    public void setCompareEnabled(boolean compareEnabled) { this.compareEnabled = compareEnabled; }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override public int describeContents() { return 0; }

    public void setComparedPeriods(ArrayList<Period> comparedPeriods) { this.comparedPeriods = comparedPeriods; }
}
