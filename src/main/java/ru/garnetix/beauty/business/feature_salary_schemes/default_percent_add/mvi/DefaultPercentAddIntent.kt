/*
 * Lists every event the exceptions-adding screen can send, as one sealed hierarchy, so a `when`
 * over DefaultPercentAddIntent can be checked for exhaustiveness. Events with no payload are data
 * objects; the others are data classes carrying the lists, chip, query or values they report.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

sealed class DefaultPercentAddIntent {

    /**
     * Brings the full exception list, the DefaultPercentMode and the category chips together in
     * one event.
     */
    data class InitValues(
        val allExceptions: List<SchemeSelectableExceptionUi>,
        val defaultPercentMode: DefaultPercentMode,
        val categoriesList: List<CategoryChipModel>,
        ) : DefaultPercentAddIntent()

    data object GoBackWithResult: DefaultPercentAddIntent()

    data object OnResetClick: DefaultPercentAddIntent()
    data object SelectAll: DefaultPercentAddIntent()

    data class OnChipClicked(
        val clickedFilter: CategoryChipModel
    ) : DefaultPercentAddIntent()

    data class OnSearchQueryChanged(
        val query: String
    ) : DefaultPercentAddIntent()

    data class OnExceptionClick(
        val exception: SchemeSelectableExceptionUi,
    ) : DefaultPercentAddIntent()

    /**
     * percent and money are nullable strings, so either may be absent, and both stay unparsed
     * text.
     */
    data class OnUpdateExceptions(
        val exceptionsList: List<SchemeSelectableExceptionUi>,
        val percent: String?,
        val money: String?
    ) : DefaultPercentAddIntent()
}
