/*
 * Gathers every review-screen action the view model handles. The list, star-filter and header
 * callbacks come from the three parent interfaces. This interface adds editing an answer's text,
 * replacing the whole filter, the placeholder link and the filter button.
 */
package ru.garnetix.beauty.business.module.navigation.more.review

import ru.garnetix.beauty.business.common.entity.ReviewFilter
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.HeadReviewsCallback
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.ReviewsCallback
import ru.garnetix.beauty.business.module.navigation.more.review.adapters.StarsFilterCallback

interface ReviewsViewModelInterface : ReviewsCallback,
                                      StarsFilterCallback,
                                      HeadReviewsCallback{

    fun updateReviewText(reviewID: Int, text: String)
    fun updateFilter(reviewFilter: ReviewFilter)
    fun onPlaceHolderLinkClicked()
    fun onFilterClicked()
}
