/*
 * Receives taps from the week table, either on an existing entry or on free hours of a date.
 */
package ru.garnetix.beauty.business.feature_journal.tables

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.journal.JournalEvent

interface WeekCallback {

    fun onEntryClicked(event: JournalEvent)

    fun onFreeTimeClicked(date: String, hourList: ArrayList<String>)
}
