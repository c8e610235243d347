/*
 * Callback the view model uses to return the chosen region to the screen.
 */
package ru.garnetix.beauty.business.feature_address.region

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.Region

interface ChooseRegionView : BaseView {
    fun sendRegion(region: Region?)
}
