/*
 * Rebuilds a salary-schemes state's chip list from server categories while keeping the previously
 * selected chip.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemesListResponse
import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

internal suspend fun SalarySchemesState.updateCategories(
    categories: List<SalarySchemesListResponse.SalarySchemeCategory>,
): SalarySchemesState {
    // Id of the currently selected chip, 0 ("all workers") when none is selected
    val selected = chipList.firstOrNull { chip -> chip.isSelected }?.id ?: 0
    // Returns a copy whose first constructor property is false and whose chip list is replaced.
    return copy(
        false,
        chipList = categories.map {
            // A category chip is selected when its id, converted to Int, equals the old selection;
            // if id 5 was selected and is still present, it stays selected.
            CategoryCountedUi(
                it.id.toInt(),
                it.titleForOne,
                it.titleForMany,
                it.count,
                it.id.toInt() == selected,
            )
        }.toMutableList().apply {
            // Index 0 places the id-0 all-workers chip first, selected only when the old selection
            // was 0.
            add(
                0,
                CategoryCountedUi(0, App.getStr(R.string.all_workers), "", 0,
                    selected == 0)
            )
        }
    )
}
