/*
 * Builds a composable content lambda for a column scope that shows a fixed card of four
 * notification dashboard entries: notification type, sending channels, statistics and templates.
 * Each entry key from a local list drives three parallel when-expressions that choose an icon
 * drawable, a title string and a subtitle string, all read from resources during composition. The
 * rows sit in one full-width column padded by the margin_12dp dimension and spaced by margin_8dp.
 * The lambda takes no input and keeps no state, so the list order alone sets display order and
 * which entry has no divider.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_notifications.R

object ConnectionComposableKt {

    /**
     * Declared with a ColumnScope receiver so a caller can invoke it inside its own Column; it
     * emits one nested full-width Column and has no click handling or callbacks.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.margin_12dp)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.margin_8dp)
            )
        ) {
            // Position in this list is both display order and the index checked by the divider
            // condition below. With these four keys, index runs 0..3, so only
            // notification_template (index 3) fails index < 3. Adding or removing a key shifts
            // which entry loses its divider unless that bound changes with it.
            listOf(
                "notification_type",
                "notification_chanel","statistics", "notification_template").forEachIndexed { index, s ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The key picks the icon, which is sized to margin_30dp; a key no branch
                    // matches would show ic_empty_service.
                    Image(painterResource(when (s) {
                       "notification_type" -> R.drawable.ic_notifications_list
                        "statistics" -> R.drawable.ic_notification_statistics
                        "notification_template" -> R.drawable.ic_template
                        "notification_chanel" -> R.drawable.ic_notification_channels_sent
                        else -> R.drawable.ic_empty_service
                    }
                    ), "", modifier = Modifier.size(dimensionResource(R.dimen.margin_30dp))
                    )
                    // The text column is the Row's second child, pushed right by margin_12dp start
                    // padding, so the divider inside it starts under the text and not under the
                    // icon.
                    Column(
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_12dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Title line: color_text with textMedium16, lowered by margin_8dp so it
                        // sits below the icon's top edge.
                        Text(
                            text = when (s) {
                                "notification_type" -> stringResource(R.string.notification_type)
                                "statistics" -> stringResource(R.string.statistics)
                                "notification_template" -> stringResource(R.string.templates)
                                "notification_chanel" -> stringResource(R.string.text_sending_channels)
                                else -> ""
                            },
                            modifier = Modifier.padding(
                                top = dimensionResource(R.dimen.margin_8dp)
                            ),
                            color = colorResource(R.color.color_text),
                            fontFamily = googleSansFamily,
                            style = textMedium16()
                        )

                        // Subtitle line in gray_2, the same color as the divider, set in the
                        // smaller textNormal14 style.
                        Text(
                            text = when (s) {
                                "notification_type" -> stringResource(R.string.notification_appointment_settings_title)
                                "statistics" -> stringResource(R.string.notification_title_statistics)
                                "notification_template" -> stringResource(R.string.notification_title_template)
                                "notification_chanel" -> stringResource(R.string.enable_notifications)
                                else -> ""
                            },
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                            color = colorResource(R.color.gray_2),
                            fontFamily = googleSansFamily,
                            style = textNormal14()
                        )
                        // Divider under every entry except the last one
                        if (index < 3){
                            // A 0.6.dp divider, thinner than one dp, placed margin_8dp below the
                            // subtitle.
                            HorizontalDivider(
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                                thickness = 0.6.dp,
                                color = colorResource(R.color.gray_2)
                            )
                        }
                    }
                }
            }
        }
    }

}
