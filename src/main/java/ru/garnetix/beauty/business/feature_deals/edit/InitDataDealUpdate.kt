/*
 * Wraps DealServicesStateUpdate so the loaded deal and services are written into the view model's
 * state through one updateState call.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode

/** Applies the loaded deal and services to the view model state. */
internal class InitDataDealUpdate(
    private val viewModel: DealEditViewModel,
    private val dealResponse: DealResponse,
    private val servicesResponse: ServicesResponse,
    private val mode: DealEditMode,
) {
    suspend fun run() {
        // Built on each run, so every call reads the repository's photo-requirements flag afresh.
        val update = DealServicesStateUpdate(dealResponse, servicesResponse, viewModel, mode)
        viewModel.updateState { update(it) }
    }
}
