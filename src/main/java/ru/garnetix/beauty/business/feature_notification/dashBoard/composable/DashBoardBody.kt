/*
 * Draws the notification dashboard from a NotificationDashBoardState and reports taps outward,
 * either as NotificationDashBoardIntent values through onIntent or through the navigation
 * callbacks. DashBoard stacks a vertically scrolling column of banner pager, period picker, status
 * card, per-type rows and two settings cards, and lays CustomBottomSheet over it while
 * state.messages is set. CustomBottomSheetMainContent drives the sheet from one PagerState: the
 * page shown picks the message whose channel links, copy item and delay actions appear below it. A
 * channel tap stores its id in selectedChanel before navigating to the check route.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ru.garnetix.beauty.business.common.compose.PagerIndicator
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.notification.BannersSms
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * The dashboard's body, made of the pieces beside it (DashBoard.kt holds another version's body):
 * the banners, the period, the status chart with its counters, the kinds, the rows to the channels
 * and the settings, and over them the sheet of messages to send by hand.
 */
@Composable
internal fun DashBoard(
    state: NotificationDashBoardState,
    pagingValues: PaddingValues,
    onIntent: (NotificationDashBoardIntent) -> Unit,
    onHistoryChannel: () -> Unit,
    onHistory: (String) -> Unit,
    onSmsSetting: () -> Unit,
    onClickActionLink: (ManualMessage.Link, ManualMessage) -> Unit,
    onCancelClient: (Int, ArrayList<Int>) -> Unit,
    onDelayClient: (Int, ArrayList<Int>) -> Unit,
) {
    // Survives recomposition and is handed to the status card's content as a shared MutableState.
    val expanded = remember { mutableStateOf(false) }
    // The page count lambda counts only banners with showBanner set, and gives 0 when banners is
    // null. For 3 banners with one hidden, the pager has 2 pages.
    val pagerState = rememberPagerState(pageCount = { state.banners?.filter { it.showBanner }?.size ?: 0 })
    val margin = dimensionResource(R.dimen.margin_16dp)
    // A Box, so the bottom sheet, composed last, is drawn over the scrolling column.
    Box(Modifier.fillMaxSize()) {
        // The top inset padding is applied before verticalScroll, so it stays outside the scrolled
        // area, while the 16dp side margin is applied inside it.
        Column(
            Modifier
                .padding(top = pagingValues.calculateTopPadding())
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = margin),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_12dp))
        ) {
            // With no visible banners the pager is left out entirely, and the indicator appears
            // only from 2 pages on.
            if (pagerState.pageCount > 0) {
                HorizontalPager(state = pagerState) { page ->
                    DashBoardPage(state, onIntent, onHistoryChannel, onSmsSetting).invoke(this, page)
                }
                if (pagerState.pageCount > 1) {
                    PagerIndicator(pagerState, Modifier.align(Alignment.CenterHorizontally))
                }
            }
            // The arrows map to NextClick and BackClick; a picked period is wrapped in
            // ProcessPeriod.
            PeriodPicker(
                period = state.period,
                onNextClicked = { onIntent(NotificationDashBoardIntent.NextClick) },
                onPrevClicked = { onIntent(NotificationDashBoardIntent.BackClick) },
                onPeriodSelectClicked = { onIntent(NotificationDashBoardIntent.ProcessPeriod(it)) },
            )
            TitleRow(stringResource(R.string.notification_by_status))
            // The status card is always shown, whatever the period holds.
            DashBoardCard { DashBoardColumnContent(state, onHistory, expanded).invoke() }
            // Once isNullOrEmpty is false, the list is used directly. Each type row opens history
            // with its name, or with an empty string when the name is null.
            if (!state.statsByType.isNullOrEmpty()) {
                TitleRow(stringResource(R.string.notification_by_type))
                state.statsByType.forEach { type -> TypeNotificationItem(type) { onHistory(type.name.orEmpty()) } }
            }
            // Tapping anywhere on the card opens the channel history. Its counters come from
            // channelSettings; the next card's come from notificationSettings.
            DashBoardCard(onHistoryChannel) {
                SettingRow(stringResource(R.string.set_up_sending_channels), state.channelSettings?.set, state.channelSettings?.total)
            }
            DashBoardCard(onSmsSetting) {
                SettingRow(stringResource(R.string.sms_settings), state.notificationSettings?.settingsSet, state.notificationSettings?.settingsTotal)
            }
        }
        // The sheet exists only while messages is non-null, and it receives the cancel and delay
        // callbacks unchanged.
        state.messages?.let { CustomBottomSheet(it, onClickActionLink, onCancelClient, onDelayClient, onIntent) }
    }
}

