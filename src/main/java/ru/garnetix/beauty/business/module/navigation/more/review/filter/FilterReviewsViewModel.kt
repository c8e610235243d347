/*
 * Holds the review filter being edited on the filter screen. Each click handler changes the
 * current ReviewFilter and reposts it through providerReviewFilter so that observers redraw.
 * Picking a client or a reply type is passed to the view, and Ready hands the filter back.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.filter

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.ClientFilter
import ru.garnetix.beauty.business.common.entity.ReviewFilter

class FilterReviewsViewModel : BaseViewModel<FilterReviewsView>(), FilterReviewsViewModelInterface {

    var providerReviewFilter: MutableLiveData<ReviewFilter> = MutableLiveData(ReviewFilter())
    /**
     * Stays null until it is set from outside. While it is null, the toggle, reply and client
     * handlers change nothing and still post null.
     */
    var reviewFilter: ReviewFilter? = null

    override fun init() {
        providerReviewFilter.postValue(reviewFilter)
    }

    override fun onClientFilterClicked() {
        getView()?.selectClient()
    }

    override fun onPublicFilterClicked() {
        // A false flag becomes true, and any other value becomes false.
        reviewFilter?.isPublic = reviewFilter?.isPublic == false
        providerReviewFilter.postValue(reviewFilter)
    }

    override fun onReplyTypeFilterClicked() {
        getView()?.showSpinner()
    }

    override fun onResetClicked() {
        // Creates a fresh instance, so later edits work even if no filter was set before.
        reviewFilter = ReviewFilter()
        providerReviewFilter.postValue(reviewFilter)
    }

    override fun changeReply(position: Int) {
        reviewFilter?.replyId = position
        providerReviewFilter.postValue(reviewFilter)
    }

    override fun updateClient(clientId: Long, name: String) {
        reviewFilter?.clientFilter = ClientFilter(clientId, name)
        providerReviewFilter.postValue(reviewFilter)
    }

    override fun onReadyClicked() {
        reviewFilter?.let {
            getView()?.sendResult(it)
        }
    }
}
