/*
 * Single callback that passes a chosen date as a Long.
 */
package ru.garnetix.beauty.business.legacy.listener

interface SelectDateListener {
    fun onSelectDate(date: Long)
}
