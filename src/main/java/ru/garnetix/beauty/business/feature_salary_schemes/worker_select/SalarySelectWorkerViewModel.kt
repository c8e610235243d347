/*
 * Lets the user pick workers from a loaded list, filter them by name and send the selected ones
 * back to the caller as a fragment result. Each intent goes through processIntents to one handler.
 * The full loaded list is kept in allWorkers, while the state's workerList holds only what the
 * current search shows. Search and click both update these lists, so a selection survives
 * filtering.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SalarySelectWorkerIntent
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SalarySelectWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

class SalarySelectWorkerViewModel : BaseMVIViewModel<SalarySelectWorkerState, SalarySelectWorkerIntent>() {

    override fun getInitialState(): SalarySelectWorkerState = SalarySelectWorkerState()

    /**
     * Full list from the last successful load. Search filters it and Ready reads the selection
     * from it, so it must stay in step with workerList whenever a selection changes.
     */
    private var allWorkers: List<SchemeWorkerUi> = emptyList()

    override fun processIntents(intent: SalarySelectWorkerIntent) {
        // Intents run on the IO dispatcher one at a time, in the order they were sent.
        launchInOrder {
            when (intent) {
                is SalarySelectWorkerIntent.LoadWorkers -> processLoadWorkers()
                is SalarySelectWorkerIntent.OnWorkerClick -> processOnWorkerClick(intent.worker)
                is SalarySelectWorkerIntent.OnReadyClick -> processOnReadyClick()
                is SalarySelectWorkerIntent.OnSearchChange -> processOnSearchChange(intent.query)
            }
        }
    }

    private suspend fun processOnSearchChange(query: String) {
        updateState {
            // Matching ignores case, so "ann" matches "Anna". A non-empty query filters the full
            // list from the last load.
            val newState = if (query.isNotEmpty()) {
                it.copy(
                    searchQuery = query,
                    workerList = allWorkers.filter { worker -> worker.name.lowercase().contains(query.lowercase()) }
                )
            } else {
                // An empty query brings back the full list from the last load.
                it.copy(searchQuery = query, workerList = allWorkers)
            }

            newState
        }
    }

    private suspend fun processOnReadyClick() {
        // The caller must listen for FRAGMENT_RESULT_SELECTED_WORKERS and read the list from
        // BUNDLE_KEY_SELECTED_WORKERS.
        view?.mviBack("FRAGMENT_RESULT_SELECTED_WORKERS", Bundle().apply {
            // All selected workers are returned, including those hidden by the search. If there is
            // no state yet, the key holds null.
            putParcelableArrayList("BUNDLE_KEY_SELECTED_WORKERS", state.value?.let { allWorkers.filter { it.isSelected } }?.let { ArrayList(it) })
        })
    }

    private suspend fun processOnSelectAllClick() {
        allWorkers.map { it.copy(isSelected = true) }
        updateState { state -> state.copy(workerList = state.workerList.map { it.copy(isSelected = true) }) }
    }

    private suspend fun processOnClearAllClick() {
        allWorkers.map { it.copy(isSelected = false) }
        updateState { state -> state.copy(workerList = state.workerList.map { it.copy(isSelected = false) }) }
    }

    /**
     * Builds the UI items from the response with nothing selected, and a missing list gives an
     * empty one. The shown list is set from a separate coroutine on the IO dispatcher, outside the
     * ordered intent queue.
     */
    private suspend fun processLoadWorkers() = safeApiCall(
        call = { Repository.getInstance().apiLoadWorkers(2) },
        onSuccess = {
            allWorkers = (it.data as WorkersResponse.WorkersData).workers?.map {
                // The name is the first non-null of username, name and surname. A worker with only
                // a surname shows that surname, and one with none shows an empty string.
                SchemeWorkerUi(
                    id = it.id.toLong(),
                    name = it.username ?: it.name ?: it.surname ?: "",
                    category = it.post.toString(),
                    icon = it.icon ?: "",
                    isSelected = false
                )
            } ?: arrayListOf()
            viewModelScope.launch(Dispatchers.IO) { updateState { loadingState -> loadingState.copy(workerList = allWorkers) } }
        },
        onError = { onError(it) }
    )

    // Only the clicked worker keeps a selection; all others are reset
    private suspend fun processOnWorkerClick(worker: SchemeWorkerUi) {
        // The match is looked up in the list on screen, so a worker not shown there leaves the
        // selection unchanged.
        val selected = state.value?.workerList?.firstOrNull { it.id == worker.id }
        if (selected != null) {
            // The new flag comes from the clicked worker passed in, not from the stored copy.
            // Clicking a worker whose flag is true clears it, which leaves nothing selected.
            allWorkers = allWorkers.map { it.copy(isSelected = false) }.update(selected, worker.copy(isSelected = !worker.isSelected))
            updateState { stateState -> stateState.copy(workerList = (stateState.workerList.map { it.copy(isSelected = false) }.update(selected, worker.copy(isSelected = !worker.isSelected)))) }
        }
    }

}
