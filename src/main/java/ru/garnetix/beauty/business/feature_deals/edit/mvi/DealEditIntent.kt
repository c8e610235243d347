/*
 * Defines the closed set of messages a deal editing flow can receive. These are field edits
 * carrying raw text, picked image paths or gallery images, replacement category and service lists,
 * payload-free button and lifecycle signals, and an initial setup message. Being sealed, a `when`
 * over these types can be checked for exhaustiveness.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

sealed class DealEditIntent {
    data class OnPeriodTypeChanged(
        val type: DealPeriod
    ) : DealEditIntent()

    data class OnDealPeriodChanged(
        val period: CustomPeriod
    ) : DealEditIntent()

    data class OnNameChanged(
        val name: String
    ) : DealEditIntent()

    data class OnIconSelected(
        val path: String
    ) : DealEditIntent()

    data class OnGalleryAdded(
        val path: String
    ) : DealEditIntent()

    data class OnGalleryDeleted(
        val image: ImageUi
    ) : DealEditIntent()

    data class OnGalleryViewClicked(
        val image: ImageUi
    ) : DealEditIntent()

    data class OnDescriptionChange(
        val description: String
    ) : DealEditIntent()

    /**
     * The discount arrives as unparsed text, so any number conversion or validation happens
     * wherever the intent is handled.
     */
    data class OnDiscountChanged(
        val discount: String
    ) : DealEditIntent()

    data object OnCategoriesClicked : DealEditIntent()

    data class UpdateCategory(
        val categories: List<DealCategory>
    ) : DealEditIntent()

    data class UpdateServicesList(
        val servicesList: List<DealService>
    ) : DealEditIntent()

    data object OnRequirementsViewed : DealEditIntent()
    data object OnBackClick : DealEditIntent()
    data object OnSaveClick : DealEditIntent()
    /**
     * Unlike data objects, these plain objects print their class name plus a hash code from
     * toString. Each is still a singleton compared by identity.
     */
    object OnPublishClick : DealEditIntent()
    data object OnServicesClick : DealEditIntent()
    object OnSuccessfulPayment : DealEditIntent()
    object OnStartClick : DealEditIntent()
    object OnStopClick : DealEditIntent()

    data class InitData(
        val mode: DealEditMode,
        val dealId: Long,
        val deal: DealUi? = null
    ) : DealEditIntent()
}
