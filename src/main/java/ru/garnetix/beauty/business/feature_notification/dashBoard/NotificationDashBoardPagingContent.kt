/*
 * Renders the notification dashboard's page body in Compose, showing either a connection start
 * screen or the full dashboard depending on the state it was built with. Each instance holds one
 * state snapshot and its host fragment. Invoking it builds click callbacks, then hands them to
 * ConnectionComposable or DashBoard. These callbacks either navigate through the fragment's parent
 * with replaceFragment or forward to the fragment's view model and dialogs. Each callback is
 * wrapped in remember, so recompositions with equal keys reuse the same lambda instance.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard

import android.os.Bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import java.util.ArrayList
import java.util.Calendar

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.chanel.ChannelFragment
import ru.garnetix.beauty.business.feature_notification.dashBoard.composable.ConnectionComposable
import ru.garnetix.beauty.business.feature_notification.dashBoard.composable.DashBoard
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notification.history.HistoryFragment
import ru.garnetix.beauty.business.feature_notification.settings.settings.SmsSettingsFragment
import ru.garnetix.beauty.business.feature_notifications.R

internal class NotificationDashBoardPagingContent(
    private val state: NotificationDashBoardState,
    private val fragment: NotificationDashBoardFragment,
) {

    @Composable
    operator fun invoke(paging: PaddingValues) {
        // The start screen appears only when all three hold: the mode is DATA_EMPTY,
        // showStartScreen is set, and loading has finished. In every other case, including while
        // still loading, the dashboard branch renders.
        if (state.actionMode == ActionMode.DATA_EMPTY && state.showStartScreen && state.isLoaded)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.transparent)),
                contentAlignment = Alignment.TopStart,
            ) {

                // Keyed on state as well as fragment because the lambda reads state.actionMode, so
                // a new state produces a lambda carrying the current mode.
                val connectFree: (() -> Unit) = remember(fragment, state) {
                    {
                        fragment.parent?.replaceFragment(
                            SmsSettingsFragment.newInstance(
                                Bundle().apply {
                                    // Sends the mode as its ordinal under "ACTION_MODE". Inside
                                    // this branch the mode is DATA_EMPTY, so the 0 fallback only
                                    // covers the nullable type.
                                    putInt(
                                        "ACTION_MODE",
                                        state.actionMode?.ordinal ?: 0
                                    )
                                }
                            )
                        )
                    }
                }

                val openTabs: (() -> Unit) = remember(fragment) {
                    {
                        // When the fragment has no context, the click does nothing.
                        fragment.context?.let {
                            // The URL is Api.main, then the current app language, then the fixed
                            // notifications path.
                            GoogleTabsUtils.openGoogleTabs(
                                it,
                                "${Api.main}${Preferences.getInstance().appLang}/link/notifications"
                            )
                        }
                    }
                }

                ConnectionComposable(
                    apply = connectFree,
                    topAppBarPadding = paging,
                    clickMore = openTabs
                )
            }
        else {

            // The view model is looked up through the fragment each time an intent is sent, so the
            // lambda only needs the fragment as its key.
            val intent: ((NotificationDashBoardIntent) -> Unit) = remember(fragment) {
                { i: NotificationDashBoardIntent ->
                    fragment.viewModel.sendIntent(i)
                }
            }

            val onClickHistoryChannel: (() -> Unit) = remember(fragment) {
                {
                    // The period comes from the view model's live state at click time, not from
                    // the state property. This keeps it current even though the lambda is
                    // remembered only on fragment.
                    fragment.parent?.replaceFragment(
                        ChannelFragment.newInstance(
                            Bundle(),
                            fragment.viewModel.state.value?.period
                        )
                    )
                }
            }

            // The filter name chosen in the dashboard is passed straight to HistoryFragment. A
            // null period falls back to a CurrentWeekPeriod built from the current time.
            val onClickHistory: ((String) -> Unit) = remember(fragment) {
                { filterName: String ->
                    fragment.parent?.replaceFragment(
                        HistoryFragment.newInstance(
                            fragment.viewModel.state.value?.period ?: CurrentWeekPeriod(
                                Calendar.getInstance().apply {
                                    timeInMillis = Calendar.getInstance().timeInMillis
                                }
                            ),
                            filterName
                        )
                    )
                }
            }

            val onClickSmsSetting: (() -> Unit) = remember(fragment) {
                {
                    // Opens SMS settings with an empty bundle, unlike connectFree, which passes
                    // the action mode.
                    fragment.parent?.replaceFragment(
                        SmsSettingsFragment.newInstance(Bundle())
                    )
                }
            }

            // The ManualMessage argument is ignored; only the link reaches openSendMethod.
            val onClickActionLink: ((ManualMessage.Link, ManualMessage) -> Unit) =
                remember(fragment) {
                    { link: ManualMessage.Link, _: ManualMessage ->
                        fragment.openSendMethod(link)
                    }
                }

            // Forwards the client id and message id list to the fragment's cancel dialog; nothing
            // is cancelled at this point.
            val onCancelClient: ((Int, ArrayList<Int>) -> Unit) = remember(fragment) {
                { clientId: Int, messages: ArrayList<Int> ->
                    fragment.showCancelDialog(clientId, messages)
                }
            }

            // Like onCancelClient, this only opens the fragment's delay dialog for the given
            // client and message ids.
            val onDelayClient: ((Int, ArrayList<Int>) -> Unit) =
                remember(fragment) {
                    { clientId: Int, messages: ArrayList<Int> ->
                        fragment.showDelayDialog(clientId, messages)
                    }
                }

            // Both branches receive the same padding, so their content sits below the top app bar.
            DashBoard(
                state = state,
                pagingValues = paging,
                onIntent = intent,
                onHistoryChannel = onClickHistoryChannel,
                onHistory = onClickHistory,
                onSmsSetting = onClickSmsSetting,
                onClickActionLink = onClickActionLink,
                onCancelClient = onCancelClient,
                onDelayClient = onDelayClient
            )
        }
    }

}
