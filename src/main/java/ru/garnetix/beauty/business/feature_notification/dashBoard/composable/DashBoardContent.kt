/*
 * Builds the scrolling notification dashboard screen from a NotificationDashBoardState. From top
 * to bottom it shows an optional banner pager, a period picker, a status chart with a two-icon
 * switch, per-type stat cards and two settings cards. The screen keeps no data of its own: every
 * user action leaves through callbacks, with period changes sent as NotificationDashBoardIntent
 * values through sendIntent and navigation sent through openHistory, openChannel and
 * openNotificationSettings. The only local state it changes is the caller-owned expandedState
 * flag, which the switch writes and the chart card reads. SettingsCard turns the notification
 * limits in the state into a count line and a rough months estimate.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Calendar
import ru.garnetix.beauty.business.common.compose.PagerIndicator
import ru.garnetix.beauty.business.common.compose.PeriodPicker
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textRegular12
import ru.garnetix.beauty.business.common.compose.textRegular14
import ru.garnetix.beauty.business.common.compose.textRegular16
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Takes scroll, pager and expanded state from the caller instead of remembering them, so they live
 * as long as the caller keeps them and can be read outside this function. Each section appears
 * only when its part of the state allows: banners and per-type stats when non-empty, and the chart
 * switch when the total is non-zero.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DashBoardContent(
    topAppBarPadding: PaddingValues,
    state: NotificationDashBoardState,
    scrollState: ScrollState,
    pagerState: PagerState,
    sendIntent: (NotificationDashBoardIntent) -> Unit,
    openHistory: (String) -> Unit,
    openChannel: () -> Unit,
    openNotificationSettings: () -> Unit,
    expandedState: MutableState<Boolean>,
    imageRequest: ImageRequest.Builder
) {
    // Delegating to the caller's MutableState means that writing expanded below updates the shared
    // flag and recomposes every reader of it.
    var expanded by expandedState
    // Each entry is anchored to Calendar.getInstance() at the moment of composition, so the picker
    // offers now, this week, this month and this year relative to the current time; the list is
    // rebuilt on every recomposition.
    val periods = listOf(
            NowPeriod(Calendar.getInstance()),
            CurrentWeekPeriod(Calendar.getInstance()),
            CurrentMonthPeriod(Calendar.getInstance()),
            CurrentYearPeriod(Calendar.getInstance())
    )
    // Modifier order matters here. The top and bottom padding sit outside the scroll, so the
    // scrolled area starts below the app bar. The navigation bar insets come after verticalScroll,
    // so they pad the scrolled content itself and let the last card scroll clear of the system
    // bar. The 56dp bottom space is reserved only while state.messages is non-null; with null
    // messages the column reaches the bottom edge.
    Column(
            modifier = Modifier
                    .padding(
                            top = topAppBarPadding.calculateTopPadding(),
                            bottom = if (state.messages != null)
                                dimensionResource(id = R.dimen.min_height_56dp) else 0.dp
                    )
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {

        // A null banner list and an empty one both skip the pager and its indicator.
        if (state.banners.isNullOrEmpty().not()) {
            HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    pageSpacing = dimensionResource(id = R.dimen.margin_12dp)
            ) { index ->
                val item = state.banners?.get(index)
            }
            // With a single banner there is nothing to page through, so the indicator appears only
            // for two or more pages.
            if (pagerState.pageCount > 1) {
                PagerIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        state = pagerState
                )
            }
        }

        // Next and back clicks send step intents. Applying a period and selecting one both send
        // the same ProcessPeriod intent, so the state decides what the new period means. The
        // highlighted period comes from state.period, not from the local list.
        PeriodPicker(
                periods = periods,
                backgroundColor = colorResource(id = R.color.color_card),
                textColor = colorResource(id = R.color.color_text),
                selectedPeriod = state.period,
                selectedUnitColor = colorResource(id = R.color.gray_2),
                onNextClicked = { sendIntent(NotificationDashBoardIntent.NextClick) },
                onPrevClicked = { sendIntent(NotificationDashBoardIntent.BackClick) },
                onApply = { sendIntent(NotificationDashBoardIntent.ProcessPeriod(it)) },
                onPeriodSelect = { sendIntent(NotificationDashBoardIntent.ProcessPeriod(it)) }
        )

        // SpaceBetween pushes the title to the start of the row and the chart switch to the end.
        Row(Modifier
                .fillMaxWidth()
                .padding(
                        start = dimensionResource(id = R.dimen.margin_20dp),
                        top = dimensionResource(id = R.dimen.margin_20dp),
                        end = dimensionResource(id = R.dimen.margin_20dp),
                        bottom = dimensionResource(id = R.dimen.margin_12dp),
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                    text = stringResource(R.string.notification_by_status),
                    fontFamily = googleSansFamily,
                    style = textMedium16().copy(color = colorResource(id = R.color.color_text))
            )
            // The order matches the switch: the first icon maps to expanded false and the second
            // to true.
            val viewIds = listOf(
                    R.drawable.ic_icon_switch_for_notification_1,
                    R.drawable.ic_icon_switch_for_notification_2
            )
            // A null graph or a null total counts as 0, which hides the switch. Expanded keeps its
            // last value, so the card below still shows whichever chart was picked before. In the
            // handler, any selection other than the first icon sets expanded to true, so with
            // these two icons the switch works as a plain toggle.
            if ((state.graph?.total?.total ?: 0) != 0) {
                // The selected icon decides whether the daily chart or the totals chart is shown
                SegmentedControl(
                        items = viewIds,
                        selectedItem = if (expanded)
                            R.drawable.ic_icon_switch_for_notification_2
                        else
                            R.drawable.ic_icon_switch_for_notification_1,
                        onItemSelection = { expanded = it != R.drawable.ic_icon_switch_for_notification_1 },
                        modifier = Modifier
                                .width(70.dp),
                        itemContent = {
                            Icon(
                                    modifier = Modifier.size(dimensionResource(id = R.dimen.margin_18dp)),
                                    painter = painterResource(id = it),
                                    contentDescription = null
                            )
                        }
                )
            }
        }

        Card(
                modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_20dp))
                        .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card)),
        ) {
            if (expanded) {
                // Each trend becomes a Triple of a day label from getDayOfModel, its total, and a
                // label resolved from it.plural. A missing graph or trend list gives an empty list
                // rather than null, and the optional total is passed through unchanged.
                GraphByDay(
                        data = state.graph?.trends?.map {
                            Triple(
                                    getDayOfModel((it.day.toInt())),
                                    it.total, stringResource(it.plural)
                            )
                        } ?: listOf(),
                        total = state.graph?.total
                )
            } else {
                // Always passes exactly two bars, invited first and then records. Any missing
                // value becomes 0f, so with a null graph both bars are zero.
                GraphByPerson(
                        data = listOf(
                                Pair(stringResource(id = R.string.count_invited), state.graph?.total?.invited?.toFloat() ?: 0f),
                                Pair(stringResource(id = R.string.count_records), state.graph?.total?.visits?.toFloat() ?: 0f)
                        ),
                        total = state.graph?.total
                )
            }
        }

        // The title and the row appear together only when there is at least one type stat; null
        // and empty both hide the whole section.
        if (state.statsByType.isNullOrEmpty().not()) {
            Text(
                    text = stringResource(R.string.notification_by_type),
                    modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_20dp),
                            top = dimensionResource(id = R.dimen.margin_20dp),
                            bottom = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    fontFamily = googleSansFamily,
                    style = textMedium16().copy(color = colorResource(id = R.color.color_text))
            )

            LazyRow(
                    contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.margin_20dp)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp)),
            ) {
                // The empty-list fallback only satisfies the types, since the check above already
                // excludes null here.
                items(state.statsByType ?: listOf()) {
                    // Each card receives openHistory; the String passed to it is chosen by
                    // CharItem.
                    CharItem(stat = it, openHistory = openHistory)
                }
            }
        }

        // The settings heading and both cards below are shown whatever the state holds.
        Text(
                text = stringResource(R.string.settings),
                modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_20dp),
                        top = dimensionResource(id = R.dimen.margin_20dp),
                        bottom = dimensionResource(id = R.dimen.margin_12dp)
                ),
                fontFamily = googleSansFamily,
                style = textMedium16().copy(color = colorResource(id = R.color.color_text))
        )

        // The clickable modifier comes after padding, so only the card area, not its outer margin,
        // triggers openChannel.
        Card(
                modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_20dp))
                        .fillMaxWidth()
                        .clickable { openChannel() },
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card))
        ) {
            Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_20dp),
                            vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically
            ) {

                // The caller's ImageRequest.Builder is given the local channel-settings drawable
                // and a crossfade, then built into the request Coil loads. A null
                // contentDescription makes accessibility services skip the icon.
                AsyncImage(
                        modifier = Modifier.size(36.dp),
                        model = imageRequest
                                .data(R.drawable.ic_icon_channel_settings)
                                .crossfade(true)
                                .build(),
                        contentDescription = null
                )

                // Title and description stack vertically, each indented from the icon by the same
                // 16dp start padding.
                Column {
                    Text(
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_16dp)),
                            text = stringResource(id = R.string.set_up_sending_channels),
                            style = textRegular16().copy(color = colorResource(id = R.color.color_text))
                    )

                    Text(
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_16dp)),
                            text = stringResource(id = R.string.set_up_sending_channels_description),
                            style = textRegular14().copy(color = colorResource(id = R.color.color_grey_4))
                    )
                }
            }
        }

        // Uses the Card overload that takes onClick, so a tap goes straight to
        // openNotificationSettings. The vertical padding also separates this card from the one
        // above it and from the bottom of the column.
        Card(
                onClick = openNotificationSettings,
                modifier = Modifier
                        .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_20dp),
                                vertical = dimensionResource(id = R.dimen.margin_12dp)
                        )
                        .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card))
        ) {
            SettingsCard(state = state)
        }
    }
}

/**
 * Reads only settingNotifications from the state. A null value gives empty placeholders in the
 * count line and 0 in the months line.
 */
