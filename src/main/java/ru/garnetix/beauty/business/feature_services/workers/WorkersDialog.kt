/*
 * A full-screen dialog where the user picks workers for a service from a paged list, and the
 * chosen workers are handed back as a fragment result. onCreate passes the argument workers to the
 * view model as existing ones and builds a Paging object whose load-more requests, with a limit of
 * 20, call the view model's load. onViewCreated attaches the adapter and the paging to the
 * RecyclerView and routes the back and ready buttons to the view model. The view model answers
 * through the WorkersView methods: updateView refills the adapter, updatePaging reports the
 * fetched page size, and showAddEditFragment publishes the result.
 */
package ru.garnetix.beauty.business.feature_services.workers

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.changeStatusBarColor
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_services.databinding.DialogServiceChooseWorkersBinding

class WorkersDialog : BaseScreenDialog(), WorkersView {

    /**
     * ViewModelProvider scopes the instance to this dialog, so it outlives configuration changes
     * while the dialog is retained.
     */
    private val lazyViewModel: WorkersViewModel by lazy {
        ViewModelProvider(this)[WorkersViewModel::class.java]
    }

    override fun getViewModel() = lazyViewModel

    override fun getTitle(): String = ""

    /**
     * Nullable because it exists only between onCreateView and the view's destruction.
     */
    private var binding: DialogServiceChooseWorkersBinding? = null
    private val mAdapter: WorkerAdapter by lazy { WorkerAdapter() }
    private var mPaging: Paging? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Список сотрудников приватная услуга", this@WorkersDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, so no fetched worker is filtered out.
        val workers = arguments?.getParcelableArrayListExtra(ARGUMENT_WORKERS, Worker::class.java) ?: arrayListOf()
        lazyViewModel.setWorkers(workers)
        // Paging is built before the view exists and is only bound to the RecyclerView in
        // onViewCreated.
        mPaging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) = lazyViewModel.load(limit, offset)
        }.apply { limit = 20 }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogServiceChooseWorkersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.navBar?.applyStatusBarInset()
        binding?.rvWorkers?.adapter = mAdapter
        binding?.rvWorkers?.let { mPaging?.bindRecyclerView(it) }
        binding?.btnNavBack?.setOnClickListener { lazyViewModel.onNavBackClick() }
        // Passes the selected ids, and the view model maps them back to worker objects.
        binding?.btnReady?.setOnClickListener { lazyViewModel.onSaveClick(mAdapter.selectedItems) }
        (context as Activity).changeStatusBarColor(R.color.color_toolbar, !GlobalScope.isDarkAppThemeOn())
    }

    override fun updateView(workers: List<Worker>) {
        mAdapter.setItems(workers)
    }

    override fun showAddEditFragment(workers: List<Worker>) {
        val bundle = Bundle().apply {
            // The receiver must listen for the request key "add_worker" and read this "workers"
            // key.
            putParcelableArrayList("workers", ArrayList(workers))
        }
        requireActivity().supportFragmentManager.setFragmentResult("add_worker", bundle)
    }

    companion object {

        private const val ARGUMENT_WORKERS = "ARGUMENT_WORKERS"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList requires one.
         */
        fun newInstance(workers: List<Worker>) = WorkersDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList(ARGUMENT_WORKERS, ArrayList(workers)) }
        }
    }

    override fun updatePaging(size: Int) {
        // Forwards the raw size of the last fetched page, as reported by the view model, to the
        // paging state.
        mPaging?.updateState(size)
    }
}
