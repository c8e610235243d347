/*
 * Shows one worker's journal by day. The worker comes from the arguments, or from saved state, and
 * if there is none the current worker from GlobalScope is used instead. Each time the base class
 * sets up or pages its date range, the worker's per-day intensity for startDate to endDate is
 * requested and written into the matching tab models, and then update() is called. onViewCreated
 * builds data from selectedDate only when the adapter is empty; otherwise it just shows the
 * existing pager and tabs.
 */
package ru.garnetix.beauty.business.feature_journal.day

import android.os.Bundle
import android.view.View
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.R

class WorkerDayModeFragment : AbsDayMode(), ErrorView.ErrorListener {

    /**
     * A null worker falls back to GlobalScope.currentWorker() for requests and saving, and makes
     * isFragmentInit return false.
     */
    var worker: Worker? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.entries)
        sendViewToAnalyitics()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            worker = arguments?.getParcelableExtra("worker", Worker::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before the adapter-count check below, so the restored worker and base state
        // are in place before deciding whether to load.
        savedInstanceState?.let {
            onRestoreState(it)
        }

        tabAdapter.hasIntensity = true

        // Zero pages means nothing is loaded yet, so data is built from selectedDate; otherwise
        // the pager is shown again and only the tabs are set up.
        if (adapter?.count == 0) {
            initData(selectedDate)
        } else {
            binding?.pagerJournalDay?.visibility = View.VISIBLE
            setupTabLayout()
        }
    }

    override fun onRestoreState(savedState: Bundle) {
        worker = savedState.getParcelableExtra("worker", Worker::class.java)
        super.onRestoreState(savedState)
    }

    /**
     * Сохраняет состояние фрагмента.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // When no worker was passed, the current worker is saved, so after a restore the fragment
        // holds an explicit worker.
        outState.putParcelable("worker", worker ?: GlobalScope.currentWorker())
        super.onSaveInstanceState(outState)
    }

    /**
     * Отправляем статистику на просмотр страницы.
     */
    private fun sendViewToAnalyitics() {

        val project = Repository.instance.checkedProject
        // The admin and master views exclude each other, but the freelancer view is sent in
        // addition, so a freelancer project sends two views.
        if (project.isNeedBuildAdminJournal) {
            AnalyticsHelper.sendView("Журнал: день, администратор", this)
        } else {
            AnalyticsHelper.sendView("Журнал: день, мастер", this)
        }

        if (project.isFreelancer) {
            AnalyticsHelper.sendView("Журнал: день, фрилансер", this)
        }

    }

    private fun initData(date: String?) {
        // A null date starts from the current time; otherwise the date string is parsed by
        // DateUtil.getMillis.
        if (date == null) {
            initFragmentData(System.currentTimeMillis())
        } else {
            val time = DateUtil.getMillis(date)
            initFragmentData(time)
        }
    }

    /**
     * Инициализация данных, от этой даты будем листаться
     */
    override fun initFragmentData(date: Long) {
        super.initFragmentData(date)
        // Each change to the base date range (init, next, previous) requests intensity again for
        // the new startDate to endDate.
        queryAvailableDates()
    }

    override fun loadNextQuantum() {
        super.loadNextQuantum()
        queryAvailableDates()
    }

    override fun loadPreviousQuantum() {
        super.loadPreviousQuantum()
        queryAvailableDates()
    }

    /**
     * Запрашивает загруженность сотрудника по дням и проставляет её во вкладки.
     */
    private fun queryAvailableDates() {
        // The progress bar is hidden only in the success callback; errors go to onGlobalError.
        viewModel.showProgressBar()
        viewModel.safeApiCall({
            Repository.instance.apiGetWorkerIntensity(
                WorkerIntensityRequest(
                    DateUtil.createDate(startDate),
                    DateUtil.createDate(endDate),
                    worker ?: GlobalScope.currentWorker()
                )
            )
        }, { response ->
            viewModel.hideProgressBar()
            val list = (response.data as WorkerIntensityResponse.WorkerIntensityData).workerIntensityList
            list.sortedBy { it.date }
            binding?.pagerJournalDay?.visibility = View.VISIBLE
            list.forEach {
                // For example, a response date found at position 3 of dates sets
                // tabModel[3].intensity, and a null intensity becomes 0. Dates outside the loaded
                // range give -1 and are skipped.
                val index = dates.indexOf(it.date)
                if (index != -1) {
                    (tabModel[index] as JournalDay)
                        .intensity = it.intensity ?: 0f
                }
            }

            update()
        }, { error ->
            viewModel.onGlobalError(error)
        })
    }

    override fun filterApllied() {
    }

    override fun isFragmentInit(workerID: Int): Boolean {
        // This is true only when a worker is set, its id equals workerID, dates are loaded and the
        // fragment is attached.
        return worker != null && workerID == (worker!!.id) && dates.isNotEmpty() && isAdded
    }

    override fun onReloadView() {
        queryAvailableDates()
    }

    companion object {
        fun newInstance(worker: Worker?, project: Project?): WorkerDayModeFragment {
            val args = Bundle()
            // Both values are stored, but only "worker" is read in this file.
            args.putParcelable("project", project)
            args.putParcelable("worker", worker)
            val fragment = WorkerDayModeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
