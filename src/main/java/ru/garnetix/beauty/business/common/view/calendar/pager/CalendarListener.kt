/*
 * Callbacks for a change of the shown month and for a selected date.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

interface CalendarListener {
    fun onChangeMonth(month: Int, year: Int)
    fun onSelectDate(date: Long)
}
