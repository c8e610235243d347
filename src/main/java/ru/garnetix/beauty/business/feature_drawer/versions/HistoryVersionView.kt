/*
 * Callbacks the version screen's view model uses to navigate, start an update and set or toggle
 * the description.
 */
package ru.garnetix.beauty.business.feature_drawer.versions

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface HistoryVersionView :BaseView{
    fun openListVersions(actualVersion:Int)
    fun openUpdateLink(historyVersion: HistoryVersion)
    fun updateDescription(description: String)
    fun expandDescription()
}
