/*
 * Reports old and new pixel heights, which CalendarView passes on after adding its header height.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

interface HeightChangeListener {
    fun onHeightChange(oldHeight: Int,  height: Int)
}
