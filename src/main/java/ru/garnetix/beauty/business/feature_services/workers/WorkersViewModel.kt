/*
 * Loads workers page by page from the repository, leaves out those already passed in as existing,
 * and gathers the rest in mWorkers for the dialog. setWorkers should run before the first load so
 * the filter applies. A load at offset 0 restarts the gathered list. onSaveClick turns the
 * selected ids back into worker objects, then publishes them and closes the dialog.
 */
package ru.garnetix.beauty.business.feature_services.workers

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.PagingRequest
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_services.R

class WorkersViewModel : BaseViewModel<WorkersView>(), WorkersVMInterface {

    private val mExistingWorkers = mutableListOf<Worker>()
    private val mWorkers = mutableListOf<Worker>()

    override fun init() { }

    override fun setWorkers(workers: List<Worker>) {
        // Appends, so calling this twice adds both sets of existing workers.
        mExistingWorkers.addAll(workers)
    }

    /**
     * The progress bar shows only until the first successful page, and this flag is also passed to
     * onPagingError.
     */
    private var mFirstLaunch: Boolean = true

    override fun load(limit: Int, offset: Int) {
        if (mFirstLaunch) getView()?.showProgressBar()

        val request = PagingRequest(limit, offset)

        safeApiCall(
            { repository.getWorkersApiCall(request.getParams()) },
            {
                runOnUi {
                    view?.hideProgressBar()
                    mFirstLaunch = false
                    // Offset 0 means the list is starting over, so the old rows are cleared
                    // instead of duplicated.
                    if (offset == 0) mWorkers.clear()
                    addWorkers(it.data.workers ?: mutableListOf())
                }
            },
            { onPagingError(it, mFirstLaunch) }
        )
    }

    // Skips workers that were already passed in as existing ones
    private fun addWorkers(workers: List<Worker>) {
        if (mExistingWorkers.isEmpty())
            mWorkers += workers
        else
            workers.forEach { if (!mExistingWorkers.contains(it)) mWorkers += it }

        view?.updateView(mWorkers)
        // Paging gets the size of this page, including skipped existing workers.
        view?.updatePaging(workers.size)
    }

    override fun onSaveClick(ids: List<Long>) {
        if (ids.isEmpty()) {
            view?.showMessage(R.string.empty_list)
        } else {
            val workers = mutableListOf<Worker>()

            // The result follows the order of ids; for example, ids [7, 3] give worker 7 then
            // worker 3, and an id not in mWorkers is dropped.
            ids.forEach { id ->
                mWorkers.forEach { if (id == it.id.toLong()) workers += it }
            }

            // The result is published before the dialog closes.
            view?.showAddEditFragment(workers)
            view?.closeDialog()
        }
    }

    override fun onNavBackClick() {
        view?.closeDialog()
    }
}
