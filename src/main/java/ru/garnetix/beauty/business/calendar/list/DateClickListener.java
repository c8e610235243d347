/*
 * Callback through which a tapped day cell is handed back to CalendarRecyclerView.
 */
package ru.garnetix.beauty.business.calendar.list;

public interface DateClickListener {
    void handleClick(DayDescription day);
}
