/*
 * Callbacks the online-settings view model uses to drive the screen: opening help or fixed-time
 * settings, picking a minimum time, and returning the worker.
 */
package ru.garnetix.beauty.business.feature_worker

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.MinTime
import ru.garnetix.beauty.business.common.entity.Worker

interface OnlineSettingsView: BaseView {

	fun openWebFixTime()

	fun openFixedTimeSettings(id: Int)

	fun showMinTimePopup(mintime: Int, minTimes: List<MinTime>)

	fun goBack(worker: Worker)
}