@Composable
private fun TitleRow(text: String) {
    Text(text = text, fontFamily = googleSansFamily, style = textMedium16())
}

@Composable
private fun DashBoardCard(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // The ripple click is added only when onClick is given, so cards without it, such as the
    // status card, take no taps.
    Card(
        modifier = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.rippleClickable(onClick = onClick) else Modifier),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card)),
    ) { content() }
}

/** A settings row: its title and how many of its items are set up ("set/total"). */
@Composable
private fun SettingRow(title: String, set: Int?, total: Int?) {
    Row(Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.margin_16dp)), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = title, fontFamily = googleSansFamily, style = textNormal14())
        // A missing count prints as 0: set null and total 5 shows 0/5.
        Text(text = "${set ?: 0}/${total ?: 0}", fontFamily = googleSansFamily, style = textNormal14().copy(color = colorResource(R.color.gray_2)))
    }
}

/** Shown under the status chart while the period has no notifications. */
@Composable
internal fun NoData() {
    Text(
        text = stringResource(R.string.no_data),
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.margin_16dp)),
        fontFamily = googleSansFamily,
        style = textNormal14().copy(color = colorResource(R.color.gray_2)),
    )
}

/** The banner's button label. */
@Composable
internal fun BannerCardInner(itemPage: BannersSms?) {
    // A null banner or a null button text gives an empty label.
    Text(
        text = itemPage?.button.orEmpty(),
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_12dp), vertical = dimensionResource(R.dimen.margin_4dp)),
        fontFamily = googleSansFamily,
        style = textNormal12().copy(color = colorResource(R.color.blue)),
    )
}

/**
 * The sheet's first screen: the message of the page, the channels to send it through and the copy
 * item ("check" asks afterwards whether it was sent), then delay and don't send.
 */
@Composable
internal fun CustomBottomSheetMainContent(
    pagerState: PagerState,
    data: ManualNotificationsResponse.Data,
    itemClick: (ManualMessage.Link, ManualMessage) -> Unit,
    navController: NavHostController,
    clipboard: ClipboardManager,
    context: Context,
    selectedChanel: MutableIntState,
    delayMessage: (Int, ArrayList<Int>) -> Unit,
    dontSendMessage: (Int, ArrayList<Int>) -> Unit,
) {
    val margin = dimensionResource(R.dimen.margin_16dp)
    Column(Modifier.fillMaxWidth()) {
        // Each page shows the message at its index in data.messages; a page without one shows two
        // empty texts.
        HorizontalPager(state = pagerState) { page ->
            val message = data.messages?.getOrNull(page)
            Column(Modifier.fillMaxWidth().padding(horizontal = margin)) {
                Text(text = message?.client?.name.orEmpty(), fontFamily = googleSansFamily, style = textMedium16())
                Text(text = message?.text.orEmpty(), fontFamily = googleSansFamily, style = textNormal14())
            }
        }
        // These are the links of the message on the current page, minus any with id 0, so ids 0, 4
        // and 7 give two channels. No message or no links gives an empty row.
        val links = data.messages?.getOrNull(pagerState.currentPage)?.links?.filter { it.id != 0 } ?: listOf()
        LazyRow(
            modifier = Modifier.padding(vertical = margin),
            horizontalArrangement = Arrangement.spacedBy(margin),
        ) {
            // On a tap the message is looked up again at the current page. If there is none,
            // nothing happens; otherwise selectedChanel is set first, then itemClick runs, then
            // the check route opens.
            items(links.size) { index ->
                CustomBottomSheetItemContent(links, { link, state ->
                    state.messages?.getOrNull(pagerState.currentPage)?.let { message ->
                        selectedChanel.intValue = link.id
                        itemClick(link, message)
                        navController.navigate("check")
                    }
                }, data, pagerState, navController, selectedChanel).invoke(this, index)
            }
            // The copy item always follows the channels, even when there are none.
            item { CustomBottomSheetCopyItem(data, pagerState, clipboard, context, navController) }
        }
        // The delay and don't-send actions sit below the row and use the same pager.
        DelayAndDontSendContent(delayMessage, data, pagerState, dontSendMessage).invoke()
    }
}
