/*
 * Holds the state of the manager rating dialog and turns its intents into state updates and
 * navigation results. InitParameters copies the manager's id, image, name and rating into state.
 * ChangeRating shows the chosen rating, waits, then returns the manager id and rating as a
 * fragment result. Close goes back without a result, and each intent runs in its own coroutine on
 * Dispatchers.IO.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewIntent
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewIntent.ChangeRating
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewIntent.Close
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewIntent.InitParameters
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewState

class ManagerReviewViewModel :
    BaseMVIViewModel<ManagerReviewState, ManagerReviewIntent>() {

    override fun getInitialState(): ManagerReviewState = ManagerReviewState()

    /**
     * Holds only the latest ChangeRating job. The previous job is cancelled before the next one
     * launches, so if the user picks 3 and then 5 within the pause, the first job is cancelled
     * while in delay and only rating 5 is sent back.
     */
    private var rateJob: Job? = null

    override fun processIntents(intent: ManagerReviewIntent) {
        if (intent is ChangeRating) rateJob?.cancel()
        val job = viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is InitParameters -> processInitParameters(intent)
                is ChangeRating -> processStartRate(intent)
                is Close -> processClose()
            }
        }
        if (intent is ChangeRating) rateJob = job
    }

    override fun init() {
        //nothing
    }

    private fun processClose() {
        // Unlike the rating path, no result key or bundle is passed here.
        view?.mviBack(dismiss = true)
    }

    private suspend fun processStartRate(intent: ChangeRating) {

        updateState {
            it.copy(
                managerRating = intent.rating
            )
        }

        // Short pause so the chosen rating is visible before the dialog closes
        delay(700)

        view?.mviBack(
            "FRAGMENT_RESULT_MANAGER_RATING",
            Bundle().apply {
                // Sends 0 as the id when state.value?.managerId evaluates to null.
                putInt("BUNDLE_KEY_MANAGER_ID", state.value?.managerId ?: 0)
                putInt("BUNDLE_KEY_RATING", intent.rating)
            }
        )
    }

    private suspend fun processInitParameters(intent: InitParameters) {
        updateState {
            it.copy(
                managerId = intent.user.id,
                managerImage = intent.user.icon,
                managerName = intent.user.name,
                managerRating = intent.user.rating
            )
        }
    }
}
