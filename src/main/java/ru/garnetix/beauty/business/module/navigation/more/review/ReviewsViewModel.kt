/*
 * Loads reviews in pages, keeps them with a star filter, and reports both to the screen.
 * loadReviews requests a page through the repository and either replaces the held reviews with it
 * (first page) or appends it to them, then posts the list, filter, response and loading flag. The
 * filter handlers change the filter, clear the held list, post a null response and reset paging,
 * so the next first-page load queries again. reviewData and reviewFilter are changed in place and
 * reposted. providerData merges the four live values into one flow.
 */
package ru.garnetix.beauty.business.module.navigation.more.review

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import io.reactivex.functions.Consumer
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.ReviewFilter
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.request.ReviewsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

class ReviewsViewModel : BaseViewModel<ReviewsView>(), ReviewsViewModelInterface {

    var response: MutableLiveData<ReviewsResponse> = MutableLiveData()
    /**
     * Changed in place and reposted, so providerReviewData holds this same object after a post
     * lands.
     */
    private var reviewData: ReviewsResponse.ReviewsData = ReviewsResponse.ReviewsData()
    val providerReviewData: MutableLiveData<ReviewsResponse.ReviewsData> = MutableLiveData(reviewData)
    private var reviewFilter = ReviewFilter()
    val providerReviewFilter: MutableLiveData<ReviewFilter> = MutableLiveData(reviewFilter)
    val providerLoading = MutableLiveData(false)
    /**
     * combine emits nothing until every source has emitted once, so the merged list waits for the
     * first posted response.
     */
    val providerData = combine(
            providerReviewData.asFlow(),
            response.asFlow(),
            providerReviewFilter.asFlow(),
            providerLoading.asFlow()
    ) { data, reviewsResponse, reviewFilter, loading ->
        listOf(
            data,
            reviewsResponse,
            reviewFilter,
            loading)
    }

    override fun init() {
        // Resets the "reviews" badge for the checked project; both result and error are ignored.
        val query = repository.apiResetBadge("reviews", "beauty.admin", Preferences.getInstance().checkedProjectID)
        executeQuery(query,Consumer {},Consumer {
        })
    }

    fun loadReviews(limit: Int, offset: Int) {
        // A first-page request with reviews already held only re-reports their count. The filter
        // handlers clear this list through providerReviewData, and only then does offset 0 reach
        // the server again.
        if (reviewData.list.isNotEmpty() && offset == 0) {
            view?.updatePaging(reviewData.list.size)
        } else {
            providerLoading.postValue(true)
            // Only the first page shows the full progress bar; later pages show only through
            // providerLoading.
            if (offset == 0) showProgressBar()
            val request = ReviewsRequest(limit, offset, reviewFilter)
            val query = repository.apiLoadReviews(request)
            executeQuery(query,Consumer { newReviewsResponse ->
                if (newReviewsResponse.isError) {
                    providerLoading.postValue(false)
                    // The flag tells whether the failed page was the first one.
                    onPagingError(newReviewsResponse.error, offset == 0)
                    return@Consumer
                }
                response.postValue(newReviewsResponse)
                hideProgressBar()
                view?.hideErrorView()
                // Star counts from the response refill the filter's star entries before the filter
                // is reposted.
                reviewFilter.fillStarsListFromMap(newReviewsResponse.data.statistic.stars)
                providerReviewFilter.postValue(reviewFilter)
                // Example: 20 reviews held and a page at offset 20 returning 20 more gives 40, and
                // updatePaging receives 40.
                if (offset == 0) reviewData = newReviewsResponse.data
                else newReviewsResponse.data.list.forEach { reviewData.list.add(it) }
                providerReviewData.postValue(reviewData)
                providerLoading.postValue(false)
                view?.updatePaging(reviewData.list.size)
            },Consumer {
                providerLoading.postValue(false)
                onPagingError(it, offset == 0)
            })
        }
    }

    override fun updateReviewText(reviewID: Int, text: String) {
        // An ID with no match changes nothing, but the list is still reposted.
        reviewData.list.find { it.id == reviewID }?.answer = Review.ReviewAnswer(text, DateUtil.createUIDate(System.currentTimeMillis()))
        providerReviewData.postValue(reviewData)
    }

    override fun updateFilter(reviewFilter: ReviewFilter) {
        // The new filter replaces the old one and is sent with the next request.
        this.reviewFilter = reviewFilter
        providerReviewFilter.postValue(reviewFilter)
        providerReviewData
                .value
                ?.list
                ?.clear()
        response.postValue(null)
        view?.resetPaging()
    }

    override fun onPlaceHolderLinkClicked() {
        view?.openWebPage(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/link/review"))
    }

    override fun onAwardsClicked() {
        view?.openAwards(reviewData.awards)
    }

    override fun onPresentsClicked() {
        // Nothing opens when the awards have no URL.
        reviewData.awards.url?.let { url ->
            view?.openWebPage(Api.main + Extensions.applyLinkParams(url))
        }
    }

    override fun onStatisticClicked() {
        view?.openAwardsGraphic(reviewData)
    }

    override fun onAnswerEditClicked(position: Int) {
        view?.let { view ->
            val replyText = reviewData.list[position].answer?.answerText ?: ""
            view.editAnswer(replyText, reviewData.list[position].id)
        }
    }

    override fun onAnswerRemoveClicked(position: Int) {
        view?.showProgressDialog()
        val review = reviewData.list[position]
        val query = repository.apiReviewRemoveReply(review.id)
        executeQuery(query,Consumer { success ->
            view?.hideProgressDialog()
            if (success.isError) { onError(success.error) }
            else {
                view?.showMessage(success.data.message)
                // The review is taken before the request, so a list changed meanwhile is not
                // indexed again.
                review.answer = null
                providerReviewData.postValue(reviewData)
            }
        },Consumer {
            onError(it)
        })
    }

    override fun onClientClicked(position: Int) {
        view?.openClientCard(reviewData.list[position].clientId)
    }

    override fun onImageClicked(images: ArrayList<Image>, position: Int) {
        view?.openImagesAlbum(images, position)
    }

    override fun onAllClicked() {
        // Deselecting every star leaves the list unfiltered by stars, then the same reset as
        // updateFilter follows.
        reviewFilter.stars.forEach { it.isSelected = false }
        providerReviewFilter.postValue(reviewFilter)
        providerReviewData
                .value
                ?.list
                ?.clear()
        response.postValue(null)
        view?.resetPaging()
    }

    override fun onStarsFilterClicked(value: String) {
        // Throws NoSuchElementException when no stars filter has the given value
        reviewFilter.stars
                .first { it.value == value }
                .isSelected = !reviewFilter.stars.first { it.value == value }.isSelected
        providerReviewFilter.postValue(reviewFilter)
        providerReviewData
                .value
                ?.list
                ?.clear()
        response.postValue(null)
        view?.resetPaging()
    }

    override fun onFilterClicked() {
        view?.let {
            // clientFilter gets its own copy, so edits to it in the filter screen leave this
            // filter alone until updateFilter is called.
            it.openFilters(reviewFilter.copy(clientFilter = reviewFilter.clientFilter.copy()))
        }
    }
}
