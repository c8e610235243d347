/*
 * Defines the closed set of intents for the default-percent screen's MVI flow: data objects stand
 * for events with no payload, and data classes carry input values or exception lists. Because the
 * class is sealed, a `when` over these intents can cover every case without an else branch.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import java.util.ArrayList

import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel

sealed class DefaultPercentIntent {
    data object OnAddDefaultPercentClick : DefaultPercentIntent()
    data object GoToAddExceptions : DefaultPercentIntent()
    data object OnReadyClick : DefaultPercentIntent()
    data object OnBottomSheetDismiss : DefaultPercentIntent()
    data class OnPercentChange(val percent: String) : DefaultPercentIntent()
    /**
     * Declared with `java.util.ArrayList` rather than `List`, so callers must pass that concrete
     * type.
     */
    data class OnExceptionsUpdate(val updatedExceptions: ArrayList<SchemeSelectableExceptionUi>) :
        DefaultPercentIntent()

    data class OnExceptionClick(val exception: SchemeSelectableExceptionUi) : DefaultPercentIntent()
    data class OnExceptionDelete(val exception: SchemeSelectableExceptionUi) : DefaultPercentIntent()
    data class OnDeleteExceptions(val exceptionsList: List<SchemeSelectableExceptionUi>) :
        DefaultPercentIntent()

    /**
     * Carries the screen's starting state. The percent is an `Int` here, while later edits arrive
     * as `String` through `OnPercentChange`.
     */
    data class InitValues(
        val defaultPercent: Int,
        val mode: DefaultPercentMode,
        val workerId: Long,
        val schemeId: Long,
        val exceptionsList: List<SchemeSelectableExceptionUi>,
        val categoriesList: List<CategoryChipModel>
    ) : DefaultPercentIntent()

    data object GoBackWithResult : DefaultPercentIntent()
    /**
     * The nullable `percent` and `money` let an update carry either value, both or neither.
     */
    data class OnUpdateExceptions(
        val exceptionsList: List<SchemeSelectableExceptionUi>,
        val percent: String?,
        val money: String?,
    ) : DefaultPercentIntent()

    data object FilterSelectedSchemes : DefaultPercentIntent()
}
