/*
 * Lists the events that the notification history screen can dispatch as a sealed hierarchy.
 * Because the hierarchy is sealed, a `when` over HistoryIntent can cover every case without an
 * else branch. Each subtype carries only the data its action needs.
 */
package ru.garnetix.beauty.business.feature_notification.history.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.utils.FilterListItemData

sealed class HistoryIntent {

    data object BackClick : HistoryIntent()
    data object NextClick : HistoryIntent()

    data object Init : HistoryIntent()

    data object ClearFilter : HistoryIntent()

    /**
     * Carries a single filter item with its index. SelectFilterList carries a whole list for an
     * index instead.
     */
    data class SelectFilter(
        val filterIndex: Int,
        val filter: FilterListItemData
    ) : HistoryIntent()

    data class SetManualMessages(
        val id: Int
    ) : HistoryIntent()

    /**
     * Carries both the notification and the channel id it is marked against.
     */
    data class MarkAsSentManual(
        val item: NotificationHistoryResponse.NotificationItem,
        val channelId: Int
    ) : HistoryIntent()

    data class SetQuery(val text: String) : HistoryIntent()

    /**
     * Both this and the next variant accept a null notification.
     */
    data class SetSelectedNotification(
        val notification: NotificationHistoryResponse.NotificationItem?
    ) : HistoryIntent()

    data class SetSelectedNotificationAndUpdate(
        val notification: NotificationHistoryResponse.NotificationItem?
    ) : HistoryIntent()

    data class SelectFilterList(
        val filterIndex: Int,
        val filter: List<FilterListItemData>
    ) : HistoryIntent()

    data class ProcessPeriod(val period: MainPeriod) : HistoryIntent()

    /**
     * When only `show` is given, reload defaults to false.
     */
    data class ShowBottomSheet(
        val show: Boolean,
        val reload: Boolean = false
    ) : HistoryIntent()


    data class SetData(
        val period: MainPeriod,
        val name: String
    ) : HistoryIntent()

}
