/*
 * Journal callbacks for a mode position, returning to now, and Long date or time moves.
 */
package ru.garnetix.beauty.business.legacy.listener

interface JournalListener {
    fun onModeSelected(position: Int)
    fun onReturnNow()
    fun onSelectDate(date: Long)
    fun moveCalendar(dateTime: Long)
}
