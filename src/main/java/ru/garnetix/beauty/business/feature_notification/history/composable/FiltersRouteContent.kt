/*
 * Renders the notification-history filters screen from the current HistoryState and maps its
 * callbacks to navigation or HistoryIntent messages. Clicking a filter navigates to an "item/<id>"
 * route, and the other actions only send intents to sendIntent.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable.FiltersScreenComposable
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState

class FiltersRouteContent(
    private val state: HistoryState,
    private val navController: NavHostController,
    private val sendIntent: (HistoryIntent) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Each callback is remembered with the value it captures as key, so recomposition reuses
        // the same lambda until navController or sendIntent changes. Showing the filter list and
        // the plain bottom sheet both send ShowBottomSheet with false first, and only the list
        // sends an extra true.
        FiltersScreenComposable(
            data = state,
            onItemClick = remember(navController) {
                { id -> navController.navigate("item/$id") }
            },
            onShowFilterList = remember(sendIntent) {
                { sendIntent(HistoryIntent.ShowBottomSheet(false, true)) }
            },
            onShowBottomSheet = remember(sendIntent) {
                { sendIntent(HistoryIntent.ShowBottomSheet(false)) }
            },
            clearFilter = remember(sendIntent) {
                { sendIntent(HistoryIntent.ClearFilter) }
            },
        )
    }
}
