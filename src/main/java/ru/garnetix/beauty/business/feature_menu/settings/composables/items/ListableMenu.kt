/*
 * Draws one settings-menu row as a clickable card-coloured strip built from the fields of a
 * MenuItemUi. It shows the icon and a one-line auto-sized title, then an optional awards badge. A
 * trailing group follows: a warning icon chosen by WarningStatus, a red count bubble when the
 * count is positive, and the online-appointment status text coloured by its status code. The row
 * holds no state, and the caller's onClick runs on tap.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.mvi.MenuItemUi
import ru.garnetix.beauty.business.feature_menu.settings.mvi.OnlineEntryStatus
import ru.garnetix.beauty.business.feature_menu.settings.mvi.WarningStatus

@Composable
fun ListableMenu(
    modifier: Modifier = Modifier,
    menuItem: MenuItemUi,
    onClick: () -> Unit,
) {
    // The ripple-clickable modifier comes before background and padding, so the whole full-width
    // strip, padding included, reacts to taps.
    Row(
        modifier = modifier
            .rippleClickable(onClick = { onClick() })
            .background(colorResource(id = R.color.color_card))
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.margin_12dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = menuItem.iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_16dp))
        )
        // weight(1f) gives the title all width left after the icon and trailing group, pushing
        // those groups to the right edge. Auto-size steps the font down from 16sp toward 10sp
        // until the text fits on one line.
        BasicText(
            text = menuItem.title,
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.margin_8dp))
                .weight(1f),
            style = textNormal16(),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = textSizeResource(id = R.dimen.text_size_10sp),
                maxFontSize = textSizeResource(id = R.dimen.text_size_16sp),
            ),
        )

        // The awards badge is the only element gated by a plain boolean, and it sits between the
        // title and the trailing group.
        if (menuItem.showAwards) {
            Image(
                painter = painterResource(id = R.drawable.ic_awards_badge),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.margin_4dp))
            )
        }

        // The trailing group's end padding keeps the last visible element 16dp from the row's
        // right edge.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_4dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The when covers all three WarningStatus values, so adding a new value requires a new
            // branch here. NO_ALERT draws nothing and leaves no gap.
            when (menuItem.warningStatus) {
                WarningStatus.RED_ALERT -> {
                    Image(
                        painter = painterResource(id = R.drawable.warning_red_18dp_x_18dp),
                        contentDescription = null,
                        modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_4dp))
                    )
                }
                WarningStatus.ORANGE_ALERT -> {
                    Image(
                        painter = painterResource(id = R.drawable.warning_orange_18dp_x_18dp),
                        contentDescription = null,
                        modifier = Modifier.padding(end = dimensionResource(id = R.dimen.margin_4dp))
                    )
                }
                WarningStatus.NO_ALERT -> {}
            }

            // A null count and a count of zero or less both show no bubble.
            menuItem.badgeCount?.let { badgeCount ->
                if (badgeCount > 0) {
                    Text(
                        text = menuItem.badgeCount.toString(),
                        modifier = Modifier
                            .run {
                                // The shape depends on the digit count. For example, 3 is clipped
                                // to a circle, while 12 gets a pill with 12dp corners so the wider
                                // text is not cut.
                                if (badgeCount < 10) {
                                    clip(
                                        shape = CircleShape
                                    )
                                } else {
                                    clip(
                                        shape = RoundedCornerShape(
                                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                                        )
                                    )
                                }
                            }
                            .background(colorResource(id = R.color.red))
                            .run {
                                // Single digits get a fixed 18dp square, which the circle clip
                                // turns into a round dot. Larger numbers size to their text plus
                                // 4dp on each side. This padding comes after background, so the
                                // red fill covers it.
                                if (badgeCount < 10) {
                                    size(18.dp)
                                } else {
                                    padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                                }
                            },
                        style = textNormal14().copy(
                            color = colorResource(id = R.color.white),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            // A null status gives an empty string, and the text still takes its 4dp start padding.
            // Its null code falls to the red branch, though nothing visible is drawn.
            Text(
                text = menuItem.onlineAppointmentStatus?.text ?: "",
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_4dp)),
                style = textNormal14().copy(
                    color = when (menuItem.onlineAppointmentStatus?.statusCode) {
                        "active" -> R.color.green
                        "moderation", "verification", "link", "conceal", "postponed" -> R.color.yellow
                        else -> R.color.red
                    }.let { colorResource(id = it) },
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}

/**
 * Renders a sample row with every optional element present: an orange warning, a single-digit
 * circular badge of 3, the awards badge and an active green status.
 */
@Composable
fun ListableMenuPreview() {
    Column {
        ListableMenu(
            menuItem = MenuItemUi(
                id = 2598,
                title = "sed",
                iconRes = R.drawable.more_bonuses_26dp_x_26dp,
                warningStatus = WarningStatus.ORANGE_ALERT,
                onlineAppointmentStatus = OnlineEntryStatus(
                    text = "STATUS_DEMO",
                    statusCode = "active"
                ),
                badgeCount = 3,
                showAwards = true
            ),
            onClick = {},
        )
    }
}
