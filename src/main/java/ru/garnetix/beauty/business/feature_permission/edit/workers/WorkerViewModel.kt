/*
 * Loads workers page by page into one growing list, tracks the chosen worker id, and returns the
 * chosen worker to the view on save. readArguments seeds the id. The view observes both LiveData
 * fields, and setWorker takes its id from the posted list by position.
 */
package ru.garnetix.beauty.business.feature_permission.edit.workers

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.PagingRequest
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_permission.R

class WorkerViewModel : BaseViewModel<WorkersView>(), WorkersVMInterface {

    private var mFirstLaunch = true
    private var workers = arrayListOf<Worker>()

    val providerWorkers: MutableLiveData<ArrayList<Worker>> = MutableLiveData(arrayListOf())

    var providerWorkerId: MutableLiveData<Int?> = MutableLiveData(0)

    override fun readArguments(arguments: Bundle?) {
        // Without arguments the id is 0, which onSaveClick treats as no choice.
        providerWorkerId.value = arguments?.getInt("worker_id") ?: 0
    }

    override fun init() {
        providerWorkerId.postValue(providerWorkerId.value)
    }

    override fun setWorker(position: Int) {
        providerWorkerId.postValue(providerWorkers.value?.get(position)?.id)
    }

    override fun load(limit: Int, offset: Int) {

        // Only the first load shows the progress bar. mFirstLaunch is cleared after the first
        // success and is passed to onPagingError.
        if (mFirstLaunch) {
            getView()?.showProgressBar()
        }

        val request = PagingRequest(limit, offset)

        safeApiCall(
            { repository.getWorkersApiCall(request.getParams()) },
            {
                runOnUi {

                    getView()?.hideProgressBar()
                    mFirstLaunch = false

                    val newWorkers = (it.data as WorkersResponse.WorkersData).workers ?: arrayListOf()
                    // Pages are appended: after offsets 0 and 20 each return 20 workers, the list
                    // holds 40.
                    workers.addAll(newWorkers)

                    providerWorkers.postValue(workers)

                    // Passes this page's count, such as 20, not the running total.
                    getView()?.updatePaging(newWorkers.size)
                }
            }, { onPagingError(it, mFirstLaunch) })
    }

    override fun onSaveClick() {
        val nobody = providerWorkerId.value
        // Only an id of exactly 0 shows the message. Any other id, or null, goes to selectWorker,
        // which receives null when no loaded worker has that id.
        if (nobody == null || nobody != 0) {
            getView()?.selectWorker(workers.firstOrNull { worker ->
                worker.id == (providerWorkerId.value ?: 0)
            })
        } else {
            getView()?.showMessage(R.string.text_source_not_choosed)
        }

    }
}
