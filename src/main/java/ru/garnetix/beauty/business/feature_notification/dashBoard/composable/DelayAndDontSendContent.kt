/*
 * Renders a two-row action panel for manual notifications: a delay row and a don't-send row,
 * separated by a thin divider. Each row reads the pager's current page when tapped, uses it as an
 * index into the response's message list, and passes that message's id plus all message ids to its
 * own callback. The class is built with the callbacks, the data and the pager state, then invoked
 * as a composable.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The pager's page index is assumed to line up with positions in data.messages, so the pager must
 * show the messages in list order.
 */
internal class DelayAndDontSendContent(
    private val delayMessage: (Int, ArrayList<Int>) -> Unit,
    private val data: ManualNotificationsResponse.Data,
    private val pagerState: PagerState,
    private val dontSendMessage: (Int, ArrayList<Int>) -> Unit,
) {
    /**
     * Draws the two rows; called like a function, e.g. DelayAndDontSendContent(...)().
     */
    @Composable
    operator fun invoke() = kotlin.run {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The click handler comes before padding in the modifier chain, so the padded area is
            // part of the tap and ripple region. SpaceBetween pins the text to the left and the
            // icon to the right.
            Row(
                modifier = Modifier
                    // Passes the id of the message on the current page together with all message ids
                    .rippleClickable {
                        // currentPage is read inside the click lambda, not during composition, so
                        // a tap uses the page visible at that moment. Messages must be non-null
                        // and hold an entry at that index.
                        val message = data.messages?.get(pagerState.currentPage)!!
                        val id = message.id
                        // With message ids [7, 9, 12] and page 1, this calls delayMessage(9, [7,
                        // 9, 12]). The list is a fresh ArrayList in message order.
                        delayMessage(id, ArrayList(data.messages!!.map { it.id }))
                    }
                    .padding(dimensionResource(R.dimen.margin_12dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The 8dp top padding moves the text down relative to the icon, because the row
                // aligns its children to the top.
                Text(
                    text = stringResource(R.string.delay),
                    fontFamily = googleSansFamily,
                    style = textMedium16(),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp))
                )
                Icon(
                    painter = painterResource(R.drawable.ic_alarm),
                    contentDescription = "",
                    tint = colorResource(R.color.black_or_white)
                )
            }
            HorizontalDivider(
                thickness = 0.6.dp,
                color = colorResource(R.color.gray_2)
            )
            Row(
                modifier = Modifier
                    .rippleClickable {
                        val message = data.messages?.get(pagerState.currentPage)!!
                        val id = message.id
                        // This is the same lookup as the delay row, so the same page-to-index rule
                        // applies. Only the callback differs.
                        dontSendMessage(id, ArrayList(data.messages!!.map { it.id }))
                    }
                    .padding(dimensionResource(R.dimen.margin_12dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Both the text and the icon use the red color resource here, while the first
                // row's icon uses black_or_white.
                Text(
                    text = stringResource(R.string.dont_send),
                    fontFamily = googleSansFamily,
                    style = textMedium16().copy(color = colorResource(R.color.red)),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                )
                Icon(
                    painter = painterResource(R.drawable.ic_circle_minus),
                    contentDescription = "",
                    tint = colorResource(R.color.red)
                )
            }
        }
    }
}
