/*
 * Callbacks the filter view model uses to open the reply spinner, pick a client and return the
 * filter.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.filter

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.ReviewFilter

interface FilterReviewsView: BaseView {
    fun showSpinner()
    fun sendResult(reviewFilter: ReviewFilter)
    fun selectClient()
}
