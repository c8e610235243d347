/*
 * Provides the Compose entry point and a title bar for the notification dashboard.
 * SetupContentView is what the fragment calls from setContent on each state change, and it hands
 * the state and fragment to NotificationDashBoardContent. SetupContentViewContent keeps one state
 * and, when invoked with a modifier, draws the notifications title only in the DATA_NOT_EMPTY
 * action mode.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Содержимое экрана уведомлений.
 */
@Composable
internal fun SetupContentView(
    state: NotificationDashBoardState,
    fragment: NotificationDashBoardFragment
) {
    NotificationDashBoardContent(state, fragment)
}

/**
 * The state is fixed at construction, so showing a newer state takes a new instance.
 */
internal class SetupContentViewContent(
    private val state: NotificationDashBoardState,
    ) {
    
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ) {
        
        // In every other action mode nothing is emitted, so the caller's modifier takes no space.
        if (state.actionMode == ActionMode.DATA_NOT_EMPTY) NotificationDashBoardToolBar(modifier)
    }

    /**
     * Показываем тулбар.
     */
    @Composable
    private fun NotificationDashBoardToolBar(
        modifier: Modifier,
    ) {

        // The explicit fontSize and fontFamily take precedence over those in the textMedium16
        // style; only the colour comes from the copied style.
        Text(
            text = stringResource(id = R.string.notifications),
            modifier = modifier,
            fontSize = textSizeResource(id = R.dimen.text_size_20sp),
            style = textMedium16().copy(color = colorResource(R.color.color_text)),
            fontFamily = googleSansFamily
        )
    }
}
