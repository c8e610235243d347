package ru.garnetix.beauty.business.feature_deals.edit

/** Loads the services for the deal being edited. */
internal class InitDataServicesLoad(
    private val viewModel: DealEditViewModel,
    private val dealId: Long,
) {
    /**
     * Passes no service ids; the edited deal's own id is sent as dealExclude.
     */
    suspend operator fun invoke() = viewModel.getServicesUseCase(
        servicesId = emptyList(),
        dealExclude = dealId,
    )
}
