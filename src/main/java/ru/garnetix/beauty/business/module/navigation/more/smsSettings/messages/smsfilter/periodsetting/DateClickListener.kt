/*
 * Callback through which the period adapter asks for a date picker.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.messages.smsfilter.periodsetting

interface DateClickListener {

    fun onDateClick(dayStart: Int, date: Long)
}
