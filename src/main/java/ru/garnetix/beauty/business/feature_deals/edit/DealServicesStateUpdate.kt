/*
 * Builds a new edit state from a loaded deal and services response, replacing the deal's service
 * list with the converted services and setting the mode and the repository's photo-requirements
 * flag.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.toDealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.toDealUi

/** Fills the state with the loaded deal and its services. */
internal class DealServicesStateUpdate(
    private val dealResponse: DealResponse,
    private val servicesResponse: ServicesResponse,
    private val viewModel: DealEditViewModel,
    private val mode: DealEditMode,
) {
    operator fun invoke(state: DealEditState): DealEditState {
        val deal = dealResponse.data.toDealUi()
        // The cast throws ClassCastException if data is of any other type; null services become an
        // empty list.
        val services = (servicesResponse.data as ServicesResponse.Data)
            .services
            ?.map { it.toDealService(servicesResponse) }
            .orEmpty()
        // Arguments are positional, so they follow DealEditState's parameter order; any later
        // state fields are kept from the incoming state.
        return state.copy(
            false,
            deal.copy(serviceList = services),
            mode,
            viewModel.repository.getDealPhotoRequirementsViewed(),
        )
    }
}
