/*
 * Draws the date-period filter chip as a LazyItemScope receiver lambda, so an instance can be
 * passed directly as a lazy list item; a tap only sets showDateFilter to true.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class DateFilterItem(
    private val state: SalaryState,
    private val showDateFilter: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        OperationFilter(
            title = if (state.operationPeriod == null) {
                stringResource(R.string.for_all_time)
            } else state.operationPeriod?.uiDate() ?: "",
            applied = state.operationPeriod != null
        ) {
            showDateFilter.value = true
        }
    }
}
