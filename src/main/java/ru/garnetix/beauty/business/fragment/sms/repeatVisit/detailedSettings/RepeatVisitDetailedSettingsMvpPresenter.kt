/*
 * Presenter contract for the detailed settings screen: fetch service settings by query and
 * category, and save the edited service list.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

import ru.garnetix.beauty.business.data.model.RepeatVisitDetail
import ru.garnetix.beauty.business.ui.base.MvpPresenter
import ru.garnetix.beauty.business.ui.base.MvpView

interface RepeatVisitDetailedSettingsMvpPresenter<V : MvpView> : MvpPresenter<V> {

    fun getRecordConfigDetail(query: String?, categoryId: Int?)

    fun saveRecordConfigDetail(services: List<RepeatVisitDetail>)
}
