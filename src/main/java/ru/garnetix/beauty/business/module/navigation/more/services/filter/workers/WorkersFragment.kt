/*
 * Screen for choosing one worker as a services filter and returning that choice. The worker passed
 * to newInstance becomes the view model's starting choice, and the view model hands it to the
 * adapter when the view is built. Each tap on a box writes the current choice back into the view
 * model through the listener. The accept menu item sends the view model's choice to
 * ServiceFilterFragment as a result and leaves the screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter.workers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.DialogServiceFilterWorkersBinding
import ru.garnetix.beauty.business.module.navigation.more.services.filter.ServiceFilterFragment

class WorkersFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: DialogServiceFilterWorkersBinding? = null
    private var adapter : WorkerAdapter? = null
    /**
     * Scoped to this fragment, so its fields outlive view recreation and configuration changes.
     */
    override val viewModel : WorkersViewModel by lazy { ViewModelProvider(this).get(WorkersViewModel::class.java) }

    companion object{
        /**
         * A null worker means nothing is preselected; the "worker" key is the one
         * WorkersViewModel.init reads.
         */
        fun newInstance(worker: Worker?): WorkersFragment{
            val arguments = Bundle()
            arguments.putParcelable("worker", worker)
            val workersFragment = WorkersFragment()
            workersFragment.arguments = arguments
            return workersFragment
        }
    }

    /**
     * Mirrors the adapter's selection into the view model, which is the value the accept item
     * sends.
     */
    private val workerClickListener = object : WorkerAdapter.WorkerClickListener{
        override fun onItemChecked(worker: Worker, isChecked: Boolean) {
            if (isChecked){
                viewModel.checkedWorker = worker
            } else {
                viewModel.checkedWorker = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model kept from before (configuration change) already holds the user's choice.
        if (viewModel.startArgs == null) {
            arguments?.let {
                // These arguments are read when viewModel.init() runs.
                viewModel.startArgs = it
            }
            viewModel.init()
        }
        // Built once per fragment instance, so the adapter outlives the view; onViewCreated
        // attaches it to each new RecyclerView.
        adapter = WorkerAdapter()
        adapter?.setWorkerClickListener(workerClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogServiceFilterWorkersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before items arrive so that render can match the chosen worker by id.
        adapter?.setCheckedWorker(viewModel.checkedWorker)
        binding?.rvWorkers?.adapter = adapter
        viewModel.providerWorkers.observe(viewLifecycleOwner, Observer {
            binding?.rvWorkers?.apply {
                // LiveData delivers its current value on observe, and that value starts as an
                // empty list, so the empty text shows until loading finishes.
                binding?.tvEmpty?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                (adapter as WorkerAdapter).setItems(it)
                adapter?.notifyDataSetChanged()
            }
        })
        // Runs on every view creation, so the list is fetched again each time the view is rebuilt.
        viewModel.loadWorkers()
    }

    override fun onResume() {
        super.onResume()
        (context as BeautyActivity).disableDrawer()
        context?.setCurrentTitle(R.string.workers)
        AnalyticsHelper.sendView("Сотрудники", this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Sends toolbar menu clicks to onMenuItemClick on this fragment.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.accept_service_filter){
            // The "worker" extra carries the view model's choice, which is null when no box is
            // checked.
            val intent = Intent().apply { putExtra("worker", viewModel.checkedWorker) }
            parent?.sendResultToTarget(ServiceFilterFragment::class.java, 9914, Activity.RESULT_OK, intent)
            parent?.popBackStack()
        }
        // Returns false for every item, including the accept item.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
