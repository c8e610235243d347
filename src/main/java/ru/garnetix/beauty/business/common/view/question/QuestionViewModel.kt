/*
 * Keeps the state of a yes/no feedback prompt on top of BaseMVIViewModel. A SetEffort intent
 * stores the chosen effort in selectedItem and in the MVI state. A Send intent reads that effort
 * back to build a QuestionRequest for the repository.
 */
package ru.garnetix.beauty.business.common.view.question

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.QuestionRequest
import ru.garnetix.beauty.business.common.view.question.mvi.QuestionIntent
import ru.garnetix.beauty.business.common.view.question.mvi.QuestionState

class QuestionViewModel : BaseMVIViewModel<QuestionState, QuestionIntent>() {

    /**
     * Mirrors the last effort passed through SetEffort and starts empty. It is set at once, while
     * the state copy is made inside a launched coroutine.
     */
    val selectedItem = MutableStateFlow("")

    override fun getInitialState(): QuestionState {
        return QuestionState(null)
    }

    override fun processIntents(intent: QuestionIntent) {
        when (intent) {
            is QuestionIntent.SetEffort -> {
                selectedItem.value = intent.effort
                setEffort(intent.effort)
            }
            is QuestionIntent.Send -> send(intent.text)
        }
    }

    fun send(text: String) {
        // Only an effort of exactly "yes" sends the text as a suggestion. Any other value sends it
        // as a blocker, and the initial null state becomes effort "no": before any SetEffort the
        // request is QuestionRequest(effort = "no", blocker = text).
        safeApiCall(
            call = {
                        val request = if (state.value?.effort == "yes") {
                            QuestionRequest(effort = state.value?.effort ?: "yes", suggestion = text)
                        } else {
                            QuestionRequest(effort = state.value?.effort ?: "no", blocker = text)
                        }
                repository.apiFeedback(request)
            },
            onSuccess = {

            },
            onError = {

            }
        )
    }

    fun setEffort(effort: String) {
        viewModelScope.launch {
            updateState { it.copy(effort = effort) }
        }
    }
}
