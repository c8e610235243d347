/*
 * Callbacks for date selection, calendar movement, returning to now and mode switching.
 */
package ru.garnetix.beauty.business.feature_journal

interface JournalListener {
    fun onSelectDate(date: Long)
    fun moveCalendar(dateTime: Long)
    fun onReturnNow()
    fun onModeSelected(position: Int)
}
