/*
 * Callbacks the view model uses to push the paging size and an update request back to the screen.
 */
package ru.garnetix.beauty.business.module.versions.list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface HistoryVersionListView : BaseView {
    fun updatePaging(size: Int)
    fun openUpdateLink(historyVersion: HistoryVersion)
}
