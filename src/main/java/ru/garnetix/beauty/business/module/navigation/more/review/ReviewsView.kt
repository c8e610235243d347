/*
 * Declares what a reviews screen must do on top of BaseView: open a client card, edit an answer,
 * open filters, awards, image albums or web pages, and reset or update paging. Code holding this
 * interface drives the screen through these calls without knowing its layout.
 */
package ru.garnetix.beauty.business.module.navigation.more.review

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.ReviewFilter
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse

interface ReviewsView : BaseView {

    fun openClientCard(id: Int)

    fun editAnswer(text: String, reviewID: Int)

    fun openFilters(reviewFilter: ReviewFilter)

    /**
     * The reviews data, the awards, the image list and the url may be null, so implementations
     * must handle null for each of them.
     */
    fun openAwardsGraphic(reviewsData: ReviewsResponse.ReviewsData?)

    fun openAwards(awards: ReviewsResponse.Awards?)

    fun openImagesAlbum(images: ArrayList<Image>?, position: Int)

    fun openWebPage(url: String?)

    fun resetPaging()

    fun updatePaging(size: Int)
}
