package ru.garnetix.beauty.business.feature_company_profile.desription

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_company_profile.desription.mvi.DescriptionEditIntent
import ru.garnetix.beauty.business.feature_company_profile.desription.mvi.DescriptionEditState

class DescriptionViewModel : BaseMVIViewModel<DescriptionEditState, DescriptionEditIntent>() {

    override fun getInitialState() = DescriptionEditState()

    val project = Repository.getInstance().getCheckedProject()

    /**
     * Every intent starts its own coroutine on the IO dispatcher; .let { } drops the Job so the
     * function returns Unit.
     */
    override fun processIntents(intent: DescriptionEditIntent): Unit = viewModelScope.launch(Dispatchers.IO) {
        when (intent) {
            is DescriptionEditIntent.DescriptionChanged -> processDescriptionChanged(intent.description)
            is DescriptionEditIntent.OnReadyClick -> processOnReadyClick()
        }
    }.let { }

    private suspend fun processDescriptionChanged(description: String) = updateState { copy(description = description) }

    private suspend fun processOnReadyClick() {
        view?.mviBack("FRAGMENT_RESULT_DESCRIPTION_EDIT", Bundle().apply {
            // Sends whatever description the state holds when Ready is pressed, under the key the
            // fragment used for its argument.
            putString("BUNDLE_KEY_DESCRIPTION", state.value?.description)
        })
    }
}
