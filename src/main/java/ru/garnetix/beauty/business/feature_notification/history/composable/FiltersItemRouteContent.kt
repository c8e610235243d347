/*
 * Renders the detail screen of one notification-history filter, chosen by the back-stack argument.
 * It turns a list choice into a HistoryIntent.SelectFilterList and then navigates back. State, the
 * intent sink and the nav controller come in through the constructor, and invoke reads them on
 * each composition.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.garnetix.beauty.business.common.utils.FiltersData
import ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable.FiltersItemScreenComposable
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState

class FiltersItemRouteContent(
    private val state: HistoryState,
    private val sendIntent: (HistoryIntent) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // A missing argument bundle or missing "id" key falls back to an empty string, and the
        // value is matched against filter names, not ids.
        val name = stackEntry.arguments?.getString("id") ?: ""
        val data: FiltersData? = state.filters?.allFilters?.value?.find { it.name == name }
        // When filters are absent or no name matches, nothing is drawn for this entry.
        if (data != null) {
            // Item taps are ignored, so only a whole-list choice or back does anything here.
            FiltersItemScreenComposable(
                data = data,
                onItemSelected = remember {
                    { _-> }
                },
                onListSelected = remember(sendIntent, state, data, navController) {
                    { listFilter ->
                        val index =
                            state.filters!!.allFilters.value.indexOfFirst { data.id == it.id }

                        // The index is found by id in the filter list of the captured state, so it
                        // is -1 if that filter is gone, and the !! throws if filters is null.
                        sendIntent(
                            HistoryIntent.SelectFilterList(
                                index,
                                listFilter
                            )
                        )

                        // Leaves the item screen only after the selection intent has been sent.
                        navController.popBackStack()
                    }
                },
                onBack = remember(navController) {
                    {
                        // Back just pops the stack and sends no intent.
                        navController.popBackStack()
                    }
                }
            )
        }
    }
}
