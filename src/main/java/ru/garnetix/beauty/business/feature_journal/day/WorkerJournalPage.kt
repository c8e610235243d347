/*
 * Displays one worker's working day as a page inside WorkerDayModeFragment, copying that
 * fragment's worker before the base setup runs. The base class's worker list and displayed workers
 * are narrowed to this single worker. Records for pageDate are loaded through
 * GetWorkerRecordsUseCase and handed to processResponse, or the error view is shown on failure.
 * For a freelancer on a free day, a message replaces the week view, and the change-schedule button
 * opens the schedule screen.
 */
package ru.garnetix.beauty.business.feature_journal.day

import android.os.Bundle
import android.view.View
import ru.garnetix.beauty.business.common._domain._journal.GetWorkerRecordsUseCase
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_journal.R

/**
 * Страница с рабочей суткой сотрудника
 */
class WorkerJournalPage : AbsJournalPage(), View.OnClickListener {

    private var worker: Worker? = null

    /**
     * The use case is created on the first backgroundUpdate.
     */
    private val getWorkerRecordsUseCase by lazy {
        GetWorkerRecordsUseCase(Repository.instance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Берём сотрудника из родительского фрагмента
        worker = (parentFragment as WorkerDayModeFragment?)?.worker
        binding?.changeSchedule?.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun readWorkers(): ArrayList<Worker> {
        val workers = ArrayList<Worker>()
        // With no worker, the list stays empty.
        worker?.let { workers += it }
        return workers
    }

    override fun initWorkerDayView() {
        binding?.weekView?.setShowHeaderRow(false)

        super.initWorkerDayView()
    }

    /**
     * Настройка вьюхи
     */
    override fun setupVisibility() {
        // The message shows only for a freelancer on a free day; every other case shows the week
        // view.
        if (project.isFreelancer && isFreeDay) {
            // выходной
            binding?.messageText?.visibility = View.VISIBLE
            binding?.weekView?.visibility = View.GONE
        } else {
            binding?.messageText?.visibility = View.GONE
            binding?.weekView?.visibility = View.VISIBLE
        }
    }

    override fun hideVisibility() {
        binding?.weekView?.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_schedule -> {
                context?.findNavigation()?.changeFragment(R.id.nav_schedule)
            }
        }
    }

    override fun updateWorkersVisibility() {
        displayWorkers = ArrayList()

        worker?.let {
            displayWorkers.add(it)

            // A null entry keyed by the worker's id is seeded only when the model is empty, so
            // existing entries are kept.
            if (journalModel.isEmpty()) {
                journalModel[it.id] = null
            }
        }
    }

    /**
     * Обновляет данные на вьюхе
     */
    override fun backgroundUpdate() {
        // When pageDate is null, no request is made and the progress bar from update stays as it
        // is.
        pageDate?.let { time ->
            viewModel.safeApiCall({
                // A missing worker sends id 0.
                getWorkerRecordsUseCase(time, worker?.id ?: 0)
            }, { response ->
                viewModel.hideProgressBar()
                binding?.viewError?.visibility = View.GONE
                binding?.weekView?.visibility = View.VISIBLE

                processResponse(response.data)
            }, { error ->
                setupVisibility()
                binding?.refreshLayout?.isRefreshing = false
                binding?.weekView?.visibility = View.GONE

                val restError = viewModel.getApiError(error)
                binding?.viewError?.visibility = View.VISIBLE
                binding?.viewError?.setError(restError)

            })
        }
    }

    override fun update() {
        // The progress bar shown here is hidden in the success callback of backgroundUpdate.
        viewModel.showProgressBar()
        backgroundUpdate()
    }

    override fun onReloadView() {
        update()
    }

}
