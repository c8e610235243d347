/*
 * Draws the worker filter chip as a LazyItemScope receiver lambda; a tap only sets
 * showWorkerFilter to true.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class WorkerFilterItem(
    private val state: SalaryState,
    private val showWorkerFilter: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        OperationFilter(
            title = if (state.filterState.filterApplied) {
                // When the worker filter is applied, the title is the counted-employees string
                // formatted with the size of actualWorkers() as text, e.g. three workers pass "3";
                // otherwise it shows the all-workers string.
                stringResource(
                    R.string.employee_counted,
                    state.filterState.actualWorkers().size.toString()
                )
            } else stringResource(R.string.all_workers),
            applied = state.filterState.filterApplied
        ) {
            showWorkerFilter.value = true
        }
    }
}
