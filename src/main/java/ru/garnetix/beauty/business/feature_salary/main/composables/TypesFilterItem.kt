/*
 * Draws the operation-type filter chip as a LazyItemScope receiver lambda; a tap only sets
 * showTypesFilter to true.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class TypesFilterItem(
    private val state: SalaryState,
    private val showTypesFilter: MutableState<Boolean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The title joins the names of the selected types with ", ", e.g. selected Bonus and Fine
        // give "Bonus, Fine"; with none selected it falls back to the "all types" string, which
        // matches applied being false.
        OperationFilter(
            title = state.operationTypes.filter { salaryType ->
                salaryType.selected
            }.takeIf { it.isNotEmpty() }?.map {
                it.name
            }?.joinToString(", ") ?: stringResource(R.string.all_type),
            applied = state.operationTypes.any { it.selected }
        ) {
            showTypesFilter.value = true
        }
    }
}
