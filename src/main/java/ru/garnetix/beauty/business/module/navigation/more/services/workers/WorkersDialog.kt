/*
 * Lets the user pick workers from a paged list and hands the chosen ones back as a fragment
 * result. In onCreate, workers passed to newInstance go to the view model, and a Paging object
 * with a limit of 20 is created. In onViewCreated, that Paging object is bound to the recycler
 * view and forwards page requests to the view model. The view model answers through WorkersView:
 * updateView fills the adapter, updatePaging reports page sizes, and showAddEditFragment publishes
 * the selection.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.DialogServiceChooseWorkersBinding

/***
 * Dialog набор сотрудников
 */
class WorkersDialog : BaseScreenDialog(), WorkersView {

    private var binding: DialogServiceChooseWorkersBinding? = null

    override val viewModel: WorkersViewModel by lazy {
        ViewModelProvider(this)[WorkersViewModel::class.java]
    }

    override val title: String = ""

    private val mAdapter: WorkerAdapter by lazy {
        WorkerAdapter()
    }
    private var mPaging: Paging? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Список сотрудников приватная услуга", this)
    }

    companion object {
        private const val ARGUMENT_WORKERS = "ARGUMENT_WORKERS"
        fun newInstance(workers: List<Worker>): WorkersDialog {
            val arguments = Bundle()
            // The list is cast, not copied, so the caller must pass an ArrayList.
            arguments.putParcelableArrayList(ARGUMENT_WORKERS, workers as ArrayList<Worker>)
            val fragment = WorkersDialog()
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        // Missing arguments give an empty list, which the view model treats as nothing to exclude.
        val workers = extras?.getParcelableArrayListExtra(ARGUMENT_WORKERS, Worker::class.java)?: ArrayList()
        viewModel.setWorkers(workers)
        mPaging = object : Paging() {
            // Each page request carries the limit and offset that Paging supplies.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.load(limit, offset)
            }
        }.apply { setLimit(20) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogServiceChooseWorkersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.rvWorkers?.adapter = mAdapter
        binding?.rvWorkers?.let { mPaging?.bindRecyclerView(it) }
        binding?.btnNavBack?.setOnClickListener {
            viewModel.onNavBackClick()
        }
        binding?.btnReady?.setOnClickListener{
            // Only ids are taken from the adapter's selection, and the view model maps them back
            // to workers.
            val selectedIds = mAdapter.selection
            viewModel.onSaveClick(selectedIds)
        }
    }

    override fun updateView(workers: MutableList<Worker>) {
        mAdapter.setItems(workers)
    }

    override fun showAddEditFragment(workers : MutableList<Worker>) {
        val result = Bundle()
        // The result is set on the activity's fragment manager under key add_worker, so a listener
        // must be registered on that same manager. The workers are stored under key workers and
        // must be an ArrayList because of the cast.
        result.putParcelableArrayList("workers", workers as ArrayList<Worker>)
        requireActivity().supportFragmentManager.setFragmentResult("add_worker", result)
    }

    override fun updatePaging(size: Int) {
        mPaging?.updateState(size)
    }


}
