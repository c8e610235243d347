/*
 * Calls the view model makes into the list screen, for paging state and for opening an update.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface HistoryVersionListView : BaseView {
    fun updatePaging(size: Int)
    fun openUpdateLink(historyVersion: HistoryVersion)
}
