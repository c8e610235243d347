/*
 * Loads the review graph data once and keeps it in reviewsData and in the providerReviewsData
 * LiveData. It renders the amount and rating text through the attached view. init fetches only
 * while ratingReviewInfo is null and otherwise re-renders the cached data. The rating-increase
 * click builds its link from the loaded data's url.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.awards

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.review.RatingReviewsData
import ru.garnetix.beauty.business.common.preferences.Preferences

class AwardsGraphicViewModel : BaseViewModel<AwardsGraphicView>(), AwardsGraphicViewModelInterface {

    /**
     * Replaced by each successful fetch, and init reads it to decide whether a fetch is needed.
     */
    var reviewsData = RatingReviewsData()
    /**
     * Starts with the empty instance. postValue lets the success callback publish the fetched data
     * from any thread.
     */
    val providerReviewsData = MutableLiveData(reviewsData)

    override fun init() {
        if (reviewsData.ratingReviewInfo == null) {
            getGraphsData()
        } else {
            // A null rating renders as "0".
            view?.renderText(reviewsData.ratingReviewInfo?.amount.toString(), reviewsData.ratingReviewInfo?.rating ?: "0")
        }
    }

    private fun getGraphsData() {
        view?.showProgressDialog()
        // Two callbacks: the first handles a completed result, which may still carry an error
        // flag, and the second handles a thrown failure.
        executeQuery(repository.getGraphReviews(), {
            view?.hideProgressDialog()
            if (it.isError) {
                onGlobalError(it.error)
            } else {
                val data = it.getData()
                reviewsData = data
                providerReviewsData.postValue(reviewsData)
                view?.renderText(
                    reviewsData.ratingReviewInfo?.amount.toString(),
                    reviewsData.ratingReviewInfo?.rating ?: "0"
                )
            }
        }, {
            onGlobalError(it)
        })
    }

    override fun onIncreaseRatingClicked() {
        // Joins Api.main, the app language, "/" and reviewsData.url, then passes the result
        // through applyLinkParams.
        view?.openQueryReview(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/" + reviewsData.url))
    }
}
