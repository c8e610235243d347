/*
 * Holds the deal edit screen's state, starting in loading with an empty deal and UNSETTED mode.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

data class DealEditState(
    val isLoading: Boolean = true,
    val deal: DealUi = DealUi(),
    val mode: DealEditMode = DealEditMode.UNSETTED,
    val photoRequirementsViewed: Boolean = true
)
