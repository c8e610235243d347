/*
 * Wraps EmptySearchContent in a vertical expand and shrink animation inside the given ColumnScope
 * and passes sendIntent through to it.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent

internal class HistoryItemContent(
    private val column: ColumnScope,
    private val sendIntent: (HistoryIntent) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The visibility flag is remembered across recompositions and starts as true, so the
        // content is shown on first composition.
        val state = remember { mutableStateOf(true) }
        column.AnimatedVisibility(visible = state.value, enter = expandVertically(), exit = shrinkVertically()) {
            // A new EmptySearchContent is created on each recomposition and receives the
            // AnimatedVisibility scope as its visibilityScope.
            EmptySearchContent(sendIntent).invoke(this)
        }
    }
}
