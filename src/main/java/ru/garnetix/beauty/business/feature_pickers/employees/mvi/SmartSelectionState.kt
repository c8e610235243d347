/*
 * Immutable state of the smart selection screen: categories, selectable items and the data and
 * selection modes, defaulting to empty lists, NONE and Single.
 */
package ru.garnetix.beauty.business.feature_pickers.employees.mvi

import ru.garnetix.beauty.business.common.entity.CategoryCountedUi

data class SmartSelectionState(
    val categoryList: ArrayList<CategoryCountedUi> = arrayListOf(),
    val itemsList: List<SmartSelectableItemUi> = listOf(),
    val selectionDataMode: SelectionDataType = SelectionDataType.NONE,
    val selectionTypeMode: SelectionType = SelectionType.Single
)
