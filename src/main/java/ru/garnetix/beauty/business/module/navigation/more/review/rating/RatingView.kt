/*
 * Callbacks the rating view model uses to style the rating text and to open a web page.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.rating

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse

interface RatingView : BaseView {
    fun renderInfo(awards: ReviewsResponse.Awards)
    fun openWebPage(url: String)
}
