/*
 * Hosts the list of operation filter categories and returns the edited filters to the screen that
 * opened it. In onCreate, the filters passed as arguments are copied into the view model before
 * any view exists. The view model then publishes them through providerFilters into the adapter.
 * Row taps go to the view model, which is the adapter's click listener. The Done and Clear buttons
 * also call the view model. The OperationsFiltersView callbacks here either replace this screen
 * with a single FilterFragment or send the result back under request code 3212 and leave.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.databinding.FragmentFinanceOperationsFiltersBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.filter.FilterFragment

class OperationsFiltersFragment : BaseAppFragment(), OperationsFiltersView, ErrorView.ErrorListener {

    /**
     * The provider is scoped to this fragment, so the same view model instance outlives view
     * recreation.
     */
    override val viewModel by lazy { ViewModelProvider(
        this
    )[OperationsFiltersViewModel::class.java] }

    /**
     * The binding is nulled in onDestroyView, so every use goes through safe calls.
     */
    private var binding: FragmentFinanceOperationsFiltersBinding? = null
    private var adapter: OperationsFiltersAdapter? = null

    override fun onResume() {
        super.onResume()

        context?.let { it.toolbar?.setTitleTextColor(it.getClr(R.color.color_text)) }
        context?.setCurrentTitle(R.string.operation_filter)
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
            // A missing key yields an empty list. With no arguments at all, viewModel.filters
            // keeps its current value.
            viewModel.filters = it.getParcelableArrayList("filters") ?: arrayListOf()
        }

        // The adapter is created once per fragment and reattached in onViewCreated. This is why
        // row clicks reach the view model even after the view is rebuilt.
        adapter = OperationsFiltersAdapter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvFilters?.adapter = adapter

        initListeners()
        // Observers use viewLifecycleOwner, so they stop with the view and are registered again
        // for a new one.
        initObservers()
    }

    private fun initListeners() {
        binding?.btnDone?.setOnClickListener { viewModel.onFiltersAppliedClicked() }
        binding?.btnClear?.setOnClickListener { viewModel.onClearClicked() }
    }

    private fun initObservers() {
        viewModel.providerResponse.observe(viewLifecycleOwner) {
            // The content stays hidden until the view model has a non-null response.
            binding?.contentContainer?.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        viewModel.providerFilters.observe(viewLifecycleOwner) {
            // A null list is ignored, so the adapter keeps its previous rows.
            binding?.rvFilters.bindFilters(it)
        }
        viewModel.providerActiveFilters.observe(viewLifecycleOwner) {
            // The clear button is shown only when the active filter count is nonzero.
            binding?.btnClear?.visibility =
                if (it != 0) View.VISIBLE else View.GONE
        }
    }

    private fun RecyclerView?.bindFilters(operations: List<OperationsFilter>?) {
        if (this != null && operations != null) {
            (adapter as OperationsFiltersAdapter).items = operations
        }
    }

    override fun onBackPressed(): Boolean {
        // The filters are cleared through the view model first, then the default back handling
        // runs.
        viewModel.onClearClicked()
        return super.onBackPressed()
    }

    override fun openFilterFragment(filter: OperationsFilter, arrayList: ArrayList<out FilterItem>) {
        parent?.replaceFragment(
                FilterFragment.newInstance(
                        filter,
                        arrayList

                )
        )
    }

    override fun sendFilters(value: ArrayList<OperationsFilter>) {
        val intent = Intent()
        intent.putExtra("filters", value)
        // The receiver is found by the "OperationsFragment" tag and request code 3212, and reads
        // the list under the "filters" extra. The fragment then pops itself off the back stack.
        parent?.sendResultToTarget("OperationsFragment", 3212, Activity.RESULT_OK, intent)
        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        fun newInstance(filters: ArrayList<OperationsFilter>): Fragment {
            return OperationsFiltersFragment().apply {
                // The list is stored under the same "filters" key that onCreate reads.
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        "filters",
                        filters
                    )
                }
            }
        }
    }

    override fun onReloadView() {
        // The error view's retry button runs the view model's init again.
        viewModel.init()
    }
}
