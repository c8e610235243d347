package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

/** Update at init: stops loading, sets the mode and whether the photo requirements were viewed. */
internal class InitDataModeUpdate(
    private val mode: DealEditMode,
    private val viewModel: DealEditViewModel,
) {
    operator fun invoke(state: DealEditState): DealEditState {
        // Arguments are positional and must follow the DealEditState constructor order; false ends
        // loading and the deal is kept.
        return state.copy(
            false,
            state.deal,
            mode,
            viewModel.repository.getDealPhotoRequirementsViewed(),
        )
    }
}
