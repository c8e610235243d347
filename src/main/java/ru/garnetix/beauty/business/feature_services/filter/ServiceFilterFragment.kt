/*
 * Shows a filter screen for services and keeps its status, category and worker choices in a
 * FilterViewModel. In onCreate, the start arguments are copied into the view model once, so later
 * picks are not overwritten by them. LiveData from the view model fills the summary texts and
 * decides whether the worker row shows. Each row opens its own sub-screen, and the picks come back
 * through onActivityResult under the three request codes. The toolbar's accept item posts either
 * "clear_filter" or "update_filter" on the activity's fragment manager and then pops the back
 * stack.
 */
package ru.garnetix.beauty.business.feature_services.filter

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
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentServicesFilterBinding
import ru.garnetix.beauty.business.feature_services.filter.categories.CategoryFragment
import ru.garnetix.beauty.business.feature_services.filter.statuses.StatusFragment
import ru.garnetix.beauty.business.feature_services.filter.workers.WorkersFragment

class ServiceFilterFragment : BaseAppFragment(),
    FilterView,
    View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set to null in onDestroyView, so every access goes through a safe call and does nothing
     * while there is no view.
     */
    private var binding: FragmentServicesFilterBinding? = null
    override val viewModel: FilterViewModel by lazy {
        ViewModelProvider(this)[FilterViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Only the first onCreate for this view model stores the arguments. After recreation,
            // the choices made since then are kept.
            if (viewModel.startArgs == null) {
                viewModel.startArgs = it
                viewModel.readArguments()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServicesFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // The observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again for each new view.
        viewModel.providerStatusText
            .observe(viewLifecycleOwner) {
                binding?.tvStatusSelected?.text = it
            }
        viewModel.providerCategoryText
            .observe(viewLifecycleOwner) {
                binding?.tvCategorySelected?.text = it
            }
        viewModel.providerWorkerMode
            .observe(viewLifecycleOwner) { isWorkerMode ->
                binding?.filterSeparator3?.isVisible = isWorkerMode != true
                binding?.btnFilterWorker?.isGone = isWorkerMode == true
            }
        viewModel.providerWorkerText
            .observe(viewLifecycleOwner) {
                binding?.tvWorkerSelected?.text = it
            }
    }

    private fun setListeners() {
        binding?.btnFilterStatus?.setOnClickListener(this)
        binding?.btnFilterCategories?.setOnClickListener(this)
        binding?.btnFilterWorker?.setOnClickListener(this)
        binding?.btnFilterClear?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(getString(R.string.service_filter_dialog_title))
        AnalyticsHelper.sendView("Услуги ресурса", this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored, and the current choice stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FILTER_STATUS_CHANGED -> {
                    // If the extra is missing, the status becomes 0, which the accept check reads
                    // as no status chosen.
                    viewModel.statusFilter = data?.getIntExtra("status", 0)!!
                }
                FILTER_CATEGORY_CHANGED -> {
                    // The "category_id" key carries a whole Category parcelable, the same key used
                    // by newInstance and the accept bundle.
                    viewModel.category = data?.getParcelableExtra("category_id")
                }
                FILTER_WORKER_CHANGED -> {
                    viewModel.worker = data?.getParcelableExtra("worker")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_filter_status -> {
                // Passes the current value to the sub-screen, which replaces this one through
                // parent.
                parent?.replaceFragment(
                    StatusFragment.newInstance(
                        viewModel.statusFilter
                    )
                )
            }
            R.id.btn_filter_categories -> {
                parent?.replaceFragment(
                    CategoryFragment.newInstance(
                        viewModel.category
                    )
                )
            }
            R.id.btn_filter_worker -> {
                parent?.replaceFragment(
                    WorkersFragment.newInstance(
                        viewModel.worker
                    )
                )
            }
            R.id.btn_filter_clear -> {
                viewModel.resetFilter()
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.accept_service_filter -> {
                // Nothing selected: report a cleared filter instead of an update
                if (viewModel.worker == null &&
                    (viewModel.category == null || viewModel.category?.id == 0) &&
                    viewModel.statusFilter == 0
                ) {
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "clear_filter",
                        Bundle()
                    )
                    parent?.popBackStack()
                    return false
                }
                // Worker and category are added only when set, but status is always added. The
                // receiver therefore sees missing keys for the first two and 0 for no status. A
                // category with id 0 is still added here when a worker or status is set.
                val filter = Bundle()
                viewModel.worker?.let { filter.putParcelable("worker", it) }
                viewModel.category?.let { filter.putParcelable("category_id", it) }
                filter.putInt("status", viewModel.statusFilter)

                requireActivity().supportFragmentManager.setFragmentResult(
                    "update_filter",
                    filter
                )
                parent?.popBackStack()
            }
        }
        // Returns false for every item, including after the accept path pops the back stack.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.menu_services_filter, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * These request codes are matched in onActivityResult to decide which choice a returned
         * result updates.
         */
        const val FILTER_STATUS_CHANGED = 9912
        const val FILTER_CATEGORY_CHANGED = 9913
        const val FILTER_WORKER_CHANGED = 9914
        const val ARGUMENT_WORKER_MODE = "ARGUMENT_WORKER_MODE"

        /**
         * Seeds the mode and all three choices, under the same keys that onActivityResult and the
         * accept bundle use. A null category or worker is stored as a null parcelable.
         */
        fun newInstance(
            workerMode: Boolean,
            status: Int,
            category: Category?,
            worker: Worker?
        ): ServiceFilterFragment {
            val bundle = Bundle().apply {
                putBoolean(ARGUMENT_WORKER_MODE, workerMode)
                putInt("status", status)
                putParcelable("category_id", category)
                putParcelable("worker", worker)
            }
            return ServiceFilterFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Sets only the worker mode, so the status, category and worker keys are absent from the
         * arguments.
         */
        fun newInstance(
            workerMode: Boolean
        ): ServiceFilterFragment {
            val bundle = Bundle().apply {
                putBoolean(ARGUMENT_WORKER_MODE, workerMode)
            }
            return ServiceFilterFragment().apply {
                arguments = bundle
            }
        }
    }
}
