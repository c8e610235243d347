/*
 * Holds one immutable snapshot of the screen: chips, all exceptions, the subset shown, mode,
 * currency and search query.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

/**
 * Every field has a default, so DefaultPercentAddState() starts empty in SELF_SERVICES_EXCEPTIONS
 * mode.
 */
data class DefaultPercentAddState(
    val chipList: List<CategoryChipModel> = emptyList(),
    val allExceptionsList: List<SchemeSelectableExceptionUi> = emptyList(),
    val showedExceptions: List<SchemeSelectableExceptionUi> = emptyList(),
    val mode: ExceptionsScreenMode = ExceptionsScreenMode.SELF_SERVICES_EXCEPTIONS,
    val currency: String = "",
    val query: String = ""
)
