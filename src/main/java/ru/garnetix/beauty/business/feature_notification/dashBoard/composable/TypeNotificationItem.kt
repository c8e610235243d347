/*
 * Draws one tappable card that summarizes notifications of a single type: an SVG icon with the
 * type's label, a large total count, and a row of three counters for sent, waiting and failed. The
 * whole composable reads from one StatsByTypeItem and treats every null count as zero. It computes
 * the total once at the top, so the big number and its color come from the same value. Each
 * counter switches its icon and text color between a muted and an active look depending on whether
 * its count is zero. The card keeps no state of its own, and a tap anywhere on it calls the
 * supplied callback.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.entity.notification.StatsByTypeItem
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Stateless: the card redraws from whatever state is passed in, and clickItem goes straight to the
 * Card's onClick, so the whole card surface is the tap target.
 */
@Composable
fun TypeNotificationItem(
    state: StatsByTypeItem,
    clickItem: () -> Unit
) {
    // Nulls count as zero before summing. For example, failed=null, sended=3, waiting=2 gives 5,
    // and if all three are null the card shows 0 in the muted color.
    val countNotification = (state.failed ?: 0) + (state.sended ?: 0) + (state.waiting ?: 0)

    Card(
        onClick = clickItem,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.color_card),
        ),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_12dp))
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Coil loads the icon asynchronously through its SVG decoder, so state.icon is
                // expected to resolve to SVG data. No placeholder or error image is set, so the
                // 16dp slot stays blank until the image loads or if it never does.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(state.icon)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                )

                // A null label falls back to an empty string, so the Text still takes its place
                // after the icon's 4dp gap.
                Text(
                    text = state.value ?: "",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    style = textNormal12().copy(colorResource(R.color.gray_2))
                )
            }

            // The total is dimmed to gray_2 only when every count is zero or null. Otherwise it
            // uses the normal text color.
            Text(
                text = "$countNotification",
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_8dp)),
                fontFamily = googleSansFamily,
                style = textMedium16().copy(
                    color = if (countNotification == 0) {
                        colorResource(R.color.gray_2)
                    } else {
                        colorResource(
                            R.color.color_text
                        )
                    }
                )
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // The sent icon uses the same null-or-zero test as the counter text after it, so
                // the icon and the number always switch together.
                Image(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(
                        if ((state.sended
                                ?: 0) == 0
                        ) R.drawable.green_tick_mark_sms_empty else R.drawable.green_tick_mark_sms
                    ),
                    contentDescription = ""
                )
                // All three counter texts follow one rule: gray_3_all_themes when the count is
                // null or 0, and gray_2 otherwise. The explicit null check gives the same result
                // as the ?: 0 check used for the icons.
                Text(
                    text = "${state.sended ?: 0}",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    fontFamily = googleSansFamily,
                    style = textNormal12().copy(
                        color = if (state.sended == null || state.sended == 0) {
                            colorResource(R.color.gray_3_all_themes)
                        } else {
                            colorResource(
                                R.color.gray_2
                            )
                        }
                    )
                )
                // The 8dp start padding sets this counter group apart from the previous number.
                // Clipping to CircleShape trims the 12dp drawable to a circle.
                Image(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_8dp))
                        .size(12.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically),
                    painter = if (state.waiting == null || state.waiting == 0) {
                        painterResource(R.drawable.ic_notification_wait_send_sms_empty)
                    } else {
                        painterResource(R.drawable.ic_notification_wait_send_sms)
                    },
                    contentDescription = ""
                )
                Text(
                    text = "${state.waiting ?: 0}",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    fontFamily = googleSansFamily,
                    style = textNormal12().copy(
                        color = if (state.waiting == null || state.waiting == 0) {
                            colorResource(R.color.gray_3_all_themes)
                        } else {
                            colorResource(
                                R.color.gray_2
                            )
                        }
                    )
                )
                // The red warning drawable appears for any nonzero failed count. A zero or null
                // count shows the gray one.
                Image(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_8dp))
                        .size(12.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically),
                    painter = if ((state.failed
                            ?: 0) == 0
                    ) painterResource(
                        R.drawable.warning_gray_18dp_x_18dp
                    ) else painterResource(R.drawable.warning_red_18dp_x_18dp),

                    contentDescription = ""
                )
                Text(
                    text = "${state.failed ?: 0}",
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    fontFamily = googleSansFamily,
                    style = textNormal12().copy(
                        color = if (state.failed == null || state.failed == 0) {
                            colorResource(R.color.gray_3_all_themes)
                        } else {
                            colorResource(
                                R.color.gray_2
                            )
                        }
                    )
                )
            }
        }
    }
}

/**
 * The preview passes StatsByTypeItem's default constructor and a no-op click handler, so it
 * renders whatever those defaults produce.
 */
@Preview
@Composable
fun PreviewTypeNotificationItem() {
    TypeNotificationItem(
        StatsByTypeItem(),
        {}
    )
}
