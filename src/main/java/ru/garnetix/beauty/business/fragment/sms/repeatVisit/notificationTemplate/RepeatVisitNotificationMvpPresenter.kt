/*
 * Presenter contract for the template screen: it loads one event by id and saves an edited
 * template for it.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.notificationTemplate

import ru.garnetix.beauty.business.ui.base.MvpPresenter
import ru.garnetix.beauty.business.ui.base.MvpView

interface RepeatVisitNotificationMvpPresenter<V : MvpView> : MvpPresenter<V> {

    fun getEvent(eventId: Int)

    fun editTemplate(ventId: Int, objectId: Int, typeId: Int, template: String)
}
