package ru.garnetix.beauty.business.feature_company_profile.desription

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_company_profile.desription.mvi.DescriptionEditIntent
import ru.garnetix.beauty.business.feature_company_profile.desription.mvi.DescriptionEditState

class DescriptionViewModel : BaseMVIViewModel<DescriptionEditState, DescriptionEditIntent>() {

    override fun getInitialState() = DescriptionEditState()

    val project = Repository.getInstance().getCheckedProject()

    /**
     * Every intent starts its own coroutine on the IO dispatcher; handlers run one at a time in
     * the order the intents arrive.
     */
    override fun processIntents(intent: DescriptionEditIntent) {
        launchInOrder {
            when (intent) {
                is DescriptionEditIntent.DescriptionChanged -> processDescriptionChanged(intent.description)
                is DescriptionEditIntent.OnReadyClick -> processOnReadyClick()
            }
        }
    }

    private suspend fun processDescriptionChanged(description: String) = updateState { copy(description = description) }

    private suspend fun processOnReadyClick() {
        // The last text set, which state.value may not hold yet: it is posted to the main thread.
        var description: String? = null
        updateState { description = it.description; it }
        view?.mviBack("FRAGMENT_RESULT_DESCRIPTION_EDIT", Bundle().apply {
            // Sends the description the state holds when Ready is pressed, under the key the
            // fragment used for its argument.
            putString("BUNDLE_KEY_DESCRIPTION", description)
        })
    }
}
