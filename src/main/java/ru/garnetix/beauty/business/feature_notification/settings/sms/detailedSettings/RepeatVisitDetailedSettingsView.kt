/*
 * View callbacks for the detailed repeat-visit screen: render a list of RepeatVisitDetail items
 * and confirm that a save succeeded.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.detailedSettings

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail

interface RepeatVisitDetailedSettingsView : BaseView {
    fun setupView(data: List<RepeatVisitDetail>)
    fun onSuccessSaveDetails()
}
