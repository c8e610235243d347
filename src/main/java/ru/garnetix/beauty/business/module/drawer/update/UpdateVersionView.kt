/*
 * Screen actions for the update-version dialog: opening the version, closing, expanding and
 * filling its text.
 */
package ru.garnetix.beauty.business.module.drawer.update

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.HistoryVersion

interface UpdateVersionView : BaseView {
    fun openTab(updateVersion : HistoryVersion)

    fun dismissDialog()

    fun expandDescription()

    fun setTextToTextView(updateVersion: HistoryVersion)
}
