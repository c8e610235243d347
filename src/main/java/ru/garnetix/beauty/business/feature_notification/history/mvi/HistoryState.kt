/*
 * Describes one snapshot of the notification history screen: a paged flow of notification items,
 * visibility flags for the pickers and bottom sheet, filters, period, search text, the chosen
 * notification and manual messages.
 */
package ru.garnetix.beauty.business.feature_notification.history.mvi

import androidx.paging.PagingData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.utils.DynamicFiltersBuilder

/**
 * Defaults give an empty first state: no paging flow or filters yet, isLoaded false, and a
 * current-week period built from a Calendar set to the moment this state is created.
 */
data class HistoryState(
    val listNotification: Flow<PagingData<NotificationHistoryResponse.NotificationItem>>? = null,
    var showRangePicker: Boolean = false,
    val showPeriodPicker: Boolean = false,
    val filters: DynamicFiltersBuilder? = null,
    val period: MainPeriod = CurrentWeekPeriod(Calendar.getInstance().apply { timeInMillis = Calendar.getInstance().timeInMillis }),
    val showBottomSheet: Boolean = false,
    val textSearch: String? = null,
    val selectedNotification: NotificationHistoryResponse.NotificationItem? = null,
    val manualMessages: ManualMessage? = null,
    val isLoaded: Boolean = false
)
