/*
 * Draws the notification history screen: a collapsible header with search, period picker and
 * filters, a paged notification list, and two modal bottom sheets, one for a selected notification
 * and one for filters. All user actions become HistoryIntent values passed to sendIntent, and what
 * is drawn is read back from HistoryState, so this composable holds almost no logic of its own.
 * The only local state is the header visibility flag, the list scroll position, the sheet states
 * and one navController. That single navController is bound to the NavHost inside whichever sheet
 * is open, and each sheet pops it back toward its start route when dismissed.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.request.ImageRequest
import java.util.Calendar
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.phoneformat.PhoneFormat
import ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable.FilterComposable
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState
import ru.garnetix.beauty.business.feature_notifications.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryNotifications(
    state: HistoryState,
    sendIntent: (intent: HistoryIntent) -> Unit,
    share: (type: ManualMessage.Link, message: ManualMessage) -> Unit,
    openClient: (clientId: Int) -> Unit,
    dontSendMessage: (success: Int) -> Unit,
) {

    // Scroll state for the header Column's verticalScroll, so the search, period and filter block
    // can scroll when it is taller than the space it gets.
    val horizontalScroll = rememberScrollState()
    // One controller used by both sheets' NavHosts; dismissing either sheet checks its current
    // route before popping.
    val navController = rememberNavController()
    val context = LocalContext.current
    // A Coil request builder for the current context, created on each recomposition and handed to
    // every list row to build its image requests.
    val imageLoader = ImageRequest.Builder(context)

    // Null while the state carries no paging flow; otherwise the flow is collected into
    // LazyPagingItems, which recomposes this screen as pages load.
    val listNotification = state.listNotification?.collectAsLazyPagingItems()

    // Shared phone formatter, passed to each row for showing numbers.
    val phoneFormat = PhoneFormat.instance

    // Passing true skips the partially expanded state, so the filter sheet opens straight to full
    // height.
    val modalSelectedLeftSheetState = rememberModalBottomSheetState(true)

    // Same skip-partial setting for the selected-notification sheet.
    val modalSelectedNotification = rememberModalBottomSheetState(true)

    val listState = rememberLazyListState()
    // Remembered flag that drives the header's AnimatedVisibility; the when block below rewrites
    // it on every recomposition.
    val visibleState = remember {
        mutableStateOf(true)
    }
    // Filters are shown when scrolling back or at the top, hidden once a long list is scrolled
    when {
        // With no paging flow yet, the flag keeps its last value.
        state.listNotification == null -> {}
        // Scrolling backward, or a first visible item with zero scroll offset, brings the header
        // back.
        listState.lastScrolledBackward || listState.firstVisibleItemScrollOffset == 0 -> {
            visibleState.value = true
        }
        (listNotification?.itemCount ?: 0) > 9 -> {
            visibleState.value = false
        }
    }

    Column {
        // Both animations wait 500 ms and then run for 500 ms, so the header starts to move half a
        // second after the flag changes.
        AnimatedVisibility(
            visible = visibleState.value,
            enter = expandVertically(tween(500, delayMillis = 500)),
            exit = shrinkVertically(tween(500, delayMillis = 500))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(horizontalScroll)
            ) {


                // Each edit sends SetQuery; submitting sends Init to reload the list. A null
                // textSearch is shown as an empty field.
                SearchInputHistory(
                    searchQuery = state.textSearch ?: "",
                    onSearchQueryChanged = { query -> sendIntent(HistoryIntent.SetQuery(query)) },
                    onSearch = { sendIntent(HistoryIntent.Init) },
                    hint = stringResource(R.string.search_hint_notifications),
                )

                // Arrow taps send NextClick and BackClick. Choosing a period type and choosing a
                // specific period both send ProcessPeriod. The four preset periods are rebuilt
                // from the current time on every recomposition.
                PeriodPicker(
                    containerColor = colorResource(id = R.color.color_card),
                    contentColor = colorResource(id = R.color.color_text),
                    period = state.period,
                    iconColor = colorResource(id = R.color.gray_2),
                    onNextClicked = { sendIntent(HistoryIntent.NextClick) },
                    onPrevClicked = { sendIntent(HistoryIntent.BackClick) },
                    onPeriodTypeClicked = { sendIntent(HistoryIntent.ProcessPeriod(it)) },
                    onPeriodSelectClicked = { sendIntent(HistoryIntent.ProcessPeriod(it)) },
                    listPeriod = listOf(
                        NowPeriod(Calendar.getInstance()),
                        CurrentWeekPeriod(Calendar.getInstance()),
                        CurrentMonthPeriod(Calendar.getInstance()),
                        CurrentYearPeriod(Calendar.getInstance())
                    )
                )
                // Receives the whole state. Picking a filter sends SelectFilter with its index,
                // and a refresh request sends Init.
                FilterComposable(
                    state = state,
                    selectFilter = { index, filter -> sendIntent(HistoryIntent.SelectFilter(index, filter)) },
                    updateList = { sendIntent(HistoryIntent.Init) },
                )
            }
        }

        // The list is drawn only once the state reports it is loaded; before that, only the header
        // and any open sheets appear.
        if (state.isLoaded) {
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(
                        if (listNotification?.itemCount == 0 && listNotification.loadState.isIdle) {
                            RoundedCornerShape(dimensionResource(id = R.dimen.margin_20dp))
                        } else {
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.margin_20dp),
                                dimensionResource(id = R.dimen.margin_20dp)
                            )
                        }
                    )
                    .background(colorResource(id = R.color.color_card)),
                state = listState,
                contentPadding = PaddingValues(
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                )
            ) {
                // Same empty-and-idle test as the clip: a single placeholder item is drawn. It is
                // built with the outer Column scope and invoked in the item scope.
                if (listNotification?.itemCount == 0 && listNotification.loadState.isIdle) {
                    item {
                        HistoryItemContent(this@Column, sendIntent).invoke(this)
                    }
                }
                // Rows are keyed by the paging library's default itemKey. Every row shares the
                // constant content type "contentType", so any row can be reused for any other.
                if (listNotification != null && listNotification.itemCount != 0) {
                    items(
                        count = listNotification.itemCount,
                        key = listNotification.itemKey(),
                        contentType = listNotification.itemContentType { "contentType" }) { index ->

                        with(HistoryNotificationItemContent(listNotification, sendIntent, imageLoader, phoneFormat)) {
                            Content(index)
                        }
                    }

                }
            }
        }

        // The detail sheet exists only while a notification is selected. Dismissing clears the
        // selection and, if the sheet is not on its MAIN route, pops one back-stack entry.
        if (state.selectedNotification != null) {
            ModalBottomSheet(
                onDismissRequest = {
                    sendIntent(HistoryIntent.SetSelectedNotification(null))
                    if (navController.currentDestination?.route != BottomSheetScreen.MAIN.route) {
                        navController.popBackStack()
                    }
                },
                modifier = Modifier
                    .wrapContentHeight()
                    .statusBarsPadding(),
                sheetState = modalSelectedNotification,
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.margin_12dp),
                    dimensionResource(id = R.dimen.margin_12dp),
                    0.dp,
                    0.dp
                ),
                containerColor = colorResource(id = R.color.color_card),
                dragHandle = null

            ) {
                // Counter remembered inside the sheet content and shared by the MALLING and CHECK
                // routes. It is discarded when the sheet leaves composition after the selection is
                // cleared.
                val allMessageListener = remember {
                    mutableStateOf(0)
                }
                Box(
                    modifier = Modifier.padding(
                        dimensionResource(
                            id = R.dimen.margin_16dp
                        )
                    )
                ) {
                    // The sheet has three routes: MAIN shows the notification and gets the
                    // back-stack entry, MALLING handles sharing or skipping a message, and CHECK
                    // sends intents. Routes move between each other through the passed
                    // navController.
                    NavHost(navController = navController, startDestination = BottomSheetScreen.MAIN.route) {
                        composable(route =
                        BottomSheetScreen.MAIN.route
                        ) {
                            HistoryMainRoute(
                                state = state,
                                sendIntent = sendIntent,
                                openClient = openClient,
                                navController = navController,
                                entry = it
                            )
                        }
                        composable(route = BottomSheetScreen.MALLING.route) {
                            HistoryMallingRoute(
                                state = state,
                                navController = navController,
                                share = share,
                                dontSendMessage = dontSendMessage,
                                allMessageListener = allMessageListener
                            )
                        }
                        composable(route = BottomSheetScreen.CHECK.route) {
                            HistoryCheckRoute(
                                state = state,
                                sendIntent = sendIntent,
                                navController = navController,
                                allMessageListener = allMessageListener
                            )
                        }
                    }
                    // Close button drawn over the NavHost at the top end of the Box. Its click
                    // repeats the sheet's dismiss steps, clearing the selection and popping one
                    // entry when not on MAIN.
                    Box(
                        Modifier
                            .clip(
                                CircleShape
                            )
                            .background(
                                colorResource(
                                    id = R.color.gray_07_or_gray_06
                                )
                            )
                            .align(Alignment.TopEnd)
                            .clickable {
                                sendIntent(HistoryIntent.SetSelectedNotification(null))
                                if (navController.currentDestination?.route != BottomSheetScreen.MAIN.route) {
                                    navController.popBackStack()
                                }
                            }

                    ) {
                        Icon(
                            painter =
                            painterResource(
                                id = R.drawable.ic_close
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.margin_8dp))
                                .size(12.dp)
                                .align(
                                    Alignment.Center
                                ),
                            tint = colorResource(id = R.color.gray_2)
                        )
                    }
                }
            }
        }
        // The full-height filter sheet shows while showBottomSheet is true.
        if (state.showBottomSheet) {

            // Dismissing sends ShowBottomSheet(false) and pops the shared navController back to
            // "main".
            ModalBottomSheet(
                onDismissRequest = {
                    sendIntent(HistoryIntent.ShowBottomSheet(false))
                    if (navController.currentDestination?.route != "main") {
                        // Pops back to "main" with inclusive false, so "main" stays on the stack
                        // however deep the filter navigation went.
                        navController.popBackStack("main", false)
                    }
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxHeight(),
                sheetState = modalSelectedLeftSheetState,
                containerColor = colorResource(id = R.color.color_card),
                dragHandle = null

            ) {

                // Filter navigation starts at "main", and "item/{id}" opens one filter with its id
                // taken from the route path; the whole host is padded 16dp from the sheet top.
                NavHost(
                    navController,
                    "main", Modifier.padding(top = dimensionResource(id = R.dimen.margin_16dp))
                ) {
                    composable("main") {
                        // FiltersRouteContent returns a function, invoked here with the
                        // composable's animated scope and its back-stack entry.
                        FiltersRouteContent(state, navController, sendIntent)(this, it)
                    }
                    composable("item/{id}") {
                        // Built the same way as the main route; it gets the navController so it
                        // can navigate back.
                        FiltersItemRouteContent(state, sendIntent, navController)(this, it)
                    }
                }

            }

        }
    }


}
