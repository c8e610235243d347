/*
 * Callback the region view model uses to return the chosen region to its screen.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.region

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.Region

interface ChooseRegionView : BaseView {
    fun sendRegion(region: Region?)
}
