/*
 * Callbacks the template screen receives: loaded event data to display, and a successful template
 * save.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.notificationTemplate

import ru.garnetix.beauty.business.data.model.SmsEventData
import ru.garnetix.beauty.business.ui.base.MvpView

interface RepeatVisitNotificationMvpView : MvpView {

    fun setupView(data: SmsEventData)

    fun onSuccessEditTemplate()
}
