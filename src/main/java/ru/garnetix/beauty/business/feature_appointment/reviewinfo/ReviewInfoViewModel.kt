/*
 * Keeps a review taken from screen arguments and publishes it to observers through providerReview.
 * readArguments must run before init, because init reads the stored bundle. Saving or removing an
 * answer goes through safeApiCall with the review's id. On success the review is reposted, and any
 * failure goes to onGlobalError. Image taps are passed on to the attached view.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.image.Image

class ReviewInfoViewModel : BaseViewModel<ReviewInfoView>(), ReviewInfoViewModelInterface {

    var startArgs: Bundle? = null
    var review: Review? = null
    val providerReview = MutableLiveData<Review>()

    override fun init() {
        // With no bundle or no "review" entry this yields null, and null is what gets posted.
        review = startArgs?.getParcelable("review")
        providerReview.postValue(review)
    }

    override fun readArguments(arguments: Bundle?) {
        this.startArgs = arguments
    }

    override fun saveAnswer() {
        review?.let {
            // If there is no answer or no answer text, this returns from saveAnswer itself, so no
            // request is sent.
            val text = it.answer?.answerText ?: return
            safeApiCall(call = { Repository.instance.apiSaveReview(text, it.id) },
                        onSuccess = { _ -> providerReview.postValue(it) }) { e ->
                onGlobalError(e)
            }
        }
    }

    override fun onImageClicked(images: ArrayList<Image>, position: Int) {
        view?.showImage(images, position)
    }

    override fun onAnswerEditClicked(position: Int) {
    }

    override fun onClientClicked(position: Int) {
    }

    override fun removeAnswer() {
        review?.let {
            safeApiCall(call = { Repository.instance.apiRemoveReview(it.id) }, onSuccess = {
                review?.run { answer = Review.ReviewAnswer() }
                providerReview.postValue(review)
            }, onError = { error -> onGlobalError(error) })
        }

    }

    override fun onAnswerRemoveClicked(position: Int) {
    }
}
