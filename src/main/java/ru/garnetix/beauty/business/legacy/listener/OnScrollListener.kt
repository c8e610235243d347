/*
 * Callback carrying a scroll as float x and y values.
 */
package ru.garnetix.beauty.business.legacy.listener

interface OnScrollListener {
    fun onScrolled(x: Float, y: Float)
}
