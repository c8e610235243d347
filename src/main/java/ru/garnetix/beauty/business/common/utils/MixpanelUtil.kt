package ru.garnetix.beauty.business.common.utils

import com.mixpanel.android.mpmetrics.MixpanelAPI

object MixpanelUtil {

    /**
     * Null until assigned, so callers must check before use.
     */
    var mixpanelAPI: MixpanelAPI? = null
}
