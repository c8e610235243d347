package ru.garnetix.beauty.business.calendar.pager;

/**
 * Callbacks from CalendarView: a tapped day in millis, and the month and year whenever the shown
 * month changes.
 */
public interface CalendarListener {

    // выбрали дату
    void onSelectDate(long date);

    //grid изменился
    void onChangeMonth(int month, int year);
}
