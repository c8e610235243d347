/*
 * Loads review rating data and feeds it to the view. init either fetches the data through the
 * repository or, when ratingReviewInfo is already held, renders the stored amount and rating
 * directly. A successful fetch replaces reviewsData, posts it through providerReviewsData and
 * renders it on the UI thread.
 */
package ru.garnetix.beauty.business.feature_reviews.awards

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.review.RatingReviewsData
import ru.garnetix.beauty.business.common.preferences.Preferences

class AwardsGraphicViewModel : BaseViewModel<AwardsGraphicView>(),
    AwardsGraphicViewModelInterface {

    var reviewsData: RatingReviewsData = RatingReviewsData()
    /**
     * Starts with the default object, and changes only when getGraphsData posts a fetched result.
     */
    val providerReviewsData = MutableLiveData(reviewsData)

    override fun init() {
        if (reviewsData.ratingReviewInfo == null) {
            getGraphsData()
        } else {
            getView()?.renderText(
                reviewsData.ratingReviewInfo?.amount.toString(),
                reviewsData.ratingReviewInfo?.rating ?: "0"
            )
        }
    }

    private fun getGraphsData() {
        getView()?.showProgressDialog()
        safeApiCall(
            { repository.getGraphReviews() },
            {
                runOnUi {
                    getView()?.hideProgressDialog()
                    reviewsData = it.data
                    providerReviewsData.postValue(reviewsData)
                    getView()?.renderText(
                        reviewsData.ratingReviewInfo?.amount.toString(),
                        reviewsData.ratingReviewInfo?.rating ?: "0"
                    )
                }
            },
            {
                onGlobalError(it)
            }
        )
    }

    override fun onIncreaseRatingClicked() {
        // The link is Api.main, then the app language, a slash and reviewsData.url, passed through
        // applyLinkParams; for language "en" and url "x" the appended part is "en/x".
        getView()?.openQueryReview(
            (Api.main + Preferences.getInstance().appLang.toString() + "/" + reviewsData.url.toString()).applyLinkParams()
        )
    }
}
