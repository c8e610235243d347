/*
 * View contract: receives the loaded service settings and is told when a save has succeeded.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

import ru.garnetix.beauty.business.data.model.RepeatVisitDetail
import ru.garnetix.beauty.business.ui.base.MvpView

interface RepeatVisitDetailedSettingsMvpView : MvpView {

    fun setupView(data: List<RepeatVisitDetail>)

    fun onSuccessSaveDetails()
}
