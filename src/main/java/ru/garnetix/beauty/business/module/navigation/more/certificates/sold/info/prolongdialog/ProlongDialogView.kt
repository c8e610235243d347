/*
 * Callbacks the prolong view model uses to open the date picker or return a new date.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.prolongdialog

import ru.garnetix.beauty.business.common.core.BaseView

interface ProlongDialogView : BaseView {

    fun openCalendarDialog(date: Long)

    fun sendUpdateInfo(date: String)

}
