/*
 * Sealed hierarchy of the events the notification dashboard can receive, so a when over it can be
 * exhaustive. Events without payload are data objects; those carrying a link, flag, period,
 * message, id or index are data classes with value equality.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.mvi

import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

sealed class NotificationDashBoardIntent{
    data object BackClick : NotificationDashBoardIntent()
    data class OpenWebView(val link: String) : NotificationDashBoardIntent()
    data object InitState : NotificationDashBoardIntent()
    data class SetRefresh(val state: Boolean) : NotificationDashBoardIntent()
    data class ProcessPeriod(val period: MainPeriod) : NotificationDashBoardIntent()
    data object LoadMessage : NotificationDashBoardIntent()
    data class SetCurrentMessage(val message: ManualMessage) : NotificationDashBoardIntent()
    /**
     * Pairs the manual message with the chanelId it is marked as sent through.
     */
    data class MarkAsSentManual(val item: ManualMessage, val chanelId: Int) : NotificationDashBoardIntent()
    data class LinkAfterHintReceived(val link: ManualMessage.Link) : NotificationDashBoardIntent()
    data class OnCancelOneMessage(val id : Int) : NotificationDashBoardIntent()
    data object NextClick : NotificationDashBoardIntent()
    data class CloseBanner(val index : Int) : NotificationDashBoardIntent()
}
