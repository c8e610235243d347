/*
 * Selects one worker category by id and clears the flag on all the others.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.CategoryCountedUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun selectCategory(state: SalaryState, category: CategoryCountedUi): SalaryState {
    val categories = state.workerCategories
    // Items are changed in place and the same list goes into the copy; a null list stays null.
    categories?.forEach { it.isSelected = false }
    // If no id matches, every category ends up unselected.
    categories?.find { it.id == category.id }?.run { isSelected = true }
    return state.copy(workerCategories = categories)
}
