/*
 * Builds the body of the manual-notification bottom sheet, where one PagerState drives everything.
 * The indicator and pager show the pages, and pagerState.currentPage picks which message's links
 * fill the row below and which message each action is sent with. Per-link dropdowns either
 * navigate to a CheckMessageSending route, carrying a CheckSendingType or a partner id, or copy
 * the link or hand it to the hosting page. The closing card reports delay or don't-send through
 * the callbacks, passing the response id and the current page index. The only local state is each
 * menu's open flag.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import java.util.ArrayList
import ru.garnetix.beauty.business.common.compose.PagerIndicator
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The caller owns pagerState, whose current page must index into state.messages for the asserted
 * lookups to succeed. The caller also supplies clipboard and context, and context must be a
 * ManualNotificationPage for the send-to-me entry. itemClick, delayMessage and dontSendMessage are
 * called only from click handlers, never during composition.
 */
@Composable
internal fun CustomBottomSheetPagerContent(
    pagerState: PagerState,
    state: ManualNotificationsResponse.Data,
    itemClick: (ManualMessage.Link, ManualMessage) -> Unit,
    navController: NavHostController,
    clipboard: ClipboardManager,
    context: Context,
    selectedChanel: MutableIntState,
    delayMessage: (Int, ArrayList<Int>) -> Unit,
    dontSendMessage: (Int, ArrayList<Int>) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Bound to the same pagerState as the pager below, so it tracks the same current page.
        PagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // Each page renders PagerPageContent with the whole state and its own page index.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
            pageSpacing = dimensionResource(R.dimen.margin_12dp)
        ) { page ->
            PagerPageContent(
                state = state,
                page = page
            )
        }
        // Holds one card per link of the current message, followed by a single trailing menu item.
        // It recomposes with a new link list whenever currentPage changes.
        LazyRow(
            contentPadding = PaddingValues(dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_12dp))
        ) {
            // Links of the currently shown message, or nothing if the page has no message
            items(
                items = state.messages?.getOrNull(pagerState.currentPage)?.links.orEmpty()
            ) {
                // Open flag for this card's menu. Because no key is passed to items, Compose ties
                // it to the card's position in the row rather than to the link.
                var showMenu by remember {
                    mutableStateOf(false)
                }
                // Tapping the card passes the tapped link and the message of the current page as
                // read at click time.
                Card(
                    shape = RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)),
                    colors = CardDefaults.outlinedCardColors(
                        containerColor = colorResource(R.color.custom_gray_05),
                    ),
                    onClick = {
                        itemClick(it, state.messages!![pagerState.currentPage])
                    }
                ) {
                    Box(
                        modifier = Modifier.width(
                            dimensionResource(R.dimen.margin_150dp)
                        )
                    ) {
                        AppText(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.margin_8dp),
                                vertical = dimensionResource(R.dimen.margin_2dp)
                            ),
                            text = it.message,
                            fontSize = 14
                        )
                        // Top-end overlay that holds the menu button and its dropdown, so both sit
                        // over the corner of the card's text.
                        Box(
                            modifier = Modifier.align(Alignment.TopEnd)
                        ) {
                            IconButton(
                                modifier = Modifier
                                    .size(width = 23.dp, height = 23.dp)
                                    .align(alignment = Alignment.TopEnd),
                                onClick = {
                                    showMenu = showMenu.not()
                                }
                            ) {
                                Icon(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(R.drawable.context_menu_icon),
                                    contentDescription = null,
                                    tint = colorResource(R.color.custom_gray_70_dark_gray_60)
                                )
                            }
                            Box(
                                modifier = Modifier.padding(dimensionResource(R.dimen.margin_4dp))
                            ) {
                                // onDismissRequest only fires while the menu is open, so toggling
                                // the flag here always closes it.
                                DropdownMenu(
                                    expanded = showMenu,
                                    onDismissRequest = {
                                        showMenu = showMenu.not()
                                    }
                                ) {
                                    // The three fixed entries differ only in the CheckSendingType
                                    // they send. Each clears the flag before navigating. The route
                                    // carries the response id, all associated channels, the tapped
                                    // link and the current message.
                                    MenuItem(it, Messages.CANCEL, Icons.Default.Clear) {
                                        showMenu = !showMenu
                                        navController.navigate(
                                            CheckMessageSending(
                                                state.id,
                                                state.associatedChannel,
                                                it,
                                                state.messages!![pagerState.currentPage],
                                                CheckSendingType.CANCEL
                                            )
                                        )
                                    }
                                    MenuItem(it, Messages.DELAY, Icons.Default.Refresh) {
                                        showMenu = !showMenu
                                        navController.navigate(
                                            CheckMessageSending(
                                                state.id,
                                                state.associatedChannel,
                                                it,
                                                state.messages!![pagerState.currentPage],
                                                CheckSendingType.DELAY
                                            )
                                        )
                                    }
                                    // Only the NOT_SEND entry also passes a description string
                                    // resource to MenuItem.
                                    MenuItem(
                                        it,
                                        Messages.NOT_SEND,
                                        Icons.Default.Close,
                                        R.string.title_not_send_message_description
                                    ) {
                                        showMenu = !showMenu
                                        navController.navigate(
                                            CheckMessageSending(
                                                state.id,
                                                state.associatedChannel,
                                                it,
                                                state.messages!![pagerState.currentPage],
                                                CheckSendingType.NOT_SEND
                                            )
                                        )
                                    }
                                    // Adds one entry per associated channel, labelled with the
                                    // channel name. Instead of a CheckSendingType, it passes that
                                    // channel's id as partnerId. With two channels the menu shows
                                    // five entries: three fixed entries plus two channel entries.
                                    state.associatedChannel.forEach { iter ->
                                        MenuItem(it, iter.name, null) {
                                            showMenu = !showMenu
                                            navController.navigate(
                                                CheckMessageSending(
                                                    manualId = state.id,
                                                    parentChanelIds = state.associatedChannel,
                                                    url = it,
                                                    message = state.messages!![pagerState.currentPage],
                                                    partnerId = iter.id
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // This item is always added, even when the current page has no links, so the menu
            // button stays visible; its menu is then empty.
            item {
                // getOrNull yields null for a missing list or an out-of-range page instead of
                // throwing, which only leaves the menu empty.
                val message = state.messages?.getOrNull(pagerState.currentPage)
                var showMenu by remember {
                    mutableStateOf(false)
                }
                Box {
                    IconButton(
                        onClick = {
                            showMenu = showMenu.not()
                        }
                    ) {
                        Icon(
                            modifier = Modifier.size(16.dp),
                            painter = painterResource(R.drawable.context_menu_icon),
                            contentDescription = null,
                            tint = colorResource(R.color.custom_gray_70_dark_gray_60)
                        )
                    }
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = {
                            showMenu = showMenu.not()
                        }
                    ) {
                        if (message != null) {
                            // Adds two entries per link, in link order, so two links give four
                            // entries.
                            message.links?.forEach { link ->
                                MenuItem(
                                    link, Messages.COPY_LINK, Icons.Default.Link
                                ) {
                                    showMenu = !showMenu
                                    // Copies the link's url as plain text, using the COPY_LINK
                                    // text as the clip label.
                                    clipboard.setPrimaryClip(
                                        ClipData.newPlainText(
                                            Messages.COPY_LINK, link.url
                                        )
                                    )
                                }
                                MenuItem(
                                    link,
                                    Messages.FOR_ME,
                                    Icons.Default.Person,
                                    descriptionId = R.string.title_self_message_description
                                ) {
                                    // Requires the hosting Context to be a ManualNotificationPage;
                                    // any other Context makes this cast throw when the entry is
                                    // clicked. The url is passed as html, together with the
                                    // message and the link itself.
                                    showMenu = !showMenu
                                    (context as ManualNotificationPage).toMe(
                                        html = link.url,
                                        message,
                                        link = link
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // These actions apply to the whole current message rather than to one link. Both send the
        // response id with a one-element list that holds the page index, not a message id.
        Card(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_16dp))
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.gray_07_or_gray_06)
            )
        ) {
            AppText(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Example: on the third page currentPage is 2, so this calls
                        // delayMessage(state.id, [2]). The index is read at click time.
                        delayMessage(
                            state.id,
                            arrayListOf(pagerState.currentPage)
                        )
                    }
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_13dp),
                        vertical = dimensionResource(R.dimen.margin_7dp)
                    ),
                text = Messages.DELAY,
                fontSize = 14
            )
            AppText(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Takes the same arguments as the delay row and differs only in the
                        // callback. Because clickable comes before padding, the padded area is
                        // also tappable.
                        dontSendMessage(
                            state.id,
                            arrayListOf(pagerState.currentPage)
                        )
                    }
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_13dp),
                        vertical = dimensionResource(R.dimen.margin_7dp)
                    ),
                text = Messages.NOT_SEND,
                fontSize = 14
            )
        }
    }
}
