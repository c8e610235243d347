/*
 * Lets the journal's host hear about taps on a worker's free hours for a date, a worker, an entry,
 * or show all for a date.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.JournalEvent

interface JournalCallback {

    fun onFreeTimeClicked(worker: Worker, date: String, hourList: ArrayList<String>)
    fun onWorkerClicked(worker: Worker)
    fun onEntryClicked(event: JournalEvent, worker: Worker)
    fun onShowAllClicked(date: String)
}
