/*
 * Receives chip clicks from StarsFilterAdapter: either a filter's value or the "all" chip.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

interface StarsFilterCallback {
    fun onStarsFilterClicked(value: String)

    fun onAllClicked()
}
