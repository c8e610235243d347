/*
 * Actions from the rating screen that open related web pages.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.rating

interface RatingViewModelInterface {
    fun onAboutClicked()
    fun onInfoClicked()
}
