/*
 * Renders a scrollable list of notification channels from a ChanelState. At the top is a fixed
 * header card with a "more" action. Below it are a card of active channels and a card of channels
 * available for connection. The state's list is split by each channel's active flag, and a group's
 * heading and card appear only when that group has at least one channel. Each row shows the icon,
 * the value and, when present, balance, reserved amount, tariff text and a future paid-until date.
 * Apart from scroll position nothing is stored here: every tap goes to the caller through
 * clickLinks with a link string, or through clickMore.
 */
package ru.garnetix.beauty.business.feature_notification.chanel.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import java.util.Calendar
import java.util.Locale
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notification.chanel.mvi.ChanelState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Stateless screen body. It reads only state.list and state.currency, and it hands every user
 * action back through the two callbacks. clickLinks receives a link taken from a channel's params,
 * or an empty string when that link or params is null, so callers must handle an empty argument.
 * clickMore takes no data and fires only from the header's "more" text.
 */
@Composable
fun ChannelComposable(
    state: ChanelState,
    clickLinks: (String) -> Unit,
    clickMore: () -> Unit,
) {
    // Keeps channels whose active flag is exactly true. A null state.list gives an empty list, so
    // both sections below are skipped. A channel whose active is null matches neither filter and
    // is shown in no section. For example, flags [true, null, false] put one channel here, one in
    // the inactive list and drop the middle one.
    val channelActive = state.list?.filter { it.active  == true } ?: arrayListOf()
    // Mirror of the filter above for active == false. Together the two lists keep the server order
    // within each group, because filter preserves element order.
    val channelInActive = state.list?.filter { it.active  == false } ?: arrayListOf()
    // Remembered so the scroll offset survives recomposition when the state changes, rather than
    // jumping back to the top.
    val scrollState = rememberScrollState()

    // Modifier order matters here. The outer margins are applied before verticalScroll, so they
    // stay fixed around the viewport. The navigation-bar inset padding comes after verticalScroll,
    // so it becomes part of the scrolled content. That lets the last card be scrolled clear of the
    // system navigation bar instead of being hidden under it.
    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_12dp),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.margin_12dp),
                bottom = dimensionResource(id = R.dimen.margin_16dp)
            )
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Header card, drawn regardless of whether any channels exist, so an empty or null list
        // still shows it.
        Card(modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
            .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card))
        ) {

            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Decorative image. The empty contentDescription gives accessibility services no
                // label for it.
                Image(
                    painter = painterResource(R.drawable.ic_notification_channels_sent),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                        .size(dimensionResource(id = R.dimen.size_48dp))
                )

                Text(
                    text = stringResource(R.string.notification_channels),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                    fontFamily = googleSansFamily,
                    style = textMedium16()
                )

                // Centered explanatory text under the title, in the secondary gray color used
                // throughout this screen for supporting text.
                Text(
                    text = stringResource(R.string.notification_enable_sms),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center,
                    style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    )
                )

                // The Box is clipped to a circle before the click modifier is attached, so
                // anything the click modifier draws is confined to that circular shape around the
                // text.
                Box(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.margin_4dp))
                        .clip(CircleShape)
                        .rippleClickable {
                            clickMore()
                        }
                ) {
                    // The inner padding enlarges the tappable area around the "more" text beyond
                    // the glyphs themselves.
                    Text(
                        text = stringResource(R.string.notification_text_more),
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_4dp)),
                        fontFamily = googleSansFamily,
                        style = textNormal14().copy(
                            color = colorResource(R.color.vk_color)
                        )
                    )
                }
            }
        }

        // Heading and card for active channels are composed only when the filtered list has
        // entries, so no empty card or orphan heading appears.
        if (channelActive.isNotEmpty()){
            // The heading is uppercased with Locale.ROOT, so the case mapping does not depend on
            // the device language.
            Text(
                text = stringResource(R.string.notification_chanels_active).uppercase(Locale.ROOT),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = dimensionResource(id = R.dimen.margin_18dp),
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontFamily = googleSansFamily
            )

            // One card holds all active channels as stacked rows, separated by the dividers added
            // at the end of each item.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Unspecified),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card))
            ) {
                // The index is used only to decide whether a divider follows the row.
                channelActive.forEachIndexed { index, channel ->
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Tapping anywhere on the row opens the channel's settings link. If params
                        // or linkSettings is null, an empty string is passed instead.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .rippleClickable {
                                    clickLinks(channel.params?.linkSettings ?: "")
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) makes this left part take only the width left after the
                            // trailing button row is measured. Long names or tariff texts
                            // therefore wrap inside it instead of pushing the buttons off screen.
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.margin_12dp),
                                        top = dimensionResource(id = R.dimen.margin_8dp),
                                        bottom = dimensionResource(id = R.dimen.margin_8dp)
                                    )
                                    .fillMaxWidth()
                                    .weight(1f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Coil loads whatever channel.icon holds asynchronously. Until it
                                // loads, or if it fails, the fixed-size box keeps the text column
                                // aligned.
                                AsyncImage(
                                    model = channel.icon,
                                    contentDescription = "",
                                    modifier = Modifier.size(dimensionResource(R.dimen.margin_30dp))
                                )
                                Column(
                                    modifier = Modifier.padding(
                                        start = dimensionResource(id = R.dimen.margin_8dp)
                                    ),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    // Main label of the row. A null value renders as an empty bold
                                    // line rather than removing the line.
                                    Text(
                                        text = channel.value ?: "",
                                        color = colorResource(R.color.color_text),
                                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = googleSansFamily
                                    )

                                    // The balance line appears only when params exists and its
                                    // value is non-null. A null params makes the safe call yield
                                    // null, so the line is hidden.
                                    if (channel.params?.value != null) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The label and the amount are two Texts in a Row, so
                                            // each can carry its own color.
                                            Text(
                                                text = stringResource(R.string.client_balance) + ": ",
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.gray_2)
                                                )
                                            )
                                            // Amount and currency are joined with a space, e.g.
                                            // value 150 with currency "X" gives "150 X". The elvis
                                            // branch is not reached because of the null check
                                            // above.
                                            Text(
                                                text = (channel.params?.value?.toString() ?: "") + " " + state.currency,
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.orange)
                                                )
                                            )
                                        }
                                    }

                                    // Same condition pattern as the balance, but for
                                    // reservedAmount. Here both parts live in one Text as an
                                    // annotated string, so they wrap together as a single
                                    // paragraph.
                                    if (channel.params?.reservedAmount != null) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = buildAnnotatedString {
                                                    // Label span in gray, followed by a colon and a
                                                    // space.
                                                    withStyle(SpanStyle(color = colorResource(R.color.gray_2))) {
                                                        append(stringResource(R.string.text_reserved) + ": ")
                                                    }
                                                    // Amount span in orange, built the same way as the
                                                    // balance amount, e.g. reservedAmount 20 with
                                                    // currency "X" gives "20 X".
                                                    withStyle(SpanStyle(color = colorResource(R.color.orange))) {
                                                        append((channel.params?.reservedAmount?.toString() ?: "") + " " + state.currency)
                                                    }
                                                },
                                                fontFamily = googleSansFamily,
                                                style = textNormal14()
                                            )
                                        }
                                    }

                                    // The tariff description is shown only when present. The elvis
                                    // default is never used after the null check.
                                    if (channel.tarifDesc != null) {
                                        Text(
                                            text = channel.tarifDesc ?: "",
                                            fontFamily = googleSansFamily,
                                            style = textNormal14().copy(
                                                color = colorResource(R.color.blue)
                                            )
                                        )
                                    }

                                    // The paid-until line needs a non-null paidTo. The date is
                                    // then converted to milliseconds through DateUtil, and if that
                                    // yields null, 0L is used, which is never later than the
                                    // current time, so the line stays hidden.
                                    if (channel.params?.paidTo != null) {
                                        val paidToMillis = channel.params?.paidTo?.let { DateUtil.getMillisWithTime(it) } ?: 0L
                                        // Only a date still in the future is shown. The comparison
                                        // uses the clock at composition time, so a date that
                                        // passes while the screen is open stays visible until
                                        // something triggers a recomposition.
                                        if (paidToMillis > Calendar.getInstance().timeInMillis) {
                                            // The date is converted again here just to format it
                                            // with dots, repeating the conversion done for the
                                            // comparison above.
                                            Text(
                                                text = stringResource(R.string.paid_until) + " " +
                                                        DateUtil.createDottedDate(DateUtil.getMillisWithTime(channel.params?.paidTo)),
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.gray_2)
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            // Trailing controls of an active row: an action button followed by a
                            // chevron.
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The button background is the link color at 20% opacity with
                                // rounded corners. It is attached before the click modifier, so
                                // the tinted pill is drawn under the click area.
                                Box(
                                    modifier = Modifier
                                        .background(
                                            colorResource(R.color.vk_color).copy(alpha = 0.2f),
                                            RoundedCornerShape(dimensionResource(R.dimen.margin_8dp))
                                        )
                                        .rippleClickable {
                                            // The SMS channel opens its settings link, other channels their regular link
                                            if (channel.name == "sms") {
                                                // The sms branch sends linkSettings, which is the
                                                // same link the whole row opens. Other channels send
                                                // params.link, with an empty string when either is
                                                // null. The match on name is exact and
                                                // case-sensitive.
                                                clickLinks(channel.params?.linkSettings ?: "")
                                            } else {
                                                clickLinks(channel.params?.link ?: "")
                                            }
                                        }
                                ) {
                                    // The label uses the same name == "sms" test as the click
                                    // handler above, so the deposit label always pairs with the
                                    // settings link and the extend label with the regular link.
                                    // Change both together.
                                    Text(
                                        text = if (channel.name == "sms") {
                                            stringResource(R.string.deposit_sms)
                                        } else {
                                            stringResource(R.string.extend)
                                        },
                                        modifier = Modifier.padding(
                                            horizontal = dimensionResource(id = R.dimen.margin_8dp),
                                            vertical = dimensionResource(id = R.dimen.margin_4dp)
                                        ),
                                        fontFamily = googleSansFamily,
                                        style = textNormal14().copy(
                                            color = colorResource(R.color.vk_color)
                                        )
                                    )
                                }

                                // Clipped but with no click handler of its own, so a tap on the
                                // chevron is handled by the row's click, which opens the settings
                                // link.
                                Box(
                                    modifier = Modifier.clip(CircleShape)
                                ) {
                                    // Padding is applied before size, so the icon is drawn inside
                                    // the padded box and the padding adds touch and layout space
                                    // around it.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_arrow_right_9dp_x_16dp),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(dimensionResource(id = R.dimen.margin_12dp))
                                            .size(dimensionResource(id = R.dimen.margin_12dp)),
                                        tint = colorResource(R.color.gray_2)
                                    )
                                }
                            }
                        }

                        // A divider is drawn after every row except the last. With three channels,
                        // indices 0 and 1 get one and index 2 does not.
                        if (index < channelActive.size - 1) {
                            // The start inset is a literal 42.dp, unlike the other spacings here,
                            // which come from dimension resources, so it does not change if those
                            // resources change.
                            HorizontalDivider(
                                modifier = Modifier
                                    .padding(
                                        start = 42.dp,
                                        end = 0.dp
                                    )
                                    .fillMaxWidth(),
                                thickness = 0.6.dp,
                                color = colorResource(id = R.color.gray_2)
                            )
                        }
                    }
                }
            }
        }

        // Section for channels with active == false, composed only when there is at least one.
        if (channelInActive.isNotEmpty()) {
            // Uppercased with Locale.ROOT like the active heading, but with a larger top margin
            // that separates it from the card above.
            Text(
                text = stringResource(R.string.available_for_connection).uppercase(Locale.ROOT),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = dimensionResource(id = R.dimen.margin_30dp),
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontFamily = googleSansFamily
            )

            // Same card styling as the active section, so both lists look alike apart from their
            // trailing control.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Unspecified),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card))
            ) {
                // Same per-row structure as the active list, with the tariff price added and the
                // action replaced by an add icon.
                channelInActive.forEachIndexed { index, channel ->
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        // Every part of an inactive row, including the add icon, leads to the
                        // settings link. There is no name-based branch as in the active list.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .rippleClickable {
                                    clickLinks(channel.params?.linkSettings ?: "")
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Weighted like the active row, so the text column fills the space
                            // left after the add icon is measured.
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.margin_12dp),
                                        top = dimensionResource(id = R.dimen.margin_8dp),
                                        bottom = dimensionResource(id = R.dimen.margin_8dp)
                                    )
                                    .fillMaxWidth()
                                    .weight(1f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Icon loading and sizing match the active rows, so both lists
                                // keep the same text indent.
                                AsyncImage(
                                    model = channel.icon,
                                    contentDescription = "",
                                    modifier = Modifier.size(dimensionResource(R.dimen.margin_30dp))
                                )
                                Column(
                                    modifier = Modifier.padding(
                                        start = dimensionResource(id = R.dimen.margin_8dp)
                                    ),
                                    verticalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = channel.value ?: "",
                                        color = colorResource(R.color.color_text),
                                        fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = googleSansFamily
                                    )

                                    // Balance line shown only for a non-null params.value, built
                                    // the same way as in the active list.
                                    if (channel.params?.value != null) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = stringResource(R.string.client_balance) + ": ",
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.gray_2)
                                                )
                                            )
                                            Text(
                                                text = (channel.params?.value?.toString() ?: "") + " " + state.currency,
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.orange)
                                                )
                                            )
                                        }
                                    }

                                    // The reserved amount follows the same single annotated Text
                                    // pattern as the active list.
                                    if (channel.params?.reservedAmount != null) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = buildAnnotatedString {
                                                    withStyle(SpanStyle(color = colorResource(R.color.gray_2))) {
                                                        append(stringResource(R.string.text_reserved) + ": ")
                                                    }
                                                    withStyle(SpanStyle(color = colorResource(R.color.orange))) {
                                                        append((channel.params?.reservedAmount?.toString() ?: "") + " " + state.currency)
                                                    }
                                                },
                                                fontFamily = googleSansFamily,
                                                style = textNormal14()
                                            )
                                        }
                                    }

                                    // Tariff description, shown only when non-null.
                                    if (channel.tarifDesc != null) {
                                        Text(
                                            text = channel.tarifDesc ?: "",
                                            fontFamily = googleSansFamily,
                                            style = textNormal14().copy(
                                                color = colorResource(R.color.blue)
                                            )
                                        )
                                    }

                                    // The tariff price line exists only in this inactive list,
                                    // giving the cost shown before connecting. It is rendered as
                                    // given, in gray, without adding the currency.
                                    if (channel.tarifPrice != null) {
                                        Text(
                                            text = channel.tarifPrice ?: "",
                                            fontFamily = googleSansFamily,
                                            style = textNormal14().copy(
                                                color = colorResource(R.color.gray_2)
                                            )
                                        )
                                    }

                                    // Same future-date check as in the active rows, so an expired
                                    // paidTo is not shown here either.
                                    if (channel.params?.paidTo != null) {
                                        val paidToMillis = channel.params?.paidTo?.let { DateUtil.getMillisWithTime(it) } ?: 0L
                                        if (paidToMillis > Calendar.getInstance().timeInMillis) {
                                            Text(
                                                text = stringResource(R.string.paid_until) + " " +
                                                        DateUtil.createDottedDate(DateUtil.getMillisWithTime(channel.params?.paidTo)),
                                                fontFamily = googleSansFamily,
                                                style = textNormal14().copy(
                                                    color = colorResource(R.color.gray_2)
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            // The Box and the Icon inside it both carry a click handler with the
                            // same settings-link call. Whichever receives the tap, the outcome is
                            // the same link passed to clickLinks.
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .rippleClickable {
                                        clickLinks(channel.params?.linkSettings ?: "")
                                    }
                            ) {
                                // The modifier order defines the shapes. The click modifier comes
                                // first and covers the full padded area. The background comes
                                // after padding and size, so the light blue circle fills only the
                                // inner icon square, while the padding around it stays tappable.
                                Icon(
                                    painter = painterResource(R.drawable.ic_action_add),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .rippleClickable {
                                            clickLinks(channel.params?.linkSettings ?: "")
                                        }
                                        .padding(dimensionResource(id = R.dimen.margin_12dp))
                                        .size(dimensionResource(id = R.dimen.margin_20dp))
                                        .background(
                                            colorResource(R.color.blue).copy(alpha = 0.2f),
                                            CircleShape
                                        ),
                                    tint = colorResource(R.color.blue)
                                )
                            }
                        }

                        // Same rule as the active list: a divider between rows but none after the
                        // last, e.g. two channels produce one divider.
                        if (index < channelInActive.size - 1) {
                            // Same literal 42.dp inset and 0.6.dp thickness as the active list's
                            // dividers.
                            HorizontalDivider(
                                modifier = Modifier
                                    .padding(
                                        start = 42.dp,
                                        end = 0.dp
                                    )
                                    .fillMaxWidth(),
                                thickness = 0.6.dp,
                                color = colorResource(id = R.color.gray_2)
                            )
                        }
                    }
                }
            }
        }
    }
}
