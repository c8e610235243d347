/*
 * Holds the remain screen's state and turns intents into state updates; InitParams, the only
 * branch handled, copies the given position into the state.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi.RemainIntent
import ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi.RemainState

class RemainViewModel : BaseMVIViewModel<RemainState, RemainIntent>() {

    override fun getInitialState(): RemainState = RemainState()

    override fun processIntents(intent: RemainIntent) {
        // Each intent gets its own coroutine on the IO dispatcher, so intents sent close together
        // are not guaranteed to finish in the order they were sent.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is RemainIntent.InitParams -> processInitParams(intent.position)
            }
        }
    }

    private fun processInitParams(position: Int) {
        updateStateImmediately {
            it.copy(position = position)
        }
    }

}
