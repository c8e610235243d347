/*
 * Holds a single shared MixpanelAPI reference. It stays null until setMixpanelAPI stores one.
 */
package ru.garnetix.beauty.business.common.utils

import com.mixpanel.android.mpmetrics.MixpanelAPI

object MixpanelUtil {

    private var mixpanelAPI: MixpanelAPI? = null

    fun getMixpanelAPI() = mixpanelAPI

    fun setMixpanelAPI(api: MixpanelAPI?) {
        mixpanelAPI = api
    }
}
