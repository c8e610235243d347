/*
 * Holds the default-percent screen state: base percent, all and selected exceptions, sales mode,
 * category chips and bottom-sheet visibility.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel

/**
 * Every field has a default, so DefaultPercentState() gives a SELF_SALES state with no worker and
 * empty lists.
 */
data class DefaultPercentState(
    val percent: Int = 0,
    val allExceptionsList: List<SchemeSelectableExceptionUi> = listOf(),
    val selectedExceptionsList: List<SchemeSelectableExceptionUi> = listOf(),
    val mode: DefaultPercentMode = DefaultPercentMode.SELF_SALES,
    val workerId: Long? = null,
    val schemeId: Long = 0L,
    val currency: String = "",
    val showBottomSheet: Boolean = false,
    val chipList: List<CategoryChipModel> = listOf()
)
