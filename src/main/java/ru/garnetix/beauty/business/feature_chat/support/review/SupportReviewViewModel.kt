/*
 * Drives a support review screen in which each intent from the view runs in its own coroutine on
 * the IO dispatcher. Its handler either rebuilds the state through updateState or calls the
 * repository through safeApiCall and reacts on the view. InitParameters must come first, because
 * it sets the feedbackId that save and close force-unwrap and keeps the full option list in
 * optionsStore. Option taps and manager ratings change items inside the current lists before the
 * state is copied.
 */
package ru.garnetix.beauty.business.feature_chat.support.review

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.support.manager.ManagerReviewDialog
import ru.garnetix.beauty.business.feature_chat.support.review.mvi.SupportReviewIntent
import ru.garnetix.beauty.business.feature_chat.support.review.mvi.SupportReviewState

class SupportReviewViewModel : BaseMVIViewModel<SupportReviewState, SupportReviewIntent>() {

    override fun getInitialState() = SupportReviewState()

    override fun init() {

    }

    override fun processIntents(intent: SupportReviewIntent) {
        // Each intent gets a separate launch on a multi-threaded dispatcher, so handlers for
        // intents sent in quick succession may overlap.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SupportReviewIntent.InitParameters -> processInitParameters(intent)
                is SupportReviewIntent.ChangeRating -> processStartRate(intent)
                is SupportReviewIntent.EditText -> processUserText(intent.text)
                is SupportReviewIntent.OptionClick -> processOption(intent.option)
                is SupportReviewIntent.Close -> processClose()
                is SupportReviewIntent.UserClick -> processUser(intent.user)
                is SupportReviewIntent.ManagerRateResult -> processManagerResult(
                    intent.id,
                    intent.rating
                )
                is SupportReviewIntent.SaveClick -> processSave()
            }
        }
    }

    /**
     * The screen is dismissed as soon as the send succeeds, and the follow-up dialog or message is
     * shown afterwards.
     */
    private fun processSave() {
        // A null state sends nothing; otherwise the request is built from this one snapshot.
        state.value?.let { oldState ->
            safeApiCall(
                call = {
                    repository.apiSendFeedback(oldState.feedbackId!!, oldState.toRequest())
                },
                onSuccess = {
                    view?.mviBack(dismiss = true)
                    val updateFeedback = it.data
                    val rating = updateFeedback.rating
                    val link = updateFeedback.link
                    // A top rating with a store link offers to rate the app instead of a plain message
                    if (rating == 5 && link?.link != null) {
                        view?.showDialog(SupportReviewAppDialog.newInstance(link.link!!))
                    } else {
                        view?.showMessage(R.string.feedback_sent)
                    }

                },
                onError = {
                    onError(it)
                }
            )
        }
    }

    private suspend fun processManagerResult(id: Int, rating: Int) {
        // The rating is written into the existing user object, and the copy passes the same list
        // back. An unknown id changes nothing, but updateState still runs.
        val manager = state.value?.users?.find { it.id == id }
        manager?.rating = rating
        updateState { copy(users = users) }
    }

    private fun processUser(user: Feedback.User) {
        view?.showDialog(ManagerReviewDialog.newInstance(user))
    }

    /**
     * The screen is closed only when the removal succeeds; on failure onError handles it and the
     * screen stays open.
     */
    private fun processClose() {
        safeApiCall(
            call = {
                repository.apiRemoveFeedback(state.value?.feedbackId!!)
            },
            onSuccess = {
                view?.mviBack(dismiss = true)
            },
            onError = {
                onError(it)
            }
        )
    }


    private suspend fun processOption(option: Feedback.Option) {
        updateState {
            // The new flag is the inverse of the tapped option's flag, not the stored item's. If
            // no stored id matches, nothing flips, and null options become an empty list.
            options?.find { it.id == option.id }?.checked = !option.checked
            copy(
                options = options ?: emptyList()
            )
        }
    }

    private suspend fun processUserText(text: String) {
        updateState {
            copy(userText = text)
        }
    }

    /**
     * Only rating and the visible options are replaced, so userText and users carry over.
     */
    private suspend fun processStartRate(intent: SupportReviewIntent.ChangeRating) {
        updateState {
            copy(
                rating = intent.rating,
                options = getOptionForRating(intent.rating)
            )
        }
    }

    private suspend fun processInitParameters(intent: SupportReviewIntent.InitParameters) {
        updateState {
            val options = intent.feedback.options
            // фильтруем опции по rating для initial state.options, но не трогаем original optionsStore
            val filteredForCurrent = options.filter { o -> o.filters?.rating?.contains(intent.rating) == true }
            copy(
                optionsStore = options,
                feedbackId = intent.feedback.id,
                rating = intent.rating,
                options = filteredForCurrent,
                users = intent.feedback.users
            )
        }
    }
}
