/*
 * Callbacks the online settings screen adds to BaseView: minimum-time popup, fixed-time settings,
 * help article, returning the edited worker.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Worker

interface OnlineSettingsView : BaseView {

    fun showMinTimePopup(mintime: Int, minTimes: List<OnlineSettingsViewModel.MinTime>)
    fun openFixedTimeSettings(id: Int)
    fun openWebFixTime()
    fun goBack(worker: Worker)
}
