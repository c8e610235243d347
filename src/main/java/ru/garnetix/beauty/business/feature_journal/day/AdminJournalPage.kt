/*
 * One day page of the admin journal: it fetches records for all workers on pageDate and decides
 * which workers appear. update() shows the progress bar and calls backgroundUpdate, which requests
 * records through the view model. On success it hides the error view and hands the data to
 * processResponse; on failure it shows the error view in place of the week grid.
 * updateWorkersVisibility rebuilds displayWorkers and sorts them by orderNumber, and
 * setupVisibility switches between the message and the grid.
 */
package ru.garnetix.beauty.business.feature_journal.day

import android.os.Bundle
import android.view.View

import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.DayModeRequest
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.R

class AdminJournalPage : AbsJournalPage(), View.OnClickListener {

    // ---------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page is its own click listener, and onClick reacts only to the schedule button.
        binding?.changeSchedule?.setOnClickListener(this)
    }

    // ---------------------------------------------------------------
    // Visibility helpers
    // ---------------------------------------------------------------

    override fun setupVisibility() {
        if (displayWorkers.isEmpty()) {
            binding?.messageText?.visibility = View.VISIBLE
            binding?.weekView?.visibility = View.GONE
        } else {
            binding?.messageText?.visibility = View.GONE
            binding?.weekView?.visibility = View.VISIBLE
        }
    }

    override fun hideVisibility() {
        binding?.weekView?.visibility = View.GONE
        binding?.messageText?.visibility = View.GONE
    }

    override fun onClick(view: View) {
        // Opens the schedule screen; nothing happens if the context is not a BaseActivity.
        if (view.id == R.id.change_schedule) {
            (context as? BaseActivity)?.let {
                it.findNavigation()?.changeFragment(R.id.nav_schedule)
            }
        }
    }

    // ---------------------------------------------------------------
    // Worker list management
    // ---------------------------------------------------------------

    private fun addNonWorked() {
        // Runs after sorting, so added workers follow the sorted ones in GlobalScope.workers
        // order. It walks all workers, not only checked ones, and stores a null journal entry for
        // each one it adds.
        if (!Preferences.getInstance().isShowActive) {
            GlobalScope.workers.forEach { worker ->
                if (!displayWorkers.contains(worker)) {
                    @Suppress("UNCHECKED_CAST")
                    (journalModel as MutableMap<Int, WorkerJournal?>)[worker.id] = null
                    displayWorkers.add(worker)
                }
            }
        }
    }

    override fun updateWorkersVisibility() {
        // Rebuilt on each call. For example, if checked workers are 1, 2 and 3 and only 1 and 3
        // have a start or end, the list is [1, 3] ordered by orderNumber. With show-active off,
        // worker 2 and any unchecked workers are then appended.
        displayWorkers = arrayListOf()

        GlobalScope.checkedWorkers.map { it.id }.forEach { workerID ->
            // Skip workers without a journal or with neither start nor end of the working day
            if (journalModel[workerID] == null || (journalModel[workerID]?.startJournal == null && journalModel[workerID]?.endJournal == null)) return@forEach
            val worker = BusinessUtils.findWorkerByID(workerID, GlobalScope.checkedWorkers)
            worker?.let { displayWorkers.add(it) }
            // Only journals that passed the filter above feed the time range.
            updateTimeRange(journalModel[workerID])
        }

        sortWorkers()
        if (!Preferences.getInstance().isShowActive) addNonWorked()
    }

    private fun sortWorkers() {
        if (displayWorkers.isEmpty()) return
        displayWorkers.sortWith { o1, o2 ->
            o1.orderNumber.compareTo(o2.orderNumber)
        }
    }

    // ---------------------------------------------------------------
    // Data loading
    // ---------------------------------------------------------------

    override fun update() {
        // With no workers loaded, no progress bar is shown and no request is sent.
        if (GlobalScope.workers.isEmpty()) return
        viewModel.showProgressBar()
        backgroundUpdate()
    }

    override fun backgroundUpdate() {
        // Without a pageDate no request is sent.
        pageDate?.let {
            viewModel.safeApiCall({
                Repository.getInstance().apiGetWorkersRecords(DayModeRequest(it, GlobalScope.workers), 3)
            }, { response ->
                viewModel.hideProgressBar()
                binding?.viewError?.visibility = View.GONE
                binding?.weekView?.visibility = View.VISIBLE
                processResponse(response.data)
            }, { throwable ->
                setupVisibility()
                binding?.refreshLayout?.isRefreshing = false
                val error = viewModel.getApiError(throwable)
                binding?.viewError?.visibility = View.VISIBLE
                binding?.weekView?.visibility = View.GONE
                binding?.viewError?.setError(error)
            })
        }
    }

    override fun onReloadView() {
        update()
    }
}
