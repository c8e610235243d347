/*
 * Callback receiving the timestamp of a clicked day cell.
 */
package ru.garnetix.beauty.business.calendar.pager;

public interface DateClickListener {

    void onDateClicked(long date);
}
