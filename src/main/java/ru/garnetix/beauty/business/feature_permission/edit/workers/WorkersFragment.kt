/*
 * Lists workers for a permission edit, lets the user pick one and sends the pick back as a
 * fragment result. Taps go from WorkerAdapter to the view model's setWorker, whose id LiveData
 * flows back into the adapter. A Paging helper bound to the RecyclerView asks the view model for
 * pages of 20, and updatePaging returns each page's size to it. The toolbar's save item runs the
 * view model's check, which ends either in selectWorker or in a message.
 */
package ru.garnetix.beauty.business.feature_permission.edit.workers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.FragmentPermissionWorkersBinding

class WorkersFragment : BaseAppFragment(), WorkersView, Toolbar.OnMenuItemClickListener {

    private var binding: FragmentPermissionWorkersBinding? = null
    /**
     * Lazy, so its first use in onCreate creates or fetches the view model scoped to this
     * fragment.
     */
    override val viewModel: WorkerViewModel by lazy { ViewModelProvider(this).get(WorkerViewModel::class.java) }
    /**
     * Created once per fragment, so it outlives view recreation and is set on the RecyclerView
     * again in onViewCreated.
     */
    private val mAdapter: WorkerAdapter by lazy {
        WorkerAdapter(callback = object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                viewModel.setWorker(position)
            }
        })
    }

    private var mPaging: Paging? = null

    companion object {
        fun newInstance(workerId: Int) =
            WorkersFragment().apply {
                arguments = Bundle().apply {
                    // Read back by the view model's readArguments under the same "worker_id" key.
                    putInt("worker_id", workerId)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(getString(R.string.workers))

        AnalyticsHelper.sendView("Доступ: сотрудники", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any view exists, so the starting id is in place before the observers attach.
        viewModel.readArguments(arguments)

        mPaging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.load(limit, offset)
            }
        }.apply {
            // Sets the page size passed as limit to load.
            limit = 20
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPermissionWorkersBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvWorkers?.adapter = mAdapter
        // Bound after the adapter is set, so paging works on the same RecyclerView that shows the
        // rows.
        binding?.rvWorkers?.let { mPaging?.bindRecyclerView(it) }

        // Only stores the id. The rows show it at their next redraw, such as when the next page
        // arrives. A null id becomes 0.
        viewModel.providerWorkerId.observe(viewLifecycleOwner) { id ->
            (binding?.rvWorkers?.adapter as WorkerAdapter?)?.setSelectedWorkerId(id ?: 0)
        }

        // Each post carries the whole accumulated list, so setItems replaces every row rather than
        // appending.
        viewModel.providerWorkers.observe(viewLifecycleOwner) { workers ->
            (binding?.rvWorkers?.adapter as WorkerAdapter?)?.setItems(workers ?: arrayListOf())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Save clicks reach onMenuItemClick through this toolbar listener, not through the
        // options-menu callback.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.edit_permission_menu, menu)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.save -> {
                viewModel.onSaveClick()
                true
            }
            else -> false
        }
    }

    override fun selectWorker(workerId: Worker?) {
        // Posted on the activity's fragment manager under "WORKER" with the worker, possibly null,
        // under "worker", so the receiver must listen on that same manager.
        requireActivity().supportFragmentManager.setFragmentResult("WORKER", Bundle().apply {
            putParcelable("worker", workerId)
        })
        parent?.popBackStack()
    }

    override fun updatePaging(size: Int) {
        mPaging?.updateState(size)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view is not held while the fragment lives on. The
        // adapter and paging objects stay and are attached again if a new view is created.
        binding = null
    }


}
