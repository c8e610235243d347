/*
 * Screen contract for the awards summary: showing review totals and opening the review-request
 * link.
 */
package ru.garnetix.beauty.business.feature_reviews.awards

import ru.garnetix.beauty.business.common.core.BaseView

interface AwardsGraphicView : BaseView {
    fun renderText(amount: String, rating: String)
    fun openQueryReview(url: String)
}
