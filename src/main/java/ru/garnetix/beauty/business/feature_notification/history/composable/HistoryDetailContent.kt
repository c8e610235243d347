/*
 * Builds the detail view for the notification selected in HistoryState and hands it to
 * ItemSmsComposable, together with a formatted send date and two action callbacks. Both callbacks
 * read state.selectedNotification when they are invoked and turn it into HistoryIntent messages.
 * The add action also navigates to the mailing bottom sheet.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState

internal class HistoryDetailContent(
    private val state: HistoryState,
    private val sendIntent: (HistoryIntent) -> Unit,
    private val openClient: (Int?) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // This is null when nothing is selected, and the null is passed on to ItemSmsComposable as
        // it is.
        val history = state.selectedNotification
        // The date goes through DateUtil.getMillisWithTime and then createDottedDate. A null
        // selection or a null date leaves the text null.
        val dateSendText =
            state.selectedNotification?.date?.let { date ->
                DateUtil.createDottedDate(
                    DateUtil.getMillisWithTime(date),
                )
            }
        // The lambda is remembered against state and sendIntent, so a new HistoryState instance
        // recreates it.
        val mark: () -> Unit = remember(state, sendIntent) {
            {
                // A missing messageManualId is sent as 0. With no selection, the click does
                // nothing.
                state.selectedNotification?.let { notification ->
                    sendIntent(
                        HistoryIntent.MarkAsSentManual(
                            notification,
                            notification.messageManualId ?: 0,
                        ),
                    )
                }
            }
        }
        // Stores the manual message id and opens the mailing bottom sheet
        val add = remember(state, sendIntent, navController) {
            {
                state.selectedNotification?.let { notification ->
                    sendIntent(
                        HistoryIntent.SetManualMessages(
                            notification.messageManualId ?: 0,
                        ),
                    )
                }
                // Navigation runs after the intent and happens even when no notification is
                // selected.
                navController.navigate(BottomSheetScreen.MALLING.route)
            }
        }
        // The mark and add callbacks are passed by position, on either side of the named
        // openClient argument.
        ItemSmsComposable(
            history,
            dateSendText,
            mark,
            openClient = openClient,
            add,
        )
    }
}
