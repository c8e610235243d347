/*
 * Journal callbacks: a show-all message, free time for a Worker with a start and candidate times,
 * an opened JournalEvent, or a chosen Worker.
 */
package ru.garnetix.beauty.business.listener;

import java.util.ArrayList;

import ru.garnetix.beauty.business.model.JournalEvent;
import ru.garnetix.beauty.business.model.Worker;

public interface JournalCallback {
    void onShowAllClicked(String message);
    void onFreeTimeClicked(Worker worker, String startTime, ArrayList<String> times);
    void onEntryClicked(JournalEvent event, Worker selectedWorker);
    void onWorkerClicked(Worker worker);
}
