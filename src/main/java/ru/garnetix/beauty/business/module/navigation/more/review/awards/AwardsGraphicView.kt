/*
 * Contract for a screen that shows the review amount and rating and opens a link.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.awards

import ru.garnetix.beauty.business.common.core.BaseView

interface AwardsGraphicView : BaseView {
    fun openQueryReview(url: String)
    fun renderText(amount: String, rating: String)
}
