package ru.garnetix.beauty.business.feature_reviews.rating

/**
 * Click actions that the rating screen can send to its view model.
 */
interface RatingViewModelInterface {
    fun onAboutClicked()
    fun onInfoClicked()
}
