/*
 * Callbacks through which the view model hands loaded repeat-visit details to the screen and
 * reports a successful save.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail

interface RepeatVisitDetailedSettingsView : BaseView {

    fun setupView(data: MutableList<RepeatVisitDetail>)

    fun onSuccessSaveDetails()

}
