/*
 * Supplies a caption colour by parsing the color string of the status at index on every call. An
 * unparseable string makes parseColor throw.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus

internal class StatusCardStatusColor(
  private val statuses: List<NotificationStatus>,
  private val index: Int,
) : ColorProducer {
  override fun invoke(): Color =
    Color(android.graphics.Color.parseColor(statuses[index].color))
}
