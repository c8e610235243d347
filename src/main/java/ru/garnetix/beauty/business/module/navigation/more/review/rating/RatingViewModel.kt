/*
 * Keeps the Awards shown on the rating screen and turns the About and info actions into full web
 * addresses for the view.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.rating

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class RatingViewModel : BaseViewModel<RatingView>(), RatingViewModelInterface {

    var awards: ReviewsResponse.Awards = ReviewsResponse.Awards()
    /**
     * Starts with the initial object, so a later assignment to awards reaches observers only when
     * init posts it.
     */
    val providerAwards: MutableLiveData<ReviewsResponse.Awards> = MutableLiveData(awards)

    override fun init() {
        providerAwards.postValue(awards)
        getView()?.renderInfo(awards)
    }

    override fun onAboutClicked() {
        // The address is Api.main, then the app language, a slash and aboutUrl, all passed through
        // applyLinkParams. With language "en" and aboutUrl "awards", the part after Api.main is
        // "en/awards".
        getView()?.openWebPage(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/" + awards.aboutUrl))
    }

    override fun onInfoClicked() {
        getView()?.openWebPage(Extensions.applyLinkParams(Api.main + Preferences.getInstance().appLang + "/" + awards.url))
    }
}
