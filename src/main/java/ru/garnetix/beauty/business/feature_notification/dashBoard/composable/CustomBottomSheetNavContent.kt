/*
 * Hosts two bottom-sheet screens in a Compose navigation graph and hands both the same pager
 * state, notification data, navController and selected-channel state. The class is built with its
 * callbacks, then called as a composable. The graph starts on "main", and both screens get
 * navController to move between routes.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent

internal class CustomBottomSheetNavContent(
    private val navController: NavHostController,
    private val pagerState: PagerState,
    private val data: ManualNotificationsResponse.Data,
    private val itemClick: (ManualMessage.Link, ManualMessage) -> Unit,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val delayMessage: (Int, ArrayList<Int>) -> Unit,
    private val dontSendMessage: (Int, ArrayList<Int>) -> Unit,
    private val sendIntent: (NotificationDashBoardIntent) -> Unit,
    private val selectedChanelDelegate: MutableIntState
) {
    // Content of the animated sheet: a nav host with the "main" and "check" screens
    @Composable
    operator fun invoke(
        it: AnimatedVisibilityScope
    ) {
        // The graph builder is kept by remember and rebuilt only when one of the listed keys
        // changes. selectedChanelDelegate is not a key, so the builder keeps the instance captured
        // when it was built.
        val navigationConfig: (NavGraphBuilder.() -> Unit)? = remember(
            pagerState,
            data,
            itemClick,
            navController,
            clipboard,
            context,
            delayMessage,
            dontSendMessage,
            sendIntent
        ) {
            // This anonymous function with receiver is the block's last expression, so it becomes
            // the remembered value; it is never null, so the !! below does not throw.
            fun NavGraphBuilder.() {
                composable("main"){
                    CustomBottomSheetMainContent(
                        pagerState,
                        data,
                        itemClick,
                        navController,
                        clipboard,
                        context,
                        selectedChanelDelegate,
                        delayMessage,
                        dontSendMessage
                    )
                }
                // The check screen receives sendIntent so it can dispatch dashboard intents.
                composable("check"){
                    CustomBottomSheetActions(data,pagerState,sendIntent,navController,selectedChanelDelegate)
                }
            }
        }
        // The bare Modifier adds no size or padding of its own.
        NavHost(
            navController = navController,
            startDestination = "main",
            builder = navigationConfig!!,
            modifier = Modifier,
        )
    }
}
