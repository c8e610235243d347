/*
 * Screen contract for the awards rating page: rendering one Awards object and opening a URL.
 */
package ru.garnetix.beauty.business.feature_reviews.rating

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse

interface RatingView : BaseView {
    fun renderInfo(awards: ReviewsResponse.Awards)
    fun openWebPage(url: String)
}
