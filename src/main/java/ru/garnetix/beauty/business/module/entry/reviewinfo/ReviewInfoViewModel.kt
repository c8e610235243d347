/*
 * Holds one review for the review screen and publishes it through providerReview. init reads the
 * review from the stored arguments and posts it, even when it is null. saveAnswer and removeAnswer
 * call the repository and repost the review on success, and errors go to onGlobalError.
 */
package ru.garnetix.beauty.business.module.entry.reviewinfo

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.image.Image

class ReviewInfoViewModel : BaseViewModel<ReviewInfoView>(), ReviewInfoViewModelInterface {

  var review: Review? = null
  var startArgs: Bundle? = null
  val providerReview = MutableLiveData<Review>()

  override fun init() {
    startArgs?.let { startArgs -> review = startArgs.getParcelable("review") }
    providerReview.postValue(review)
  }

  override fun readArguments(arguments: Bundle) {
    startArgs = arguments
  }

  override fun saveAnswer() {
    review?.let { review ->
      review.answer?.let { reviewAnswer ->
        reviewAnswer.answerText?.let { answerText ->
          val single = RepositoryImpl.getInstance().apiSaveReview(answerText, review.id)
          // Nothing is sent unless the review, its answer object and the answer text are all
          // non-null.
          executeQuery(single, { providerReview.postValue(review) }, ::onGlobalError)
        }
      }
    }
  }

  override fun removeAnswer() {
    review?.let { review ->
      val single = RepositoryImpl.getInstance().apiRemoveReview(review.id)
      executeQuery(single, { it ->
        this@ReviewInfoViewModel.review?.answer = Review.ReviewAnswer()
        providerReview.postValue(this@ReviewInfoViewModel.review)
      }, ::onGlobalError)
    }
  }

  override fun onImageClicked(images: ArrayList<Image>, position: Int) {
    // Forwards image taps from the adapter to the screen, if one is attached.
    view?.showImage(images, position)
  }

  override fun onAnswerEditClicked(position: Int) {

  }

  override fun onAnswerRemoveClicked(position: Int) {

  }

  override fun onClientClicked(position: Int) {

  }

}
