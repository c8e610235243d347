/*
 * Callback asking the host to pick a date for one period boundary.
 */
package ru.garnetix.beauty.business.feature_notification.settings.periodsetting

interface DateClickListener {
    fun onDateClick(dayStart: Int, date: Long)
}
