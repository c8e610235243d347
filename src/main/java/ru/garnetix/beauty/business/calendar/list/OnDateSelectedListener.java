/*
 * Callbacks for a date being selected, unselected, or invalidly selected.
 */
package ru.garnetix.beauty.business.calendar.list;

public interface OnDateSelectedListener {

    void onDateSelected(long date);

    void onDateUnselected(long date);

    void onInvalidDateSelected(long date);
}
