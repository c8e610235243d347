/*
 * Callbacks the update view model uses for store navigation, description text, expand toggling and
 * dismissal.
 */
package ru.garnetix.beauty.business.module.update

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface UpdateVersionView : BaseView {
    fun openTab(historyVersion: HistoryVersion)
    fun setTextToTextView(historyVersion: HistoryVersion)
    fun expandDescription()
    fun dismissDialog()
}
