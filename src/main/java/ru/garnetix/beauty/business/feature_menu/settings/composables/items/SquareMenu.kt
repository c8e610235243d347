/*
 * Draws one settings menu entry as a clickable rounded card: an icon and a right-aligned value sit
 * at the top, a flexible gap follows, and the title with an optional warning icon sits at the
 * bottom. The top value comes from the item's client count or, failing that, from its online-entry
 * status text. Its color and size follow from that status and the isLarge flag. Extra badge images
 * are chosen by comparing the title with localized strings, so only the promotion and messaging
 * entries get them.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.items

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.WarningStatus

/**
 * The caller sizes the card through modifier; isBold only changes the weight of the top value, and
 * isLarge picks between 20sp and 14sp for it unless the long-status rule applies.
 */
@SuppressLint("UseKtx")
@Composable
fun SquareMenu(
    modifier: Modifier = Modifier,
    menuItem: MenuItemUi,
    project: Project,
    onClick: () -> Unit,
    isBold: Boolean = false,
    isLarge: Boolean = false
) {
    // Modifier order matters here: clip comes before background so the card fill gets rounded
    // corners, and padding comes last so the content is inset inside the colored area rather than
    // outside it.
    Column(
        modifier = modifier
            .rippleClickable { onClick() }
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_12dp),
            ),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(menuItem.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.menu_icon_32dp))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
            // weight(1f) gives this inner row all the width left after the icon and spacer, so
            // Arrangement.End pushes the value and badges against the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Empty when the item has no status or the status has no text, which leaves the
                // fallback value blank.
                val textClients = menuItem.onlineAppointmentStatus?.text ?: ""

                // A client count always wins over the status text. With clientsNumber 1234 the
                // card shows "1234" whatever the status is. With a null count and status text
                // "Active" it shows "Active", and with neither it shows nothing.
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = (menuItem.clientsNumber?.toString() ?: textClients.ifEmpty { "" } ).toString(),
                    style = textNormal20().copy(
                        color =  when {
                            // Color priority: any client count uses the normal text color.
                            // Otherwise "active" is green and the five pending-type codes below
                            // are yellow. Every other code, including a missing status, falls to
                            // red.
                            menuItem.clientsNumber != null -> colorResource(R.color.color_text)
                            menuItem.onlineAppointmentStatus?.statusCode == "active" ->
                                colorResource(R.color.green)
                            menuItem.onlineAppointmentStatus?.statusCode == "moderation" ||
                                    menuItem.onlineAppointmentStatus?.statusCode == "verification" ||
                                    menuItem.onlineAppointmentStatus?.statusCode == "link" ||
                                    menuItem.onlineAppointmentStatus?.statusCode == "conceal" ||
                                    menuItem.onlineAppointmentStatus?.statusCode == "postponed" ->
                                colorResource(R.color.yellow)
                            else -> colorResource(R.color.red)
                        },
                        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                        fontSize = when {
                            // A long single word over 10 characters with no space cannot wrap at a
                            // word break, so it drops to 12sp. This test looks at the status text
                            // even when a client count is what is displayed. "STATUS_DEMO" has 11
                            // characters and no space, so it gives 12sp even with isLarge.
                            textClients.isNotEmpty() && !textClients.contains(" ") && textClients.length > 10 -> textSizeResource(R.dimen.text_size_12sp)
                            isLarge.not() -> textSizeResource(R.dimen.text_size_14sp)
                            else -> textSizeResource(R.dimen.text_size_20sp)
                        },
                        textAlign = TextAlign.End
                    ),

                )
                // Adds an 8dp gap between the value and the badge group only for the promotion and
                // notifications titles. Mass mailings still gets badges below, but with no gap.
                if (menuItem.title == stringResource(id = R.string.promotion)
                    || menuItem.title == stringResource(id = R.string.notifications)) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // добавляем визуальную индикацию для доступности бонусной программы
                if (menuItem.title == App.getStr(R.string.promotion)) {
                    // Box stacks its children at the top-start corner. Start paddings of 0, 12 and
                    // 24dp fan the 22dp badges into an overlapping strip. Each badge appears only
                    // when its access flag is exactly true, so a null access, section or flag
                    // hides it.
                    Box {
                        if (project.access?.shares?.show == true) {
                            Image(
                                painter = painterResource(id = R.drawable.sale_round_22dp_x_22dp),
                                contentDescription = null
                            )
                        }
                        if (project.access?.premium?.show == true) {
                            Image(
                                modifier = Modifier
                                    .padding(start = dimensionResource(R.dimen.margin_12dp)),
                                painter = painterResource(id = R.drawable.premium_round_22dp_x_22dp),
                                contentDescription = null
                            )
                        }
                        if (project.access?.yandex?.show == true) {
                            Image(
                                modifier = Modifier
                                    .padding(start = dimensionResource(R.dimen.margin_24dp)),
                                painter = painterResource(id = R.drawable.yandex_round_22dp_x_22dp),
                                contentDescription = null
                            )
                        }
                    }

                } else if (menuItem.title == App.getStr(R.string.notifications) || menuItem.title == App.getStr(R.string.mass_mailings)) {
                    // All three messaging badges are always drawn, offset 24, 12 and 0dp. Later
                    // children draw on top in a Box, so the last, unpadded badge overlaps the
                    // other two at the left.
                    Box {
                        Image(
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.margin_24dp)),
                            painter = painterResource(id = R.drawable.sms_round_22dp_x_22dp),
                            contentDescription = null
                        )
                        Image(
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.margin_12dp)),
                            painter = painterResource(id = R.drawable.telegram_round_22dp_x_22dp),
                            contentDescription = null
                        )
                        Image(
                            painter = painterResource(id = R.drawable.whatsapp_round_22dp_x_22dp),
                            contentDescription = null
                        )
                    }
                }
            }

        }
        // The weighted spacer soaks up any extra height the caller gives the card, keeping the
        // title at the bottom. defaultMinSize keeps it at least 12dp, and the fixed spacer after
        // it adds another 12dp, so the gap is never under 24dp.
        Spacer(
            modifier = Modifier
                .defaultMinSize(minHeight = (dimensionResource(R.dimen.margin_12dp)))
                .weight(1f)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_12dp)))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take the remaining width, so the warning icon stays at the
            // right end and a long title wraps instead of pushing the icon out.
            Text(
                text = menuItem.title,
                modifier = Modifier
                    .weight(1f),
                style = textNormal16(),
            )
            // Red and orange alerts draw an 18dp warning icon 4dp after the title, while NO_ALERT
            // adds nothing.
            when (menuItem.warningStatus) {
                WarningStatus.RED_ALERT -> Image(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    painter = painterResource(id = R.drawable.warning_red_18dp_x_18dp),
                    contentDescription = null
                )
                WarningStatus.ORANGE_ALERT -> Image(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_4dp)),
                    painter = painterResource(id = R.drawable.warning_orange_18dp_x_18dp),
                    contentDescription = null
                )
                WarningStatus.NO_ALERT -> {}
            }
        }
    }
}

/**
 * The sample item has clientsNumber 1234, so the top shows "1234" in bold text color. Its
 * 11-character status text still forces 12sp. Its promotion title selects the promotion badge
 * group, and ORANGE_ALERT shows the orange warning icon.
 */
@Preview
@Composable
fun SquareMenuPreview() {
    Row(verticalAlignment = Alignment.Top) {
        SquareMenu(
            menuItem = MenuItemUi(
                id = 2598,
                title = App.getStr(R.string.promotion),
                iconRes = R.drawable.more_bonuses_26dp_x_26dp,
                clientsNumber = 1234,
                onlineAppointmentStatus = OnlineEntryStatus(
                    text = "STATUS_DEMO",
                    statusCode = "active"
                ),
                warningStatus = WarningStatus.ORANGE_ALERT
            ),
            project = Project(),
            onClick = {},
            isBold = true,
        )
    }
}
