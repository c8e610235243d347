package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.entity.notification.NotificationDashboard

// Status list of the dashboard; the status with id 1 triggers the manual sending check,
// any other status opens its notification list.
internal fun NotificationDashboardContent(
  fragment: NotificationDashboardFragment,
  dashboard: NotificationDashboard,
): @Composable () -> Unit = {
  fragment.StatusListView(
    statuses = dashboard.stats?.statusList ?: arrayListOf(),
    onStatusClick = { index ->
      if (dashboard.stats?.statusList?.get(index)?.id == 1) {
        // The period bounds are read at click time, so the check uses the currently selected
        // period.
        fragment.checkManualSending(
          fragment.viewModel.period.start,
          fragment.viewModel.period.end
        )
      } else {
        // A null statusList gives a null id here.
        fragment.openLink(fragment.viewModel.getNotificationListLink(dashboard.stats?.statusList?.get(index)?.id), false)
      }
    }
  )
}
