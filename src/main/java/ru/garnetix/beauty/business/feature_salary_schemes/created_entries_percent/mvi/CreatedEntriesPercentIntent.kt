/*
 * Defines, as a sealed class, the closed set of events this MVI feature accepts, so a handler can
 * match them exhaustively in a when expression. Actions without payload are data objects. Events
 * that carry input are data classes holding the entered text, the switch state or the data to
 * apply.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi

import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData

sealed class CreatedEntriesPercentIntent {
    data object OnServicesPercentClick : CreatedEntriesPercentIntent()

    data object OnServicePercentDialogCancel : CreatedEntriesPercentIntent()

    /**
     * The percent arrives as raw nullable text rather than a number, so the handler of this intent
     * must parse it and deal with null or invalid input.
     */
    data class OnConfirmEditServicesPercent(val servicesPercent: String?) : CreatedEntriesPercentIntent()


    data object OnGoodsPercentClick : CreatedEntriesPercentIntent()

    data object OnGoodsPercentDialogCancel : CreatedEntriesPercentIntent()

    data class OnPercentSwitchChecked(val switchChecked: Boolean) : CreatedEntriesPercentIntent()

    data class OnConfirmEditGoodsPercent(val goodsPercent: String?) : CreatedEntriesPercentIntent()



    data object OnReadyClick : CreatedEntriesPercentIntent()

    data class OnServicesSwitchChecked(val switchChecked: Boolean) : CreatedEntriesPercentIntent()

    data class OnGoodsSwitchChecked(val switchChecked: Boolean) : CreatedEntriesPercentIntent()

    data class OnIgnoreMasterSwitchChecked(val ignore: Boolean) : CreatedEntriesPercentIntent()

    data object OnUseClientDiscountInServicesClicked : CreatedEntriesPercentIntent()

    data object OnUseClientDiscountInGoodsClicked : CreatedEntriesPercentIntent()

    data object OnUserClicked : CreatedEntriesPercentIntent()

    /**
     * Carries a whole CreatedEntriesData value, not the single-field changes of the intents above.
     */
    data class InitValues(val createdEntriesData: CreatedEntriesData) : CreatedEntriesPercentIntent()

    data class UpdateWorker(val worker: Permission) : CreatedEntriesPercentIntent()

    data class UpdateCreatedEntriesData(
        val createdEntriesData: CreatedEntriesData
    ): CreatedEntriesPercentIntent()
}
