package ru.garnetix.beauty.business.feature_reviews.awards

/**
 * Click actions that the awards screen forwards to its view model.
 */
interface AwardsGraphicViewModelInterface {
    fun onIncreaseRatingClicked()
}
