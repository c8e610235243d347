/*
 * Click actions that the awards view model exposes to its screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.awards

interface AwardsGraphicViewModelInterface {
    fun onIncreaseRatingClicked()
}
