/*
 * Renders one entry of the notification history as a vertically scrollable column: a channel
 * header, a card with the client, message, delivery status and time, and an optional action button
 * under the card. All data comes from a nullable NotificationHistoryResponse.NotificationItem.
 * Every read is null-guarded, so a null item still draws the card frame, with empty name and phone
 * and no optional rows. User actions leave only through the three callbacks. Tapping the client
 * row calls openClient with userId. The bottom button calls markAsSent or send, chosen from
 * buttonSend, status and channelName.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The date argument is shown as given, before the formatted time, and is omitted when null. send,
 * markAsSent and openClient are only invoked from click handlers, never during composition.
 */
@Composable
fun ItemSmsComposable(
    state: NotificationHistoryResponse.NotificationItem?,
    date: String? = null,
    send: () -> Unit,
    openClient: (Int) -> Unit,
    markAsSent: () -> Unit
) {
    // One builder is shared by both AsyncImage calls. Each call sets its own data and decoder
    // before build(), so each request carries its own URL. The builder is not remembered and is
    // recreated on every recomposition.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
    // The scroll position is remembered across recompositions. Because verticalScroll wraps the
    // whole column, the entire item scrolls when it is taller than the space it is given.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header row puts the channel icon and channel value side by side, 8dp apart, centred
        // vertically.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(
                space = dimensionResource(R.dimen.margin_8dp),
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SvgDecoder.Factory lets SVG channel icons decode. The ic_empty_service placeholder
            // is drawn while the request loads. The icon is cropped into a 40dp square with 12dp
            // rounded corners.
            AsyncImage(
                model = imageRequest.data(state?.channelIcon)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.margin_40dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.drawable.ic_empty_service)
            )
            // The channel value text is emitted only when channelValue is non-null, so the header
            // may hold just the icon.
            state?.channelValue?.let {
                Text(
                    text = it,
                    fontFamily = googleSansFamily,
                    style = textMedium16(),
                )
            }
        }

        // The card groups the client row and the message block on a gray background, with 16dp
        // above and below it.
        Card(
            modifier = Modifier.padding(
                vertical = dimensionResource(R.dimen.margin_16dp)
            ),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.gray_07_or_gray_06)
            ),
        ) {
            // The whole client row, arrow included, is one ripple target. SpaceBetween pushes the
            // arrow icon to the far right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // openClient fires only when userId is non-null. With no userId the ripple
                        // still shows, but nothing is called.
                        state?.userId?.let { userId ->
                            openClient(userId)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this inner row all width left after the arrow icon. Long names
                // and phones therefore ellipsize instead of pushing the arrow out.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen.margin_12dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            bottom = dimensionResource(R.dimen.margin_8dp)
                        )
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = dimensionResource(R.dimen.margin_8dp),
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // isNullOrBlank is true for a null item, a null userIcon, "" or "   ". Each of
                    // these takes the static icon branch, and only a non-blank string is handed to
                    // Coil.
                    if(!state?.userIcon.isNullOrBlank()) {
                        // The client avatar is loaded like the channel icon. icon_client_empty is
                        // shown while the image loads.
                        AsyncImage(
                            model = imageRequest.data(state?.userIcon)
                                .decoderFactory(SvgDecoder.Factory())
                                .build(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_40dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))),
                            contentScale = ContentScale.Crop,
                            placeholder = painterResource(id = R.drawable.icon_client_empty)
                        )
                    } else {
                        // The local fallback avatar uses the same size, clip and crop as the
                        // remote one, so the row keeps its layout in both branches.
                        Image(
                            painter = painterResource(id = R.drawable.icon_client_empty),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_40dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Name and phone are stacked 4dp apart next to the avatar.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            space = dimensionResource(R.dimen.margin_4dp)
                        ),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A missing name becomes an empty string, so the Text still occupies its
                        // line and the phone stays in place. The name is cut to a single line with
                        // an ellipsis.
                        Text(
                            text = state?.userName ?: "",
                            fontFamily = googleSansFamily,
                            style = textNormal16(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The phone is drawn smaller and gray under the name, with the same
                        // empty-string fallback and single-line ellipsis.
                        Text(
                            text = state?.phone ?: "",
                            fontFamily = googleSansFamily,
                            style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // The arrow is purely decorative. The click is handled by the enclosing row.
                Icon(
                    painter = painterResource(id = R.drawable.ic_action_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        end = dimensionResource(R.dimen.margin_12dp),
                    ),
                    tint = colorResource(id = R.color.gray_2)
                )
            }
            // The message block sits inside the card under the client row, padded 12dp on the
            // left, right and bottom.
            Column(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_12dp),
                    bottom = dimensionResource(R.dimen.margin_12dp),
                ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // typeValue is a one-line heading above the message. It is skipped entirely when
                // null, along with its 12dp top padding.
                state?.typeValue?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.margin_12dp)
                        ),
                        fontFamily = googleSansFamily,
                        style = textNormal14(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The message text has no maxLines, so the full message wraps over as many lines
                // as it needs.
                state?.text?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.margin_4dp)
                        ),
                        fontFamily = googleSansFamily,
                        style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                    )
                }

                // The footer row carries the delivery status on the left and the date and time on
                // the right.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_12dp),
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The status icon and label come first. The following date/time row fills the
                    // rest of this row's width.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the four exact strings "waiting", "failed", "readed" and "sended"
                        // draw a status. Any other value, or a null item, draws nothing here.
                        // Inside each branch, state is smart-cast to non-null, because
                        // state?.status matched a non-null constant.
                        when (state?.status) {
                            "waiting" -> {
                                // Waiting is shown with its own icon in the
                                // color_awards_gradient_bottom tint, 8dp before the label.
                                Icon(
                                    painter = painterResource(id = R.drawable.waiting_sms_history),
                                    contentDescription = "",
                                    modifier = Modifier.padding(
                                        end = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                    tint = colorResource(id = R.color.color_awards_gradient_bottom)
                                )
                                // status only selects the icon and color. The visible label is
                                // originalStatus, and it is omitted when null, leaving only the
                                // icon.
                                state.originalStatus?.let {
                                    Text(
                                        text = it,
                                        fontFamily = googleSansFamily,
                                        style = textNormal14().copy(
                                            color = colorResource(
                                                id = R.color.color_awards_gradient_bottom
                                            )
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                            "failed" -> {
                                // Failed uses a dedicated icon, with red for both the icon and the
                                // label.
                                Icon(
                                    painter = painterResource(id = R.drawable.failed_sms_history),
                                    contentDescription = "",
                                    modifier = Modifier.padding(
                                        end = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                    tint = colorResource(id = R.color.red)
                                )
                                // The failed label is the same originalStatus text, tinted red and
                                // ellipsized to one line.
                                state.originalStatus?.let {
                                    Text(
                                        text = it,
                                        fontFamily = googleSansFamily,
                                        style = textNormal14().copy(
                                            color = colorResource(
                                                id = R.color.red
                                            )
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                            "readed" -> {
                                // Readed uses the double-check icon. Both it and its label are
                                // green.
                                Icon(
                                    painter = painterResource(id = R.drawable.double_check_sms_history),
                                    contentDescription = "",
                                    modifier = Modifier.padding(
                                        end = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                    tint = colorResource(id = R.color.green)
                                )
                                // The readed label repeats the green tint so that icon and text
                                // match.
                                state.originalStatus?.let {
                                    Text(
                                        text = it,
                                        fontFamily = googleSansFamily,
                                        style = textNormal14().copy(
                                            color = colorResource(
                                                id = R.color.green
                                            )
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                            "sended" -> {
                                // Sended uses the single-check icon, also in green. So "readed"
                                // and "sended" differ only by icon, not by color.
                                Icon(
                                    painter = painterResource(id = R.drawable.check_sms_history),
                                    contentDescription = "",
                                    modifier = Modifier.padding(
                                        end = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                    tint = colorResource(id = R.color.green)
                                )
                                // The sended label is drawn with the same green style as readed.
                                state.originalStatus?.let {
                                    Text(
                                        text = it,
                                        fontFamily = googleSansFamily,
                                        style = textNormal14().copy(
                                            color = colorResource(
                                                id = R.color.green
                                            )
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                        // fillMaxWidth with Arrangement.End pushes the date and time to the right
                        // edge of the space left after the status.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The caller-supplied date comes first, 4dp before the time, and is
                            // skipped when null.
                            date?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(
                                        end = dimensionResource(R.dimen.margin_4dp)
                                    ),
                                    fontFamily = googleSansFamily,
                                    style = textNormal14().copy(
                                        color = colorResource(id = R.color.gray_2)
                                    ),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // The time block appears only when the item and its time are non-null.
                            state?.time?.let {
                                // The localized "at" word is read inside the let block, so the
                                // resource is resolved only when a time exists.
                                val at = stringResource(R.string.at)
                                // with(Dates) brings the toInternationalTime extension into scope.
                                // If it returns null, an empty string is substituted, and the
                                // label still shows the "at" word followed by spaces.
                                Text(
                                    text = "$at ${with(Dates) { state.time?.toInternationalTime() } ?: ""} ",
                                    fontFamily = googleSansFamily,
                                    style = textNormal14().copy(
                                        color = colorResource(id = R.color.gray_2)
                                    ),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }
        // The two buttons are mutually exclusive. Example: buttonSend "1" with status "waiting"
        // gives the filled button, which calls markAsSent. buttonSend "1" with status "sended"
        // falls to the else-if branch, which also excludes "sended", so no button appears.
        // buttonSend "0" with status "failed" and channelName "manual" gives the outlined button,
        // which calls send.
        if(state?.buttonSend == "1" && state.status != "sended") {
            // The filled button is a full-width box 12dp below the card, with a rounded vk_color
            // background.
            Box(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.margin_12dp)
                    )
                    .rippleClickable(colorResource(R.color.transparent)) {
                        // markAsSent is invoked without arguments; the caller must already know
                        // which item this is.
                        markAsSent()
                    }
                    .background(
                        color = colorResource(id = R.color.vk_color),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
                    )
                    .fillMaxWidth()
            ) {
                // The label comes from the server-side buttonSendLabel. When it is null, the box
                // has no content to give it height.
                state.buttonSendLabel?.let {
                    Text(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                            .fillMaxWidth(),
                        text = it,
                        color = colorResource(id = R.color.white),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center,
                        style = textMedium16(),
                    )
                }

            }
        } else if(state?.status != "sended" && state?.channelName == "manual") {
            // The outlined button has a 2dp blue border and no fill. Its modifier order matches
            // the filled button, so the top gap is likewise not clickable.
            Box(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.margin_12dp)
                    )
                    .rippleClickable(colorResource(R.color.transparent)) {
                        // send is invoked without arguments, like markAsSent above.
                        send()
                    }
                    .border(
                        width = 2.dp,
                        color = colorResource(id = R.color.blue),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
                    )
                    .fillMaxWidth()
            ) {
                // This button's label is the fixed change_status_to_sent resource, not server
                // text, drawn in blue to match the border.
                Text(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.change_status_to_sent),
                    color = colorResource(id = R.color.blue),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textMedium16(),
                )
            }
        }
    }
}
