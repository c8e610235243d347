/*
 * Receives a clicked date as millis, which CalendarView passes on to its CalendarListener.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

interface DateClickListener {

    fun onDateClicked(date: Long)
}
