/*
 * Callback set carrying a date, a mode, a return-to-now signal and a shift amount.
 */
package ru.garnetix.beauty.business.listener;

public interface JournalListener {
    void onSelectDate(long date);
    void onModeSelected(int mode);
    void onReturnNow();
    void moveCalendar(long dif);
}