@Composable
private fun SettingsCard(
    state: NotificationDashBoardState,
) {
    // The weighted column takes all the width left over after the control on the right.
    Row(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_16dp))) {
        Column(modifier = Modifier.weight(1f)) {
            // Both format arguments fall back to an empty string when settings are missing, so the
            // string is still formatted instead of failing.
            Text(
                text = stringResource(
                    R.string.notification_count_messages,
                    state.settingNotifications?.dailyNewbieLimit ?: "",
                    state.settingNotifications?.maxMessages ?: ""
                ),
                style = textRegular14().copy(color = colorResource(id = R.color.color_text))
            )
            // With no settings or a zero daily limit, the month estimate shows as 0.
            val months = if (state.settingNotifications != null && state.settingNotifications.dailyNewbieLimit != 0) {
                // Integer division floors the result, and 30 treats a month as thirty days.
                // Example: maxMessages 600 with dailyNewbieLimit 10 gives 600 / (10 × 30) = 2.
                // With maxMessages 500 the result is 500 / 300 = 1, because the remainder is
                // dropped.
                state.settingNotifications.maxMessages / (state.settingNotifications.dailyNewbieLimit * 30)
            } else 0

            // A floored result of exactly 2 is shown as the range "2-3", because flooring hides
            // the fraction. Every other value, including 0, is shown as the plain number.
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(
                    R.string.notification_count_months,
                    if (months == 2) "2-3" else months.toString()
                ),
                style = textRegular12().copy(color = colorResource(id = R.color.color_grey_4))
            )
        }
        SegmentedControl(
            modifier = Modifier.height(dimensionResource(id = R.dimen.margin_32dp)),
            items = listOf("loading"),
            selectedColor = colorResource(id = R.color.primary),
            selectedItem = 0,
            onItemSelection = { },
            loading = true,
            itemContent = {
            },
        )
    }
}
