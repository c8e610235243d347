/*
 * Renders the notification dashboard screen from a NotificationDashBoardState snapshot and turns
 * user actions into NotificationDashBoardIntent values or into navigation callbacks supplied by
 * the caller. DashBoard does the work: a pull-to-refresh wrapper shows a spinner-and-error layout
 * while state.isLoaded is false, and a scrolling column of sections once it is true. Inside that
 * column a local expanded flag, set by the segment control, decides which channel cards appear,
 * while the banner, debt and analytics sections depend on state fields. Refresh is a round trip:
 * pulling sends SetRefresh(true) and then InitState, and the loaded column sends SetRefresh(false)
 * when it composes with isRefreshing still set. A bottom sheet for state.messages is composed
 * beside the main Box, independent of the loading flag.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.compose.GoogleFontNormal13
import ru.garnetix.beauty.business.common.compose.GoogleFontTextLight
import ru.garnetix.beauty.business.common.compose.GoogleFontTextLight11
import ru.garnetix.beauty.business.common.compose.GoogleSansFamily
import ru.garnetix.beauty.business.common.compose.SegmentControliOS
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Draws the whole dashboard from state and never changes state directly: changes go out through
 * sendIntent, and navigation goes through openChannel, openHistory (called with a key string) and
 * openNotificationSettings. share, doNotSendMessage and delayMessage are not used here and are
 * passed unchanged to CustomBottomSheet. topAppBarPadding supplies only the top padding of the
 * loaded column, so the spinner layout does not use it. Apart from the remembered pager, scroll
 * and refresh states, the only local state is the expanded flag of the segment control.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DashBoard(
    state: NotificationDashBoardState,
    topAppBarPadding: PaddingValues,
    sendIntent: (NotificationDashBoardIntent) -> Unit,
    openChannel: () -> Unit,
    openHistory: (String) -> Unit,
    openNotificationSettings: () -> Unit,
    share: (ManualMessage.Link, ManualMessage) -> Unit,
    doNotSendMessage: (Int, ArrayList<Int>) -> Unit,
    delayMessage: (Int, ArrayList<Int>) -> Unit,
) {
    // Remembered so the pull indicator keeps its position across recompositions; whether the
    // indicator shows as refreshing comes from state.isRefreshing passed to PullToRefreshBox, not
    // from this object.
    val pullRefreshState = rememberPullToRefreshState()
    // Captured once per composition for the image request builder below; fillButtons and
    // rememberNetworkImageLoader read LocalContext.current themselves.
    val context = LocalContext.current
    // Not wrapped in remember, so each recomposition of DashBoard creates a fresh builder; the
    // keyed remember inside each pager page only calls build on it when that page's image URL
    // changes.
    val imageRequest = ImageRequest.Builder(context)
    // Local segment choice: false means the first segment (index 0) is selected, true means any
    // other index. It feeds fillButtons, the default index and start page of the segment control,
    // and every visibility check that reads expanded. Plain remember keeps it across
    // recompositions but not across recreation of the composition.
    var expanded by remember { mutableStateOf(false) }
    // Declared at function level so the loaded column's verticalScroll and the loading branch's
    // isScrollInProgress check read the same object, and the scroll position survives
    // recompositions.
    val scrollState = rememberScrollState()
    // The page count is a lambda the pager reads when it needs it, so it follows new banner lists.
    // It uses the same showBanner filter as itemsSize and the per-page lookup. Example: 4 banners
    // with 2 marked showBanner give 2 pages; a null banner list gives 0.
    val pagerState = rememberPagerState(
        pageCount = { state.banners?.filter { it.showBanner }?.size ?: 0 })

    // Full-size container with the transparent colour resource; the animated content is inside it,
    // while the bottom sheet at the end of the function is composed outside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.transparent))
    ) {
        // visible is fixed to true, so no exit transition is set. The enter transition pairs a
        // horizontal slide whose starting offset is half the full width (it / 2) with a fade, both
        // delayed by 300 ms.
        AnimatedVisibility(
            visible = true,
            enter = slideInHorizontally(tween(delayMillis = 300)) { it / 2 } + fadeIn(tween(delayMillis = 300))
        ) {
            // Emitted before PullToRefreshBox so the background is drawn under the refreshable
            // content.
            Background()
            // onRefresh sends SetRefresh(true) before InitState so the refreshing flag is already
            // set while the reload runs. The flag is cleared in this function only by the loaded
            // branch, once it composes with isRefreshing still true.
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = {
                    sendIntent.invoke(NotificationDashBoardIntent.SetRefresh(true))
                    sendIntent.invoke(NotificationDashBoardIntent.InitState)
                },
                state = pullRefreshState,
            ) {
                // The coroutine scope is remembered inside this branch, so it belongs to the
                // loaded layout and is cancelled when isLoaded turns false and the branch leaves
                // composition.
                if (state.isLoaded) {
                    // initialise a dashboard if it is loaded
                    val scope = rememberCoroutineScope()
                    // Labels come from state and depend on expanded, so they are rebuilt each time
                    // the segment choice flips. The same list serves as the control's items and as
                    // the list searched for the default index.
                    state.fillButtons(expanded, LocalContext.current).let { listButtons ->
                        Column(
                            modifier = Modifier
                                .padding(bottom = 22.dp, top = topAppBarPadding.calculateTopPadding())
                                .padding(horizontal = dimensionResource(ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_16dp))
                                .verticalScroll(scrollState)
                        ) {
                            // apply makes hasEmail, hasMessenger, banners, messengerClient and
                            // hasClientWithoutContacts resolve against state. SelectMessageSpace,
                            // SMSSpace, SpaceForDialogHTML and the refresh reset come after this
                            // block, still inside the column.
                            state.apply {
                                // Banners are offered while at least one channel is missing.
                                // Example: hasEmail true and hasMessenger false gives true, so
                                // banners can show; with both true the section is skipped even
                                // when banners exist.
                                if (hasEmail.not() || hasMessenger.not()) {// banners
                                    // Counted with the same showBanner filter as the pager's page
                                    // count, so this check, the dot row and the pager agree; 0
                                    // skips the banner card entirely.
                                    val itemsSize = banners?.filter { it.showBanner }?.size ?: 0
                                    if (itemsSize > 0) {
                                        // White card with 9 dp rounded corners holding the pager
                                        // and, when there is more than one page, the dot row.
                                        Column(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clip(RoundedCornerShape(9.dp))
                                                .background(
                                                    colorResource(ru.garnetix.beauty.business.feature_notifications.R.color.white)
                                                ),
                                        ) {
                                            Column(modifier = Modifier) {
                                                // For each page index the content looks up the
                                                // banner at that index of the filtered list; because
                                                // pageCount uses the same filter, page indices line
                                                // up with list positions.
                                                HorizontalPager(
                                                    state = pagerState,
                                                    modifier = Modifier
                                                ) { page ->
                                                    val itemPage = banners?.filter { it.showBanner }?.get(page)
                                                    // Top gap between the card edge and the title row of
                                                    // the page.
                                                    Spacer(modifier = Modifier.padding(top = 8.dp))
                                                    // Title and icon share the row with weights 0.8 and
                                                    // 0.1 and fill = false, so each takes at most its
                                                    // share of the width and can be narrower when its
                                                    // content is smaller.
                                                    Row(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .padding(horizontal = 16.dp)
                                                    ) {
                                                        // The title column is left out when the banner has
                                                        // no title; the icon column is still added.
                                                        itemPage?.title?.let { title ->
                                                            Column(modifier = Modifier.weight(0.8f, fill = false)) {
                                                                Text(
                                                                    text = title,
                                                                    style = GoogleFontTextLight(
                                                                        color = colorResource(
                                                                            ru.garnetix.beauty.business.feature_notifications.R.color.darkGreen
                                                                        ),
                                                                        fontSize = 15.sp
                                                                    )
                                                                )
                                                            }
                                                        }
                                                        // Keeps the icon at the top of the row, 8 dp from
                                                        // the title, with the image aligned to the end of
                                                        // its column.
                                                        Column(
                                                            modifier = Modifier
                                                                .padding(start = 8.dp)
                                                                .weight(0.1f, fill = false)
                                                                .align(Alignment.Top),
                                                            verticalArrangement = Arrangement.Top
                                                        ) {
                                                            // ИКОНКА
                                                            AsyncImage(
                                                                modifier = Modifier.align(Alignment.End),
                                                                model = remember(itemPage?.imageUrl) {
                                                                    // remember is keyed on the image URL, so the request is
                                                                    // rebuilt when this page's banner image changes and is
                                                                    // reused otherwise. The shared builder
                                                                    // has its data replaced on each build.
                                                                    imageRequest
                                                                        .data(itemPage?.imageUrl)
                                                                        .decoderFactory { result, _, _ ->
                                                                            SvgDecoder(result.source)
                                                                        }
                                                                        .crossfade(true)
                                                                        .error(ru.garnetix.beauty.business.feature_yclients.R.drawable.stub_waiting)
                                                                        .build()
                                                                },
                                                                imageLoader = rememberNetworkImageLoader(context = LocalContext.current),
                                                                placeholder = painterResource(id = ru.garnetix.beauty.business.feature_yclients.R.drawable.stub_waiting),
                                                                contentDescription = "Null",
                                                                error = painterResource(id = ru.garnetix.beauty.business.feature_yclients.R.drawable.stub_error),
                                                            )
                                                        }
                                                    }

                                                    // Body text below the title row, full width with 16
                                                    // dp side padding and margin_6dp vertical padding;
                                                    // left out when the banner has no text.
                                                    itemPage?.text?.let { text ->
                                                        Text(
                                                            text = text,
                                                            modifier = Modifier
                                                                .padding(
                                                                    horizontal = 16.dp,
                                                                    vertical = dimensionResource(
                                                                        R.dimen.margin_6dp
                                                                    )
                                                                )
                                                                .fillMaxWidth(),
                                                            style = GoogleFontNormal13(
                                                                color = colorResource(
                                                                    R.color.darkGreen
                                                                )
                                                            )
                                                        )
                                                    }

                                                    // The click picks one action. A non-empty link wins
                                                    // and sends OpenBanner with it. Otherwise kindBanner
                                                    // is looked up with ButtonNameBanner.getByName, a
                                                    // null kind being passed as an empty string: Email
                                                    // opens history, Channel opens the channel screen,
                                                    // and any other result does nothing. Example: link
                                                    // "" and a kind that maps to Channel calls
                                                    // openChannel.
                                                    Card(
                                                        onClick = {
                                                            if (itemPage?.link?.isNotEmpty() == true) {
                                                                // The check above is only true when itemPage and its
                                                                // link are both non-null, so the link is used here
                                                                // without safe calls.
                                                                itemPage.link.let {
                                                                    sendIntent(NotificationDashBoardIntent.OpenBanner(it))
                                                                }
                                                            } else when (ButtonNameBanner.getByName(itemPage?.kindBanner ?: "")) {
                                                                // The key string is passed to openHistory unchanged;
                                                                // the email card below uses a different key with the
                                                                // same callback.
                                                                ButtonNameBanner.Email -> openHistory("point_notification_bottom,mail")
                                                                // openChannel takes no arguments, so the banner adds
                                                                // no data of its own to this navigation.
                                                                ButtonNameBanner.Channel -> openChannel()
                                                                else -> {}
                                                            }
                                                        },
                                                        colors = CardDefaults.cardColors(
                                                            containerColor = Color.Transparent,
                                                        ),
                                                        modifier = Modifier
                                                            .padding(top = 0.dp, start = 16.dp)
                                                            .fillMaxWidth()
                                                    ) {
                                                        // Button label of the banner in blue; with a null
                                                        // button the text is empty, but the card stays
                                                        // clickable.
                                                        Text(
                                                            text = itemPage?.button ?: "",
                                                            modifier = Modifier.padding(
                                                                top = dimensionResource(R.dimen.margin_4dp),
                                                                bottom = dimensionResource(R.dimen.margin_4dp),
                                                                end = dimensionResource(R.dimen.margin_4dp)
                                                            ),
                                                            fontFamily = GoogleSansFamily,
                                                            style = textNormal12().copy(
                                                                color = colorResource(
                                                                    R.color.blue
                                                                )
                                                            )
                                                        )
                                                    }
                                                }
                                                // Page dots are drawn only with more than one
                                                // visible banner; a single page shows no indicator.
                                                if (itemsSize > 1) Row(
                                                    Modifier
                                                        .padding(vertical = 10.dp)
                                                        .fillMaxWidth(),
                                                    horizontalArrangement = Arrangement.Center
                                                ) {
                                                    // Loops over pagerState.pageCount and colours the
                                                    // dot whose index equals currentPage. Example: 3
                                                    // pages with currentPage 1 gives dot 1 the primary
                                                    // colour and dots 0 and 2 inverseSurface.
                                                    repeat(pagerState.pageCount) { iteration ->
                                                        val color =
                                                            if (pagerState.currentPage == iteration) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.inverseSurface
                                                        // Each dot is a 16 dp circle with 8 dp padding
                                                        // around it; padding comes first in the chain, so it
                                                        // is not filled by the background.
                                                        Box(
                                                            modifier = Modifier
                                                                .padding(8.dp)
                                                                .clip(CircleShape)
                                                                .background(color)
                                                                .size(16.dp)
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The default index is the position, in listButtons, of the label
                                // that matches the current expanded value; indexOf returns -1 if
                                // fillButtons did not put that label in the list. startPage
                                // follows the same rule as expanded: 1 when expanded, 0 otherwise.
                                SegmentControliOS(
                                    items = listButtons, // список кнопок
                                    defaultSelectedItemIndex = listButtons.indexOf(
                                        if (expanded)
                                            "Бесплатные"
                                        else "Умные"
                                    ),
                                    useDarkTheme = true,
                                    cornerRadius = 15,
                                    onItemSelection = { itemIndex ->
                                        scope.launch {
                                            // Index 0 sets expanded to false and any other index
                                            // sets it to true. Example: picking index 1 makes
                                            // expanded true, which hides the setup cards below and
                                            // shows the balance and sending cards. The assignment
                                            // runs in a coroutine on the remembered scope.
                                            expanded = itemIndex != 0
                                        }
                                    },
                                    startPage = if (expanded) 1 else 0
                                )
                                // Gap between the segment control and the channel cards.
                                Spacer(modifier = Modifier.padding(bottom = 16.dp))
                                // In the collapsed view the email setup card appears while email
                                // is missing; it routes to the notification settings.
                                AnimatedVisibility(visible = hasEmail.not() && expanded.not()) {
                                    Items.EmailItem(onClick = openNotificationSettings)
                                }
                                // Same rule for the messenger card. Example: hasEmail false,
                                // hasMessenger true and collapsed shows only the email card; both
                                // cards call openNotificationSettings.
                                AnimatedVisibility(visible = hasMessenger.not() && expanded.not()) {
                                    Items.MessengerChannel(
                                        onClick = openNotificationSettings
                                    )
                                }
                                // Gap before the expanded-view cards.
                                Spacer(modifier = Modifier.padding(bottom = 12.dp))
                                // The zero-balance card needs expanded, hasEmail, non-null
                                // emailSmsData and both balances equal to 0. Example: emailBalance
                                // 0 and smsBalance 5 keeps it hidden.
                                AnimatedVisibility(visible = hasEmail && expanded) {
                                    state.emailSmsData?.let { sms ->
                                        if (sms.emailBalance == 0 && sms.smsBalance == 0) {
                                            Items.EmailSmsBalance(onClick = openNotificationSettings)
                                            Spacer(modifier = Modifier.padding(bottom = 12.dp))
                                        }
                                    }
                                }
                                // Container for the channel cards in the expanded view; hidden
                                // when neither channel is connected, even if sms data exists.
                                AnimatedVisibility(visible = (hasEmail || hasMessenger) && expanded) {
                                    // Groups the email card and the sms block so they enter and
                                    // leave together with the container.
                                    Column(modifier = Modifier) {
                                        if (hasEmail) {
                                            // Maps counts into the email card: clientCount from
                                            // countClient0, totalCount from countClient and
                                            // emailCount from the email balance. A null
                                            // clientCountDashBoard turns both counts into null
                                            // through ?.toString(). Sending a mailing opens
                                            // history with its own key; raising the daily limit
                                            // and buying emails both open settings.
                                            state.emailSmsData?.let { sms ->
                                                Items.EmailAndroid(
                                                    clientCount = state.clientCountDashBoard?.countClient0?.toString(),
                                                    emailCount = sms.emailBalance.toString(),
                                                    totalCount = state.clientCountDashBoard?.countClient?.toString(),
                                                    onClickSendMailing = {
                                                        openHistory.invoke("point_notification_mail")
                                                    },
                                                    onClickIncreaseDailyLimit = {
                                                        openNotificationSettings.invoke()
                                                    },
                                                    onClickBuyEmail = openNotificationSettings
                                                )
                                            }
                                        }
                                        // The sms block does not check hasEmail; it only needs
                                        // smsData, plus the container's condition of expanded and
                                        // at least one channel. With null smsData nothing is drawn
                                        // here.
                                        state.smsData?.let { sms ->
                                            val smsBalance = sms.smsBalance
                                            // Gap between the email card and whichever sms card
                                            // follows.
                                            Spacer(modifier = Modifier.padding(bottom = 12.dp))
                                            // A non-zero balance shows the main notification card
                                            // and the sms notification; a balance of exactly 0
                                            // shows the sms setup card instead. Example: balance
                                            // 120 shows count "120"; balance 0 shows SmsItem.
                                            if (smsBalance.let { it == 0 }.not()) {
                                                // clientCountDashBoard is passed on without a null
                                                // check, as the receiver of SmsNotification.
                                                // smSustainable is true only when
                                                // smsData.sustainable is exactly true, so a null
                                                // value counts as false.
                                                state.clientCountDashBoard.let { clientCount ->
                                                    MainNotification(
                                                        count = smsBalance.toString(),
                                                        onClick = openNotificationSettings,
                                                        smSustainable = state.smsData?.sustainable == true
                                                    )
                                                    // Gap between the main notification card and the sms
                                                    // notification.
                                                    Spacer(modifier = Modifier.padding(top = 15.dp))
                                                    // Gets the raw balance number, while
                                                    // MainNotification above receives it as a string.
                                                    clientCount.SmsNotification(
                                                        count = smsBalance,
                                                        onClick = openNotificationSettings
                                                    )
                                                }
                                            } else {
                                                // Shown instead of the balance cards when the sms
                                                // balance is 0; it opens the notification settings.
                                                Items.SmsItem(onClick = openNotificationSettings)
                                            }
                                        }
                                    }
                                }
                                // задолженность
                                state.dataDebt?.let { debts ->
                                    AnimatedVisibility(true) {
                                        // Shown whenever dataDebt is non-null; the rows come from
                                        // state.debtItems, so dataDebt only decides whether the
                                        // section appears.
                                        Column {
                                            // Gap above the section title.
                                            Spacer(modifier = Modifier.padding(top = 12.dp))
                                            // Bottom alignment lines the title up with anything
                                            // else placed in this row.
                                            Row(verticalAlignment = Alignment.Bottom) {
                                                // Section title with 8 dp left and no right padding.
                                                TitleText(
                                                    text = "Ручные рассылки",
                                                    paddingLeft = 8.dp,
                                                    paddingRight = 0.dp
                                                )
                                            }
                                            // Gap between the title and the first row.
                                            Spacer(modifier = Modifier.padding(top = 11.dp))
                                            // Rows follow the order of debtItems, and the index
                                            // sent with GetManualMessages is the position in that
                                            // list, so reordering debtItems changes which messages
                                            // a row asks for.
                                            debts.let { debt ->
                                                state.debtItems.forEachIndexed { index, item ->
                                                    Column(
                                                        modifier = Modifier.clickable {
                                                            // The whole row column is clickable, including its
                                                            // divider and spacers, and each click sends the
                                                            // intent again.
                                                            sendIntent.invoke(
                                                                NotificationDashBoardIntent.GetManualMessages(
                                                                    index
                                                                )
                                                            )
                                                        }
                                                    ) {
                                                        // Label and value sit at opposite ends of the row
                                                        // and are centred vertically.
                                                        Row(
                                                            verticalAlignment = Alignment.CenterVertically,
                                                            horizontalArrangement = Arrangement.SpaceBetween
                                                        ) {
                                                            // The label takes up to 0.6 of the width with fill =
                                                            // false and wraps to at most two lines before
                                                            // ellipsis.
                                                            Text(
                                                                text = item.item,
                                                                modifier = Modifier
                                                                    .weight(0.6f, false)
                                                                    .padding(vertical = 4.dp)
                                                                    .padding(end = 8.dp),
                                                                fontFamily = GoogleSansFamily,
                                                                style = GoogleFontTextLight11(
                                                                    color = colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.color_blue
                                                                    ),
                                                                    fontSize = 15,
                                                                    fontWeight = FontWeight.Bold
                                                                ),
                                                                overflow = TextOverflow.Ellipsis,
                                                                maxLines = 2
                                                            )
                                                            // Text's explicit color parameter takes precedence
                                                            // over the colour in the style, so values are drawn
                                                            // in green. The value has weight 0.4 with fill =
                                                            // true, is right-aligned, and is bold for totals and
                                                            // medium otherwise.
                                                            Text(
                                                                text = item.value,
                                                                color = colorResource(
                                                                    ru.garnetix.beauty.business.feature_notifications.R.color.color_green
                                                                ),
                                                                modifier = Modifier
                                                                    .weight(0.4f, true)
                                                                    .padding(vertical = 4.dp),
                                                                fontFamily = GoogleSansFamily,
                                                                style = GoogleFontTextLight11(
                                                                    colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.color_blue
                                                                    ),
                                                                    fontSize = 17,
                                                                    fontWeight = if (item.isTotal) FontWeight.Bold
                                                                    else FontWeight.Medium,
                                                                ),
                                                                overflow = TextOverflow.Ellipsis,
                                                                textAlign = TextAlign.End
                                                            )
                                                        }
                                                        // Rows that are not totals get a 0.4 dp divider and
                                                        // a small gap; a total row gets neither.
                                                        if (item.isTotal.not()) {
                                                            // Thin full-width line drawn as a spacer's
                                                            // background.
                                                            Spacer(
                                                                modifier = Modifier
                                                                    .fillMaxWidth()
                                                                    .height(0.4.dp)
                                                                    .background(
                                                                        colorResource(
                                                                            ru.garnetix.beauty.business.feature_notifications.R.color.transparent_gray
                                                                        )
                                                                    )
                                                            )
                                                            // Gap after the divider before the next row.
                                                            Spacer(modifier = Modifier.padding(vertical = 2.dp))
                                                        }
                                                        // The row flagged isLast gets an extra bottom
                                                        // margin; this is checked separately from isTotal,
                                                        // so a last row can also be a total.
                                                        if (item.isLast)
                                                            // Bottom margin from the margin_18dp resource,
                                                            // closing the debt section.
                                                            Spacer(
                                                                modifier = Modifier.padding(
                                                                    bottom = dimensionResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_18dp
                                                                    )
                                                                )
                                                            )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // эффективность использования данных
                                state.dataViewAccess?.let { analytic ->
                                    AnimatedVisibility(visible = analytic.statisticEnabled.not()) {
                                        // An extra top gap is added only when statistics are
                                        // disabled.
                                        Spacer(
                                            modifier = Modifier.padding(
                                                top = dimensionResource(
                                                    ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_18dp
                                                )
                                            )
                                        )
                                    }
                                    // Shown whenever dataViewAccess is non-null; statisticEnabled
                                    // only toggles the extra gap and the help icon.
                                    AnimatedVisibility(true) {
                                        // Title row, spacing and statistics card stacked
                                        // vertically.
                                        Column {
                                            // Gap above the analytics title.
                                            Spacer(
                                                modifier = Modifier.padding(
                                                    top = dimensionResource(
                                                        ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_12dp
                                                    )
                                                )
                                            )
                                            // Title and help icon share a bottom-aligned row.
                                            Row(verticalAlignment = Alignment.Bottom) {
                                                // Same title style and padding as the debt section
                                                // title.
                                                TitleText(
                                                    text = "Эффективность использования данных",
                                                    paddingLeft = 8.dp,
                                                    paddingRight = 0.dp
                                                )
                                                // The help icon appears only while statistics are
                                                // disabled; tapping it sends GetHtmlByIndexButton
                                                // with ButtonNameAnalytic.EIFIC.
                                                AnimatedVisibility(visible = analytic.statisticEnabled.not()) {
                                                    // Icon is decorative for accessibility
                                                    // (contentDescription null) and clickable through
                                                    // its modifier, padded 4 dp from the title.
                                                    Icon(
                                                        modifier = Modifier
                                                            .padding(start = 4.dp)
                                                            .size(24.dp)
                                                            .clickable {
                                                                // Sends the intent; this function does not handle
                                                                // the result.
                                                                sendIntent.invoke(
                                                                    NotificationDashBoardIntent.GetHtmlByIndexButton(
                                                                        ButtonNameAnalytic.EIFIC
                                                                    )
                                                                )
                                                            },
                                                        painter = painterResource(id = ru.garnetix.beauty.business.feature_yclients.R.drawable.ic_question),
                                                        tint = colorResource(
                                                            ru.garnetix.beauty.business.feature_notifications.R.color.blue
                                                        ),
                                                        contentDescription = null
                                                    )
                                                }
                                            }
                                            // Gap between the title row and the statistics card.
                                            Spacer(
                                                modifier = Modifier.padding(
                                                    bottom = dimensionResource(
                                                        ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_6dp
                                                    )
                                                )
                                            )
                                            // Padding comes after clip and background, so the
                                            // rounded background also covers the padded area
                                            // around the figures.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .clip(RoundedCornerShape(15.dp))
                                                    .background(
                                                        colorResource(
                                                            ru.garnetix.beauty.business.feature_notifications.R.color.color_background_component
                                                        )
                                                    )
                                                    .padding(
                                                        horizontal = dimensionResource(
                                                            ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_12dp
                                                        ),
                                                        vertical = dimensionResource(
                                                            ru.garnetix.beauty.business.feature_notifications.R.dimen.margin_18dp
                                                        )
                                                    ),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {
                                                // First row: the contactAbleClientCount and
                                                // countClient0 figures, each a large bold number
                                                // above a small caption.
                                                Row {
                                                    // Stacks the number above its caption.
                                                    Column {
                                                        // Printed with toString, so the text is exactly the
                                                        // field's value.
                                                        Text(
                                                            analytic.contactAbleClientCount.toString(),
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 24.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.blue
                                                            )
                                                        )
                                                        // Small gap between number and caption.
                                                        Spacer(modifier = Modifier.padding(vertical = 2.dp))
                                                        // Caption for the first figure.
                                                        Text(
                                                            "активного клиента",
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 13.sp,
                                                            lineHeight = 16.sp,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.black
                                                            )
                                                        )
                                                    }
                                                    // Horizontal gap between the two columns of the row.
                                                    Spacer(modifier = Modifier.padding(horizontal = 16.dp))
                                                    // Second column of the first row, laid out like the
                                                    // first.
                                                    Column {
                                                        // Printed with toString, like the first figure.
                                                        Text(
                                                            analytic.countClient0.toString(),
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 24.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.blue
                                                            )
                                                        )
                                                        // Same gap as in the first column.
                                                        Spacer(modifier = Modifier.padding(vertical = 2.dp))
                                                        // Caption for the second figure.
                                                        Text(
                                                            "клиента с входящим контактом",
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 13.sp,
                                                            lineHeight = 16.sp,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.black
                                                            )
                                                        )
                                                    }
                                                }
                                                // Gap between the two rows of figures.
                                                Spacer(modifier = Modifier.padding(bottom = 12.dp))
                                                // Second row: integerPart on the left and the online
                                                // booking percentages on the right.
                                                Row {
                                                    // Stacks integerPart above its caption.
                                                    Column {
                                                        // Printed with toString, like the other figures.
                                                        Text(
                                                            analytic.integerPart.toString(),
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 24.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.blue
                                                            )
                                                        )
                                                        // Same gap as the other columns.
                                                        Spacer(modifier = Modifier.padding(vertical = 2.dp))
                                                        // Caption for integerPart.
                                                        Text(
                                                            "записей онлайн",
                                                            fontFamily = GoogleSansFamily,
                                                            fontSize = 13.sp,
                                                            color = colorResource(
                                                                ru.garnetix.beauty.business.feature_notifications.R.color.black
                                                            )
                                                        )
                                                    }
                                                    // Same spacing between columns as the first row.
                                                    Spacer(modifier = Modifier.padding(horizontal = 16.dp))
                                                    // Right column of the second row.
                                                    Column {
                                                        // Holds the main percentage and the two caption rows
                                                        // with their bracketed values.
                                                        Column(verticalArrangement = Arrangement.SpaceBetween) {
                                                            // A percent sign is appended to the value. Example:
                                                            // onlineRecord15 = 12 is shown as "12%".
                                                            Text(
                                                                "${analytic.onlineRecord15.toString()}%",
                                                                fontFamily = GoogleSansFamily,
                                                                fontSize = 24.sp,
                                                                fontWeight = FontWeight.Bold,
                                                                color = colorResource(
                                                                    ru.garnetix.beauty.business.feature_notifications.R.color.blue
                                                                )
                                                            )
                                                            // Gap between the percentage and the first caption
                                                            // row.
                                                            Spacer(modifier = Modifier.padding(vertical = 2.dp))
                                                            // Caption followed by onlineRecord in grey brackets.
                                                            Row {
                                                                // First caption of the percentage.
                                                                Text(
                                                                    "записи онлайн",
                                                                    fontFamily = GoogleSansFamily,
                                                                    fontSize = 13.sp,
                                                                    color = colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.black
                                                                    )
                                                                )
                                                                // Gap between caption and bracketed value.
                                                                Spacer(modifier = Modifier.width(2.dp))
                                                                // Example: onlineRecord = 30 is shown as "(30%)".
                                                                Text(
                                                                    "(${analytic.onlineRecord.toString()}%)",
                                                                    fontFamily = GoogleSansFamily,
                                                                    fontSize = 13.sp,
                                                                    color = colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.gray
                                                                    )
                                                                )
                                                            }
                                                            // Gap between the two caption rows.
                                                            Spacer(modifier = Modifier.padding(bottom = 6.dp))
                                                            // Caption followed by onlineRecord022 in grey
                                                            // brackets, built the same way as the row above.
                                                            Row {
                                                                // Second caption of the percentage.
                                                                Text(
                                                                    "в доменного робота",
                                                                    fontFamily = GoogleSansFamily,
                                                                    fontSize = 13.sp,
                                                                    color = colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.black
                                                                    )
                                                                )
                                                                // Same gap as in the row above.
                                                                Spacer(modifier = Modifier.width(2.dp))
                                                                // Printed with toString inside brackets with a
                                                                // percent sign.
                                                                Text(
                                                                    "(${analytic.onlineRecord022.toString()}%)",
                                                                    fontFamily = GoogleSansFamily,
                                                                    fontSize = 13.sp,
                                                                    color = colorResource(
                                                                        ru.garnetix.beauty.business.feature_notifications.R.color.gray
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // Bottom gap inside the statistics card.
                                                Spacer(modifier = Modifier.padding(bottom = 8.dp))
                                            }
                                        }
                                    }
                                }
                                // statisticEnabled must be exactly true, so a null dataViewAccess
                                // counts as false, and hasClientWithoutContacts must also hold.
                                // Example: statistics disabled hides the picture even when such
                                // clients exist. Plain fades replace the default enter and exit
                                // transitions.
                                AnimatedVisibility(
                                    visible = state.dataViewAccess?.statisticEnabled == true && hasClientWithoutContacts,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {
                                    // messengerClient is read from state through apply; sendIntent
                                    // lets the picture send its own intents.
                                    PictureClientsNoContacts(messengerClient,sendIntent)
                                }
                            }
                            // These three composables come after the state.apply block and take no
                            // arguments, so they are composed whatever the sections above show.
                            SelectMessageSpace()
                            // Composed in the same position regardless of state.
                            SMSSpace()
                            // Last of the three.
                            SpaceForDialogHTML()
                            // This check runs during composition, so the SetRefresh(false) intent
                            // goes out on every pass through the loaded branch while isRefreshing
                            // is still true. It ends the refresh started in onRefresh.
                            if (state.isRefreshing) {
                                sendIntent(NotificationDashBoardIntent.SetRefresh(false))
                            }
                        }
                    }
                } else {
                    // While scrollState reports a scroll in progress an extra Background is
                    // emitted before the loading column.
                    if (scrollState.isScrollInProgress) Background()
                    // Loading layout: background, spinner and, when offline, the error list
                    // stacked vertically.
                    Column(modifier = Modifier) {
                        // Background drawn first inside the column.
                        Background()
                        // Fixed 40 dp spinner centred horizontally, with a transparent track;
                        // padding comes after the size modifiers in the chain.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(40.dp)
                                .height(40.dp)
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 70.dp),
                            color = colorResource(
                                ru.garnetix.beauty.business.feature_notifications.R.color.blue
                            ),
                            trackColor = Color.Transparent,
                            strokeWidth = 2.dp,
                        )
                        // The error list is added under the spinner only when isNoConnection() is
                        // true, and receives state.error.
                        if (state.isNoConnection()) ListErrorState(state.error)
                    }
                }
            }
        }
    }
    // Composed outside the Box whenever messages is non-null, including while the dashboard is
    // still loading; the share, skip and delay callbacks pass straight through to the sheet.
    state.messages?.let { data ->
        CustomBottomSheet(
            data = data,
            share = share,
            doNotSendMessage = doNotSendMessage,
            delayMessage = delayMessage,
            sendIntent = sendIntent
        )
    }
}

/**
 * Draws a SegmentedControl with the two notification switch drawables, the value 2 and an empty
 * callback, and renders each item as an Icon painted from that drawable id.
 */
@Composable
fun PreviewGraphics() {
    // Each list item is a drawable resource id, which the trailing lambda turns into a painter.
    SegmentedControl(
        listOf(
            R.drawable.ic_icon_switch_for_notification_1,
            R.drawable.ic_icon_switch_for_notification_2
        ),
        2,
        {}
    ) { item ->
        Icon(painter = painterResource(id = item), contentDescription = null)
    }
}
