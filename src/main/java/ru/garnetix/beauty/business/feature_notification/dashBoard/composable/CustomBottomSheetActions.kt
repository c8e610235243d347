/*
 * Shows the send confirmation for the message on the pager's current page. Confirming reports that
 * message as manually sent with the value held in selectedChanel, then pops the back stack.
 * Declining only pops the back stack. state.messages must be non-null and must cover currentPage,
 * or the lookup throws.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.history.composable.CheckMessageSending

@Composable
internal fun CustomBottomSheetActions(
    state: ManualNotificationsResponse.Data,
    pagerState: PagerState,
    sendIntent: (NotificationDashBoardIntent) -> Unit,
    navController: NavHostController,
    selectedChanel: MutableIntState
) {
    val message = state.messages!![pagerState.currentPage]
    // The callback is remembered across recompositions, so it reads the current page and
    // selectedChanel when tapped rather than keeping the message from composition time. The intent
    // is sent before the back stack is popped.
    val sendMessage: () -> Unit = remember(
        state,
        pagerState,
        sendIntent,
        navController
    ) {
        {
            val message = state.messages!![pagerState.currentPage]!!
            sendIntent(
                NotificationDashBoardIntent.MarkAsSentManual(
                    message,
                    selectedChanel.intValue
                )
            )
            navController.popBackStack()
        }
    }
    CheckMessageSending(
        state = message,
        clickYes = sendMessage
    ) {
        // Decline path: no intent is sent.
        navController.popBackStack()
    }
}
