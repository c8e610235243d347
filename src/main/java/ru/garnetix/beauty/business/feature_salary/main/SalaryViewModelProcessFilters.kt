/*
 * Applies new filters by first asking the view model to reload data with false, then returning a
 * state copy holding them.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

suspend fun SalaryState.withProcessedFilters(
    filters: ArrayList<FilterItem>,
    model: SalaryViewModel,
): SalaryState {
    model.processLoadData(false)
    return copy(filters = filters)
}
