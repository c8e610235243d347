/*
 * Lists the actions sent into the selection logic. InitValues supplies the data type, the
 * selection mode and the two id lists, and the other intents report clicks on an item, a category,
 * or the back, reset and done controls.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.mvi

import ru.garnetix.beauty.business.common.entity.CategoryCountedUi

sealed class SmartSelectionIntent {

    data class InitValues(
        val dataType: SelectionDataType,
        val selectionType: SelectionType,
        val employeeIdsList: List<Int>,
        val preselectedIdsList: List<Int>
    ) : SmartSelectionIntent()

    data class OnItemClick(val employee: SmartSelectableItemUi) : SmartSelectionIntent()
    data class OnCategoryClick(val category: CategoryCountedUi) : SmartSelectionIntent()
    data object OnBackClick : SmartSelectionIntent()
    data object OnResetClick : SmartSelectionIntent()
    data object OnDoneClick : SmartSelectionIntent()
}
