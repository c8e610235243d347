/*
 * Hosts the operation-filter screen: it takes the current filters from its arguments, hands them
 * to its view model and lists them through OperationsFiltersAdapter, with the view model as the
 * row-click listener. The view model drives the screen through three observed values (the content
 * visibility, the filter list and the active count). It also calls back through
 * OperationsFiltersView to open one filter's editor or to return the edited list to the operations
 * screen. The view binding exists only between onCreateView and onDestroyView, so every use of it
 * goes through a null check.
 */
package ru.garnetix.beauty.business.feature_finance.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceOperationsFiltersBinding
import ru.garnetix.beauty.business.feature_finance.filter.FilterFragment

class OperationsFiltersFragment : BaseAppFragment(), OperationsFiltersView, ErrorView.ErrorListener {

    override fun onResume() {
        super.onResume()
        // If the host is not a BaseActivity, the toolbar title is left unchanged.
        val baseActivity = context as? BaseActivity
        baseActivity?.let {
            it.toolbar?.setTitleTextColor(it.getClr(R.color.color_text))
            it.setCurrentTitle(R.string.operation_filter)
        }
    }

    private var binding: FragmentFinanceOperationsFiltersBinding? = null

    private lateinit var adapter: OperationsFiltersAdapter

    override val viewModel: OperationsFiltersViewModel by lazy {
        ViewModelProvider(this)[OperationsFiltersViewModel::class.java]
    }

    companion object {
        /**
         * The list is stored under the "filters" key that onCreate reads back.
         */
        fun newInstance(filters: ArrayList<OperationsFilter>): Fragment {
            val bundle = Bundle().apply {
                putParcelableArrayList("filters", filters)
            }
            val fragment = OperationsFiltersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceOperationsFiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing list becomes an empty one; with no arguments at all, the view model's own
            // filters are left as they are.
            viewModel.filters =
                it.getParcelableArrayList("filters") ?: arrayListOf()
        }
        // The adapter is built in onCreate rather than with the view, so the same adapter is
        // reused when the view is recreated; it shows its default rows until providerFilters
        // emits.
        adapter = OperationsFiltersAdapter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvFilters?.adapter = adapter

        binding?.btnDone?.applyNavigationBarMargin(
            additionalBottomMargin = App.getDimen(R.dimen.margin_16dp),
            horizontalMargin = App.getDimen(R.dimen.margin_16dp)
        )

        initListeners()
        initObservers()
    }


    private fun initListeners() {
        binding?.btnDone?.setOnClickListener {
            viewModel.onFiltersAppliedClicked()
        }
        binding?.btnClear?.setOnClickListener {
            viewModel.onClearClicked()
        }
    }

    private fun initObservers() {
        viewModel.providerResponse.observe(viewLifecycleOwner) {
            // The content is hidden while the response is null.
            binding?.contentContainer?.isVisible = it != null
        }
        viewModel.providerFilters.observe(viewLifecycleOwner) {
            bindFilters(binding?.rvFilters, it)
        }
        viewModel.providerActiveFilters.observe(viewLifecycleOwner) {
            // The clear button stays visible for a null count and hides only when exactly zero
            // filters are active.
            binding?.btnClear?.isVisible = it == null || it != 0
        }
    }

    private fun bindFilters(rv: RecyclerView?, operations: List<OperationsFilter>?) {
        if (rv != null && operations != null) {
            (rv.adapter as OperationsFiltersAdapter).items = operations
        }
    }

    override fun openFilterFragment(filter: OperationsFilter, arrayList: ArrayList<out FilterItem>) {
        parent?.replaceFragment(FilterFragment.newInstance(filter, arrayList))
    }

    override fun sendFilters(value: ArrayList<OperationsFilter>) {
        parent?.run {
            // Delivers the list to the target tagged "OperationsFragment" with request code 3212,
            // then closes this screen.
            sendResultToTarget("OperationsFragment", 3212, Activity.RESULT_OK, Intent().apply {
                putExtra("filters", value)
            })
            popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onBackPressed(): Boolean {
        // Back first runs the view model's clear action, then falls through to the default back
        // handling.
        viewModel.onClearClicked()
        return super.onBackPressed()
    }

    override fun onReloadView() {
        // A retry from the error view restarts loading through the view model's init.
        viewModel.init()
    }

}
