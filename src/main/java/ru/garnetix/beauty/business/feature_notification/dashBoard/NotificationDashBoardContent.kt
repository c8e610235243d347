/*
 * Lays out the notification dashboard screen as a background with a scaffold drawn over it, kept
 * above the system navigation bar. It builds two click handlers bound to the fragment, one opening
 * the notifications link page in a browser tab and one going back, and hands the state to the
 * title and paging content builders.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.dashBoard.composable.Background
import ru.garnetix.beauty.business.feature_notification.dashBoard.composable.Scaffold
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState

@Composable
fun NotificationDashBoardContent(
    state: NotificationDashBoardState,
    fragment: NotificationDashBoardFragment
) {
    // The bottom padding equals the navigation bar inset, so content ends above the system bar.
    Box(
        modifier = Modifier.padding(
            bottom = WindowInsets.navigationBars
                .asPaddingValues()
                .calculateBottomPadding()
        ),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart
    ) {
        Background()

        // When actionMode is DATA_EMPTY no handler is passed, so Scaffold gets null for openInfo.
        val onGoogleTabsClick: (() -> Unit)? =
            if (state.actionMode == ActionMode.DATA_EMPTY) null
            else remember(fragment) {
                {
                    // A detached fragment has no context, and the click then does nothing. The
                    // link is Api.main, then the app language, then the path.
                    fragment.context?.let {
                        GoogleTabsUtils.openGoogleTabs(
                            it,
                            Api.main + Preferences.getInstance().appLang + "/link/notifications"
                        )
                    }
                }
            }
        val onBackClick: () -> Unit = remember(fragment) {
            {
                // The back action runs through the view model's runOnUi and is skipped when there
                // is no context.
                fragment.viewModel.runOnUi {
                    fragment.context?.onBackClicked()
                }
            }
        }

        // The title and content builders are called with state, and what they return is then
        // invoked with the modifier or the inner padding.
        Scaffold(
            title = { modifier -> SetupContentViewContent(state)(modifier) },
            content = { innerPadding ->
                NotificationDashBoardPagingContent(state, fragment)(innerPadding)
            },
            openInfo = onGoogleTabsClick,
            popBackStack = onBackClick
        )
    }
}
