/*
 * Declares one no-argument hook, onScrolled, for calendar pager scrolling.
 */
package ru.garnetix.beauty.business.common.view.calendar

interface CalendarPagerScrollCallback {
    fun onScrolled()
}
