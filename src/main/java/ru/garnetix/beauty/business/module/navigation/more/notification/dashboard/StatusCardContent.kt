/*
 * Builds the body of a status card as column content. The counter comes first in 22sp medium font,
 * then the status caption in the shared textNormal12 style, and both are indented 16dp. Colours
 * are supplied as ColorProducer objects rather than fixed values. The index must lie inside
 * statuses, or the list access throws.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus

// Card body: the status counter above its coloured caption.
internal fun StatusCardContent(
  statuses: List<NotificationStatus>,
  index: Int,
  fragment: NotificationDashboardFragment,
): @Composable ColumnScope.() -> Unit = {
  BasicText(
    text = statuses[index].counter.toString(),
    modifier = Modifier.padding(
      start = 16.dp,
      top = 8.dp
    ),
    style = TextStyle(
      fontSize = 22.sp,
      fontFamily = fragment.context?.let {
        // The font is loaded only when the fragment has a context. Otherwise fontFamily is null
        // and the default font is used.
        FontFamily(it.resources.getFont(R.font.google_sans_medium))
      }
    ),
    color = StatusCardTextColor(fragment)
  )

  BasicText(
    text = statuses[index].statusValue.toString(),
    modifier = Modifier.padding(
      start = 16.dp,
      bottom = 8.dp
    ),
    style = textNormal12(),
    color = StatusCardStatusColor(statuses, index)
  )
}
