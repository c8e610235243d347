/*
 * Loads workers page by page, drops those already passed in, and turns selected ids back into
 * worker objects. setWorkers must run before loading so the exclusion list is ready. Each
 * successful page goes through addWorkers, which sends the whole accumulated list and the raw page
 * size to the view.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workers

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.PagingRequest
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

/***
 * ViewModel для работы с списком сотрудников
 */
class WorkersViewModel : BaseViewModel<WorkersView>(), WorkersVMInterface {

    private val mExistingWorkers: MutableList<Worker> = ArrayList()
    private val mWorkers: MutableList<Worker> = ArrayList()
    /**
     * This stays true until the first successful page, so the progress bar and first-launch error
     * handling apply only until then.
     */
    private var mFirstLaunch = true

    override fun init() {
    }

    override fun setWorkers(workers: List<Worker>) {
        mExistingWorkers.addAll(workers)
    }

    override fun load(limit: Int, offset: Int) {
        if (mFirstLaunch) view?.showProgressBar()
        val request = PagingRequest(limit, offset)
        val query = getRepository().getWorkersApiCall(request.params)
        executeQuery(query, { response: WorkersResponse? ->
            if (response!!.isError)
                onPagingError(response.error, mFirstLaunch)
            else {
                view?.hideProgressBar()
                mFirstLaunch = false
                // A page at offset 0 starts the list over, so reloading from the top does not
                // duplicate workers.
                if (offset == 0) mWorkers.clear()
                addWorkers(response.data.workers)
            }
        }) {
            onPagingError(it, mFirstLaunch)
        }
    }


    /**
     * The result follows the order of the ids, and an id with no loaded worker is skipped.
     * Example: ids [7, 3] with workers 3 and 7 loaded give workers [7, 3].
     */
    override fun onSaveClick(ids: List<Long>) {
        if (ids.isEmpty()) view?.showMessage(R.string.empty_list)
        else {
            val list: MutableList<Worker> = ArrayList()
            for (id in ids)
                for (worker in mWorkers)
                    if (id == worker.id) list.add(worker)
            view?.showAddEditFragment(list)
            view?.closeDialog()
        }
    }

    override fun onNavBackClick() {
        view?.closeDialog()
    }

    private fun addWorkers(workers: MutableList<Worker>) {
        if (mExistingWorkers.isEmpty()) mWorkers.addAll(workers)
        else {
            for (worker in workers) {
                // Exclusion relies on the equals of Worker, not on comparing ids.
                if (!mExistingWorkers.contains(worker)) mWorkers.add(worker)
            }
        }
        view?.updateView(mWorkers)
        // The page size is counted before exclusion, so excluded workers still count toward
        // paging.
        view?.updatePaging(workers.size)
    }

}
