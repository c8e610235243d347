/*
 * Draws one row of a paged notification history list, inside a lazy list item scope. The class
 * holds the paging items, an intent callback, a shared Coil request builder and a phone formatter.
 * Content(index) reads the item at that index and may add a day header by comparing its date with
 * the previous item's date. It then lays out an avatar with a channel badge, the recipient
 * details, the send time and a status icon. Tapping the row hands the item to sendIntent as a
 * SetSelectedNotification intent, so the code that supplied the callback handles what selection
 * does.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * statePaging is read by position, so callers must pass indices within its item count.
 * imageRequest is one mutable builder shared by every image this class draws. Each data() and
 * option call changes that same builder, so an option set for one image, such as crossfade, stays
 * set for later builds from it.
 */
internal class HistoryNotificationItemContent(
    private val statePaging: LazyPagingItems<NotificationHistoryResponse.NotificationItem>,
    private val sendIntent: (HistoryIntent) -> Unit,
    private val imageRequest: ImageRequest.Builder,
    private val phoneFormat: PhoneFormat
) {

    @Composable
    fun LazyItemScope.Content(
        index: Int
    ) {
        // Indexing LazyPagingItems can trigger loading of nearby pages and returns null for a
        // placeholder that is not loaded yet. That is why every field below is read through a safe
        // call.
        val item = statePaging[index]
        // Date header before the first item of each day
        if (index == 0 || item?.date != statePaging[index - 1]?.date) {
            // The index == 0 test short-circuits, so statePaging[-1] is never read. For dates A,
            // A, B at indices 0, 1, 2, headers appear above 0 and 2. Two neighbouring null items
            // compare equal (null == null), so no header is drawn between them. The date is turned
            // into a string before DateUtil.UI.year formats it.
            Text(
                text = DateUtil.UI.year(item?.date.toString(), true),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                ),
                color = colorResource(R.color.color_text),
                fontFamily = googleSansFamily,
                style = textMedium20()
            )
        }

        // The whole row is clickable across the full width. SpaceBetween pushes the details block
        // to the start and the time and status block to the end.
        Row(
            modifier = Modifier
                .rippleClickable {
                    // item may be null here if the row was drawn from a placeholder, and it is
                    // passed on unchanged.
                    sendIntent.invoke(
                        HistoryIntent.SetSelectedNotification(
                            item
                        )
                    )
                }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes this block measure after the right-hand row and take only the width
            // that is left. A long name therefore ellipsizes instead of pushing the time and
            // status icons off screen.
            Row(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_12dp),
                        bottom = dimensionResource(R.dimen.margin_12dp)
                    )
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 50dp box holds a 40dp avatar at top-start and a 20dp badge at bottom-end.
                // Because 40 + 20 = 60 is more than 50, the badge overlaps the avatar corner by
                // 10dp on each axis.
                Box(
                    modifier = Modifier.size(dimensionResource(R.dimen.journal_element_height_50dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val icon = item?.userIcon

                    // Both a null and a blank userIcon fall back to the bundled empty-client
                    // drawable instead of starting a network load.
                    if (icon.isNullOrBlank()) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_client_empty),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_40dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)))
                                .align(Alignment.TopStart),
                            contentScale = ContentScale.Crop
                        )

                        // The channel badge is built the same way in both branches, with an SVG
                        // decoder, so that channel icons served as SVG can be drawn.
                        AsyncImage(
                            model = imageRequest
                                .data(item?.channelIcon)
                                .decoderFactory(SvgDecoder.Factory())
                                .build(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_20dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_4dp)))
                                .align(Alignment.BottomEnd),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // The avatar shows the empty-client drawable while loading and also when
                        // loading fails, so the layout looks the same as the no-icon branch until
                        // the image arrives.
                        AsyncImage(
                            model = imageRequest.data(icon)
                                .crossfade(true)
                                .decoderFactory(SvgDecoder.Factory())
                                .build(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_40dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_12dp)))
                                .align(Alignment.TopStart),
                            placeholder = painterResource(id = R.drawable.icon_client_empty),
                            error = painterResource(id = R.drawable.icon_client_empty),
                            contentScale = ContentScale.Crop
                        )

                        // This build comes right after the avatar's crossfade(true) call on the
                        // shared builder, so the badge request carries that setting too.
                        AsyncImage(
                            model = imageRequest
                                .data(item?.channelIcon)
                                .decoderFactory(SvgDecoder.Factory())
                                .build(),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.margin_20dp))
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_4dp)))
                                .align(Alignment.BottomEnd),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // Each text line below appears only when its field is present. A missing field
                // removes the line instead of leaving an empty gap.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_2dp)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the name is capped at one line with an ellipsis. The phone and type
                    // lines can wrap.
                    item?.userName?.let {
                        Text(
                            text = it,
                            fontFamily = googleSansFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = textNormal16().copy(
                                color = colorResource(R.color.color_text)
                            )
                        )
                    }

                    // A null phone and a blank phone both skip this line. A non-blank value goes
                    // through phoneFormat before it is shown.
                    item?.phone?.let {
                        if (it.isNotBlank()) {
                            Text(
                                text = phoneFormat.format(it),
                                fontFamily = googleSansFamily,
                                style = textNormal14().copy(
                                    color = colorResource(R.color.gray_2)
                                )
                            )
                        }
                    }

                    item?.typeValue?.let {
                        Text(
                            text = it,
                            fontFamily = googleSansFamily,
                            style = textNormal14().copy(
                                color = colorResource(R.color.gray_2)
                            )
                        )
                    }
                }
            }

            // This block is not weighted, so it is measured first at its natural width, and the
            // weighted details block shares whatever width remains.
            Row(
                modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_16dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_4dp)),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // toInternationalTime is an extension brought into scope by with(Dates). A missing
                // item or time gives an empty string, and the row keeps its layout.
                Text(
                    text = item?.time?.let { with(Dates) { it.toInternationalTime() } } ?: "",
                    fontFamily = googleSansFamily,
                    style = textNormal14().copy(
                        color = colorResource(R.color.gray_2)
                    )
                )
                // Delivery status icon
                when (item?.status) {
                    "waiting" -> {
                        // Status is matched against exact string values. A null or unrecognised
                        // status draws no status icon, leaving only the trailing arrow.
                        Icon(
                            painter = painterResource(R.drawable.waiting_sms_history),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                            tint = colorResource(R.color.color_awards_gradient_bottom)
                        )
                    }

                    "sended" -> {
                        // The sent and read states share the green tint. Only the drawable tells
                        // them apart, a single check here and a double check below.
                        Icon(
                            painter = painterResource(R.drawable.check_sms_history),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                            tint = colorResource(R.color.green)
                        )
                    }

                    "failed" -> {
                        // The failed status uses the red tint and its own drawable.
                        Icon(
                            painter = painterResource(R.drawable.failed_sms_history),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                            tint = colorResource(R.color.red)
                        )
                    }

                    "readed" -> {
                        // The read status uses the double-check drawable with the same green tint
                        // as the sent state.
                        Icon(
                            painter = painterResource(R.drawable.double_check_sms_history),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                            tint = colorResource(R.color.green)
                        )
                    }
                }
                // The arrow is drawn for every row, whatever the status.
                Icon(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = "",
                    tint = colorResource(R.color.gray_2)
                )
            }
        }
    }
}
