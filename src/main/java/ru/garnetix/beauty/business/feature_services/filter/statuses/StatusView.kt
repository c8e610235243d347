/*
 * View contract through which the status model hands back the chosen status.
 */
package ru.garnetix.beauty.business.feature_services.filter.statuses

import ru.garnetix.beauty.business.common.core.BaseView

interface StatusView : BaseView {
    fun sendStatus(status: Int)
}
