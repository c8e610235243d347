/*
 * Builds a reducer that sets every filter worker's selected flag to one value.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * The flags change on the existing worker objects, which the new state still holds.
 */
internal fun checkAllUpdate(checkAll: Boolean): suspend (SalaryState) -> SalaryState = { state ->
    state.copy(
        filterState = state.filterState.copy(
            workers = state.filterState.workers.apply { forEach { it.selected = checkAll } },
        )
    )
}
