/*
 * Defines the callbacks through which the screen's logic drives paging, both empty placeholders
 * and the period picker on the written-off certificates screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod

interface WrittenOffCertificatesView : BaseView {
    fun updatePaging(size: Int)
    fun resetPaging()
    fun showEmptyPlaceHolder(show: Boolean)
    fun showMainEmptyPlaceHolder(show: Boolean)
    fun showPeriodDialog(filterPeriod: FilterPeriod)
}
