/*
 * Holds the worker list for the workers filter and the worker already chosen. The screen sets
 * startArgs and then calls init, which reads that worker. loadWorkers fetches every worker with an
 * empty parameter map, keeps the result in workers and posts the same list to providerWorkers for
 * observers.
 */
package ru.garnetix.beauty.business.feature_services.filter.workers

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

class WorkersViewModel : BaseViewModel<WorkersView>(), WorkersViewModelInterface {

    var providerWorkers = MutableLiveData<List<Worker>>(listOf())
    var startArgs: Bundle? = null
    var workers: List<Worker> = listOf()
    var checkedWorker : Worker? = null

    override fun init() {
        startArgs?.let {
            // Needs startArgs set before init; without arguments, checkedWorker keeps its previous
            // value.
            checkedWorker = it.getParcelable("worker")
        }
    }

    /**
     * A response with null workers is stored and posted as an empty list.
     */
    override fun loadWorkers() {
        showProgressBar()
        safeApiCall(
            call = { repository.getWorkersApiCall(emptyMap()) },
            onSuccess = { response ->
                workers = response.data.workers ?: listOf()
                providerWorkers.postValue(workers)
                hideProgressBar()
            },
            onError = { onGlobalError(it) }
        )
    }
}
