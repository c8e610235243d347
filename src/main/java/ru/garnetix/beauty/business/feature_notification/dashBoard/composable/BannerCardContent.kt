/*
 * Draws one dashboard banner as a Compose layout: an icon with a red warning badge, a one-line
 * title, a body of up to four lines, a tappable action card and a close button pinned to the
 * top-end corner. The banner item and the callbacks are fixed when the class is built, and the
 * invoke extension only reads them while drawing. Taps leave the card in two ways: as
 * NotificationDashBoardIntent values passed to sendIntent (open a link, close the banner), or
 * through the openChannel and openNotificationSettings lambdas. A null item still draws, with
 * empty texts and -1 as the id in the close intent.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.entity.notification.BannersSms
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Every read of itemPage uses a safe call, so a null item draws with empty title and body and a
 * null icon model.
 */
internal class BannerCardContent(
    private val sendIntent: (NotificationDashBoardIntent) -> Unit,
    private val itemPage: BannersSms?,
    private val openChannel: () -> Unit,
    private val openNotificationSettings: () -> Unit
) {

    /**
     * Because this is an operator extension on ColumnScope, it can only be called inside a Column
     * content lambda, for example as content() within a with(content) block.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The close button Box is the later child here, so it is drawn over the Row and can align
        // to TopEnd of this full-size Box, on top of the content.
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        all = dimensionResource(id = R.dimen.margin_12dp)
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The 40dp box holds the 32dp icon centred, which leaves a 4dp margin on each
                // side; the 12dp warning badge aligned TopEnd partly overlaps the icon's corner.
                Box(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.margin_40dp))
                ) {
                    AsyncImage(
                        model = itemPage?.icon,
                        contentDescription = "",
                        modifier = Modifier
                            .size(
                                dimensionResource(id = R.dimen.margin_32dp)
                            )
                            .align(Alignment.Center)
                    )
                    Image(
                        painter = painterResource(id = R.drawable.warning_red_18dp_x_18dp),
                        contentDescription = "",
                        modifier = Modifier
                            .size(
                                dimensionResource(id = R.dimen.margin_12dp)
                            )
                            .align(Alignment.TopEnd)
                    )
                }

                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_12dp)
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(
                        space = dimensionResource(id = R.dimen.margin_8dp),
                    ),
                    horizontalAlignment = Alignment.Start
                ){
                    // A null item or null name falls back to an empty string. The title is kept to
                    // a single line and cut with an ellipsis.
                    Text(
                        text = (itemPage?.name ?: "").toString(),
                        modifier = Modifier
                            .padding(end = dimensionResource(id = R.dimen.margin_12dp)),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textMedium16().copy(
                            color = colorResource(id = R.color.color_text)
                        )
                    )

                    // The height is fixed by the min_height_56dp resource rather than set as a
                    // minimum, so every banner body takes the same space, and longer text stops at
                    // four lines with an ellipsis.
                    Text(
                        text = (itemPage?.text ?: "").toString(),
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.min_height_56dp))
                            .padding(end = dimensionResource(id = R.dimen.margin_12dp)),
                        fontFamily = googleSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = textNormal12().copy(
                            color = colorResource(id = R.color.gray_3_all_themes)
                        )
                    )

                    Card(
                        // A non-blank link opens in a web view; otherwise the controller picks the screen
                        modifier = Modifier.rippleClickable {
                            // isNullOrBlank is true for a null item or null link, so the !! on the
                            // next line only runs after the link is known to be non-null. A link
                            // of only spaces counts as blank and goes to the controller branch.
                            if (itemPage?.link.isNullOrBlank().not()) {
                                sendIntent.invoke(NotificationDashBoardIntent.OpenWebView(itemPage?.link!!))
                            } else {
                                // A null controller becomes an empty string and falls to else, so
                                // the tap does nothing. Only these two exact, case-sensitive
                                // values navigate.
                                when (itemPage?.controller ?: ""){
                                    "notification_channels" -> { openChannel() }
                                    "notification_types" -> { openNotificationSettings() }
                                    else -> {}
                                }
                            }
                        },
                        shape = CircleShape,
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(id = R.color.transparent)
                        ),
                    ) {
                        BannerCardInner(
                            itemPage = itemPage
                        )
                    }
                }
            }


            // The order of the modifiers matters: the 8dp padding is applied outside the clip, so
            // the circular clip and the transparent ripple cover only the icon and its own 4dp
            // padding.
            Box(modifier = Modifier
                .padding(all = dimensionResource(R.dimen.margin_8dp))
                .clip(CircleShape)
                .rippleClickable(color = colorResource(id = R.color.transparent)) {
                    // When there is no item or it has no id, the intent carries -1 as the id.
                    sendIntent.invoke(NotificationDashBoardIntent.CloseBanner(itemPage?.id ?: -1))
                }
                .align(Alignment.TopEnd)
            ) {
                // A 12dp icon with 4dp padding on each side gives a 20dp circular tap area.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(all = dimensionResource(id = R.dimen.margin_4dp))
                        .size(
                            dimensionResource(id = R.dimen.margin_12dp)
                        ),
                    tint = colorResource(id = R.color.gray_2)
                )
            }
        }
    }
}
