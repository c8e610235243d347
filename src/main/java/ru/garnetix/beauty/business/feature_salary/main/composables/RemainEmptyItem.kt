/*
 * Renders the empty-list item: under a fixed top gap it shows a filter-reset prompt when any
 * filter is set, and otherwise an empty-data prompt.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class RemainEmptyItem(
    private val state: SalaryState,
    private val onIntent: (SalaryIntent) -> Unit,
    private val onAddWorker: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(140.dp))
            // The reset click is sent as a ResetFilters intent rather than handled here, so
            // clearing the filters is left to whatever processes intents.
            if (!state.filtersIsEmpty()) {
                SalaryEmptyFilter(
                    onClick = {
                        onIntent(SalaryIntent.ResetFilters)
                    }
                )
            } else {
                // onAddWorker is passed straight through, so the caller owns the add action.
                SalaryEmptyData(onAddWorker)
            }
        }
    }
}
