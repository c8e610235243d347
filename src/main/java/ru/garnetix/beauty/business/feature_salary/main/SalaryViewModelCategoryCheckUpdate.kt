/*
 * Builds a reducer that flips the selected flag of one filter category matched by id.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun categoryCheckUpdate(category: Int): suspend (SalaryState) -> SalaryState = { state ->
    state.copy(
        filterState = state.filterState.copy(
            categories = state.filterState.categories.apply {
                // An unmatched id changes nothing, and the list is mutated in place rather than
                // copied.
                find { it.id == category }
                    ?.let {
                        it.isSelected = !(find { it.id == category }?.isSelected ?: false)
                    }
            },
        )
    )
}
