/*
 * Holds the Awards that RatingFragment sets and pushes it to the screen in init, through both
 * providerAwards and renderInfo. The two click handlers build localized links from aboutUrl and
 * url.
 */
package ru.garnetix.beauty.business.feature_reviews.rating

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.ReviewsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class RatingViewModel : BaseViewModel<RatingView>(), RatingViewModelInterface {

    var awards: ReviewsResponse.Awards = ReviewsResponse.Awards()
    /**
     * Created with the initial default object, so it does not see the assignment made later in
     * onCreate until init posts the new value.
     */
    val providerAwards = MutableLiveData(awards)

    override fun init() {
        providerAwards.postValue(awards)
        getView()?.renderInfo(awards)
    }

    override fun onAboutClicked() {
        getView()?.openWebPage(
            (Api.main + Preferences.getInstance().appLang.toString() + "/" + awards.aboutUrl.toString()).applyLinkParams()
        )
    }

    override fun onInfoClicked() {
        getView()?.openWebPage(
            (Api.main + Preferences.getInstance().appLang.toString() + "/" + awards.url.toString()).applyLinkParams()
        )
    }
}
