/*
 * Callback contract for reporting a chosen date as a Long.
 */
package ru.garnetix.beauty.business.common.base.dialog

interface SelectDateListener {

    fun onSelectDate(date: Long)
}
