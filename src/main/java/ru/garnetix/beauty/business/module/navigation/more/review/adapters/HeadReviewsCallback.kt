/*
 * Receives taps on the three header rows, carrying no position.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

interface HeadReviewsCallback {
    fun onStatisticClicked()
    fun onAwardsClicked()
    fun onPresentsClicked()
}
