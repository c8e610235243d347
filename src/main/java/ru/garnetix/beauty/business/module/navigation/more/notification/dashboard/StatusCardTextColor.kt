/*
 * Supplies the card text colour: the color_text resource read through the fragment's context, or
 * black when the fragment has no context.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity

internal class StatusCardTextColor(
  private val fragment: NotificationDashboardFragment,
) : ColorProducer {
  override fun invoke(): Color {
    // The context is read on every call rather than captured once.
    val context: BaseActivity? = fragment.context
    return if (context != null) {
      Color(Extensions.getClr(context, R.color.color_text))
    } else Color.Black
  }
}
