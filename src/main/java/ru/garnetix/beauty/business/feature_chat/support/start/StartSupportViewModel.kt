/*
 * Runs each support-start intent in its own IO coroutine in viewModelScope. InitParameters stores
 * the feedback in state. ChangeRating records the rating, waits, then opens the review dialog and
 * goes back. Close removes the stored feedback through the repository, then goes back. Only the
 * latest ChangeRating job is kept, so a newer rating cancels a pending one. InitParameters must
 * set feedback before Close runs.
 */
package ru.garnetix.beauty.business.feature_chat.support.start

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.feature_chat.support.review.SupportReviewDialog
import ru.garnetix.beauty.business.feature_chat.support.start.mvi.StartSupportIntent
import ru.garnetix.beauty.business.feature_chat.support.start.mvi.StartSupportState

class StartSupportViewModel : BaseMVIViewModel<StartSupportState, StartSupportIntent>() {

    override fun getInitialState() = StartSupportState()

    override fun init() = Unit

    private var rateJob: Job? = null

    override fun processIntents(intent: StartSupportIntent) {
        // Cancelling the earlier rating job means only the last rating chosen within the 700 ms
        // pause opens the dialog.
        if (intent is StartSupportIntent.ChangeRating) rateJob?.cancel()
        val job = viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is StartSupportIntent.ChangeRating -> processStartRate(intent)
                is StartSupportIntent.Close -> processClose()
                is StartSupportIntent.InitParameters -> processInitParameters(intent)
            }
        }
        if (intent is StartSupportIntent.ChangeRating) rateJob = job
    }

    private fun processClose() {
        safeApiCall({
            // Throws when InitParameters has not set feedback.
            val feedbackId = state.value?.feedback?.id!!
            repository.apiRemoveFeedback(feedbackId)
        }, {
            view?.mviBack(dismiss = true)
        }, {
            onError(it)
        })
    }

    private suspend fun processStartRate(intent: StartSupportIntent.ChangeRating) {
        updateState {
            it.copy(rating = intent.rating)
        }
        // A cancel during this delay stops both the dialog and the back navigation.
        delay(700L)

        view?.showDialog(
            SupportReviewDialog.newInstance(state.value?.feedback, intent.rating)
        )

        view?.mviBack(dismiss = true)
    }

    private suspend fun processInitParameters(intent: StartSupportIntent.InitParameters) {
        updateState {
            it.copy(feedback = intent.feedback)
        }
    }
}
