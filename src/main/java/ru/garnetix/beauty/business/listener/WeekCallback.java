/*
 * Week-view callbacks: free time on a date with its times, or a clicked JournalEvent.
 */
package ru.garnetix.beauty.business.listener;

import java.util.ArrayList;

import ru.garnetix.beauty.business.model.JournalEvent;

public interface WeekCallback {
    void onFreeTimeClicked(String date, ArrayList<String> times);
    void onEntryClicked(JournalEvent event);
}
