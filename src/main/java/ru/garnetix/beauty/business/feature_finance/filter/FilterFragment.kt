/*
 * Shows a searchable, checkable list of one operations filter's items, with buttons to select all,
 * clear the selection or finish. The filter comes in the "filter_tag" argument and is stored in
 * FilterViewModel during onCreate. While the view exists, the view model's flow of search results
 * paired with the filter is collected and pushed into FilterAdapter along with the filter's
 * checked ids. Submitting or clearing the search text updates the view model's query and triggers
 * a refilter, whose result returns through the same flow.
 */
package ru.garnetix.beauty.business.feature_finance.filter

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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceOperationsFilterBinding

class FilterFragment : BaseAppFragment(), FilterView {

  internal var binding: FragmentFinanceOperationsFilterBinding? = null
  /**
   * Resolved lazily, so the fragment-scoped view model is fetched only on first access.
   */
  override val viewModel: FilterViewModel by lazy { ViewModelProvider(this).get(FilterViewModel::class.java) }

  /**
   * Created once in onCreate and kept across view recreations; each new RecyclerView is attached
   * to it in onViewCreated.
   */
  var adapter: FilterAdapter? = null

  override fun onResume() {
    super.onResume()
    AnalyticsHelper.sendView(
      "Финансы: фильтр операций",
      this
    )
    context?.let {
      it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
      // Falls back to an empty title when no filter was set.
      it.setCurrentTitle(viewModel.filter?.name.orEmpty())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      viewModel.apply {
        // Throws if arguments exist without a "filter_tag" parcelable; with no arguments at all
        // the filter stays null.
        filter = it.getParcelable("filter_tag")!!
      }
    }
    adapter = FilterAdapter()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentFinanceOperationsFilterBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.rvFilters?.adapter = adapter
    binding?.btnDone?.applyNavigationBarMargin(
      App.getDimen(R.dimen.margin_16dp),
      App.getDimen(R.dimen.margin_16dp)
    )
    setupSearchView()
    initListeners()
    initObservers()
  }

  override fun onDestroyView() {
    // The adapter outlives the view, so it is detached first to let the destroyed RecyclerView be
    // released.
    binding?.rvFilters?.adapter = null
    binding = null
    super.onDestroyView()
  }

  private fun initListeners() {
    binding?.btnCheckAll?.setOnClickListener { adapter?.selectAll() }
    binding?.btnClear?.setOnClickListener { adapter?.clearSelection() }

    binding?.btnDone?.setOnClickListener {
      parent?.popBackStack()
    }
  }

  private fun initObservers() {
    // Bound to the view lifecycle, so collection stops in onDestroyView; collectLatest cancels an
    // unfinished bind when a newer pair arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.providerSearchFiltersAndFilter
        .collectLatest { (items, filter) ->
          bindOperations(binding?.rvFilters, items, filter?.checkedIds)
        }
    }
  }

  /**
   * Replaces the adapter's items with data and its selection with selected, or with an empty list
   * when selected is null; returns without effect while the RecyclerView is absent.
   */
  internal fun bindOperations(rv: RecyclerView?, data: List<FilterItem>?, selected: ArrayList<Long>?) {
    if (rv == null || data == null) return
    (rv.adapter as FilterAdapter).apply {
      setAll(data as ArrayList<FilterItem>)
      selectedItems = selected ?: arrayListOf()
    }
  }

  private fun setupSearchView() {
    val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
    binding?.svOperations?.apply {
      // Expanded but unfocused, so the field shows without raising the keyboard.
      isIconified = false
      this@FilterFragment.context?.let {
        setSearchableInfo(searchManager.getSearchableInfo(it.componentName))
      }
      clearFocus()
      // Restores the query kept in the view model after the view is recreated, without
      // resubmitting it.
      if (viewModel.searchQuery.isNotEmpty()) setQuery(viewModel.searchQuery, false)
      inputType = InputType.TYPE_CLASS_TEXT
    }
    binding?.svOperations?.setOnQueryTextListener(createQueryListener())
  }

  private fun createQueryListener() = object : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
      viewModel.searchQuery = query
      viewModel.onSearchQuerySubmit()
      App.hideKeyboard(context as Activity?)
      // Returning true marks the submit as handled by this listener.
      return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
      // Refilters only when a non-empty query is cleared, so emptying the field shows the full
      // list again without a submit; other edits wait for submit.
      if (viewModel.searchQuery.isNotEmpty() && newText == "") {
        viewModel.searchQuery = ""
        viewModel.onSearchQuerySubmit()
      }
      // Returning false keeps the SearchView's default handling.
      return false
    }
  }

  companion object {

    fun newInstance(filter: OperationsFilter, list: List<FilterItem>): Fragment {
      val bundle = Bundle()
      bundle.putParcelable("filter_tag", filter)
      bundle.putParcelableArrayList("filter", list as ArrayList<FilterItem>)
      return FilterFragment().apply {
        arguments = bundle
      }
    }
  }
}
