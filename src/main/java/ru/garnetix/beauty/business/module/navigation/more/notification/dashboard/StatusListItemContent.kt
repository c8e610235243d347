package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus

// Grid item: renders the status card at the given index.
internal fun StatusListItemContent(
  fragment: NotificationDashboardFragment,
  onStatusClick: (Int) -> Unit,
  statuses: List<NotificationStatus>,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  fragment.StatusCard(
    index,
    onStatusClick,
    statuses
  )
}
