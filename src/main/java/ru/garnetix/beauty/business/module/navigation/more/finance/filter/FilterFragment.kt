/*
 * Shows a searchable list of one operations filter's items, where each item can be checked or
 * unchecked. onCreate copies the OperationsFilter from the arguments into the view model. Once the
 * view exists, the RecyclerView gets the adapter, and the search field and buttons are wired up.
 * The fragment then collects the view model's combined flow and refills the adapter with the items
 * and checked ids it receives. Search text goes to the view model's searchQuery and
 * onSearchQuerySubmit, which emit a new list through that same flow.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filter

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentFinanceOperationsFilterBinding

class FilterFragment : BaseAppFragment(), FilterView {
    companion object {
        /**
         * Stores the filter under "filter_tag" and the items under "filter". The cast requires the
         * list passed in to be an ArrayList at runtime.
         */
        fun newInstance(filter: OperationsFilter, list: List<FilterItem>): Fragment {
            val args = Bundle()
            args.putParcelable("filter_tag", filter)
            @Suppress("UNCHECKED_CAST")
            args.putParcelableArrayList("filter", list as ArrayList<FilterItem>)
            val fragment: Fragment = FilterFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Resolved lazily on first use, which is in onCreate, and scoped to this fragment.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }

    var adapter: FilterAdapter? = null

    var binding: FragmentFinanceOperationsFilterBinding? = null
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: фильтр операций", this)
        context?.let {
            it.toolbar?.setTitleTextColor(
                Extensions.getClr(
                    it,
                    R.color.color_text
                )
            )
        }
        // Uses an empty title while the view model has no filter.
        context?.setCurrentTitle(viewModel.filter?.name ?: "")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if "filter_tag" is missing. The view model's init() reads this filter
            // to post its items, so the filter must be set first.
            viewModel.filter =  it.getParcelable<OperationsFilter>("filter_tag")!!
        }
        // The adapter is created once per fragment, so it outlives recreated views and is attached
        // to each new RecyclerView in onViewCreated.
        adapter = FilterAdapter()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         binding = FragmentFinanceOperationsFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvFilters?.adapter = adapter
        setupSearchView()
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding?.btnCheckAll?.setOnClickListener {
            adapter?.selectAll()
        }
        binding?.btnClear?.setOnClickListener { adapter?.clearSelection() }
        // Done only pops the back stack. Nothing here reads the adapter's selection.
        binding?.btnDone?.setOnClickListener { parent?.popBackStack() }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished bind when a newer pair arrives. Because it runs in
            // the view lifecycle scope, collection stops with the view.
            viewModel.providerSearchFiltersAndFilter.collectLatest {
                bindOperations(binding?.rvFilters,it.first,it.second?.checkedIds)
            }
        }
    }

    private fun bindOperations(rv: RecyclerView?,contacts : List<FilterItem>?, selectedIds: ArrayList<Long>?) {
        // Binds nothing unless all three are non-null. For example, a filter whose checkedIds is
        // null leaves the adapter unchanged. The selection is applied after setAll replaces the
        // list.
        if (rv != null && contacts != null && selectedIds != null) {
            (rv.adapter as FilterAdapter).setAll(contacts)
            (rv.adapter as FilterAdapter).setSelectedItems(selectedIds)
        }

    }

    private fun setupSearchView() {
        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        binding?.svOperations?.setIconified(false)
        context?.let { binding?.svOperations?.setSearchableInfo(searchManager.getSearchableInfo(it.componentName)) }
        // Clearing focus after setIconified(false) keeps the field expanded without focusing it.
        binding?.svOperations?.clearFocus()
        if (viewModel.searchQuery.isNotEmpty()) {
            // Restores the query kept in the view model after the view is recreated. Passing false
            // does not resubmit it.
            binding?.svOperations?.setQuery(viewModel.searchQuery, false)
        }
        binding?.svOperations?.setInputType(InputType.TYPE_CLASS_TEXT)
        binding?.svOperations?.setOnQueryTextListener(createQueryListener())
    }

    override fun onDestroyView() {
        // Detaches the adapter before the binding is dropped, since the adapter outlives the view.
        binding?.rvFilters?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryText: String): Boolean {
                viewModel.searchQuery = queryText
                viewModel.onSearchQuerySubmit()
                Beauty.hideKeyboard(context as Activity?)
                // Returning true marks the submit as handled, so SearchView does not run its
                // default search.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the field resets the list to all filters
                if (viewModel.searchQuery.isNotEmpty() && newText == "") {
                    viewModel.searchQuery = ""
                    viewModel.onSearchQuerySubmit()
                }
                // Returning false leaves typing to SearchView. The list is refiltered only on
                // submit or when the field is cleared.
                return false
            }
        }
    }


}
