/*
 * Shows the value picker for a single filter. Depending on screenState.type, it presents either a
 * searchable list of values, a pair of date pickers or two integer input fields. The view model is
 * prepared in onCreate. The view is inflated and wired in onViewCreated, and render then redraws
 * it on each screenState emission. User input goes to the view model. The only exceptions are the
 * integer watchers, which write into the selected FilterIntRange directly. When the state asks to
 * navigate, the result bundle is posted through the activity's fragment manager and the screen is
 * popped.
 */
package ru.garnetix.beauty.business.feature_filter.selector

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.datepicker.MaterialDatePicker

import java.util.Locale

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterValue
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_filter.databinding.FragmentFilterSelectorBinding
import ru.garnetix.beauty.business.feature_filter.selector.adapter.FilterItemsAdapter

/**
 * Receives ready-menu clicks from the activity toolbar and reload requests from the error view.
 */
class FilterSelectorFragment : BaseAppFragment(), ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * The bundle is stored as-is and read later by viewModel.readArguments in onCreate.
         */
        fun newInstance(args : Bundle?): Fragment {
            val fragment = FilterSelectorFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access, which is in onCreate. It is scoped to this fragment, so it outlives
     * view recreation.
     */
    override val viewModel: FilterSelectorViewModel by lazy { ViewModelProvider(this).get(FilterSelectorViewModel::class.java) }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses ?., so calls made while
     * no view exists do nothing.
     */
    private var binding: FragmentFilterSelectorBinding? = null

    var adapter: FilterItemsAdapter? = null

    /**
     * The current watchers are kept so render can detach them before attaching new ones. Without
     * this, each int_range emission would stack another watcher on the same field.
     */
    private var startValueWatcher: TextWatcher? = null
    private var endValueWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // State is restored only when the fragment is recreated. Restoring happens before paging
        // is set up and arguments are read.
        if (savedInstanceState != null)
            viewModel.restore(savedInstanceState)
        viewModel.initPaging()
        viewModel.readArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the ready item is consumed. Any other id returns false.
        return when (item.itemId) {
            R.id.ready -> {
                viewModel.onReadyClick()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterSelectorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.sendView("Фильтр:Выбор значений", this)

        // initViews must run before render, because render submits lists to the adapter it
        // creates.
        initViews()
        render()
        initListeners()
    }

    private fun initViews() {
        initSearchView()

        // Taps go to the view model, and the list changes only through later screenState
        // emissions.
        adapter = FilterItemsAdapter { v: FilterValue -> viewModel.onItemClick(v) }

        binding?.reset?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))
        binding?.list?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_36dp))
        // Without an item animator, resubmitted lists swap rows without change animations.
        binding?.list?.itemAnimator = null
        binding?.list?.adapter = adapter

        // Paging is bound only if the view model created it.
        binding?.list?.let {
            viewModel.paging?.bindRecyclerView(it)
        }
    }

    private fun initSearchView() {
        binding?.searchView?.searchInput?.setHint(R.string.name)

        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
        (requireActivity() as BaseActivity).setCurrentTitle(App.getStr(R.string.filter))
    }

    private fun render() {
        viewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            when {
                screenState.isLoading -> {
                    showProgressDialog()
                }
                else -> {
                    hideProgressDialog()
                }
            }

            // The full list is shown only when the search is empty and paging has finished.
            // Otherwise items are kept if their name contains the search text, case-insensitively
            // under Locale.ROOT. For example, "Sal" matches "salon". With an empty search and
            // paging unfinished, every item with a non-null name passes and items with a null name
            // are dropped.
            if (screenState.search.isEmpty() && viewModel.paging?.loadFinished == true) {
                adapter?.submitList(screenState.filterValues)
            }
            else
                adapter?.submitList(screenState.filterValues.filter {
                    it.name?.lowercase(Locale.ROOT)?.contains(screenState.search.lowercase(Locale.ROOT)) == true
                })

            // Переход назад
            if (screenState.navigationBundle.navigate) {
                // Posted on the activity's fragment manager under this key, so a listener
                // registered there for the same key receives the bundle.
                requireActivity().supportFragmentManager.setFragmentResult("FRAGMENT_RESULT_FILTER_ITEMS", screenState.navigationBundle.bundle)
                parent?.popBackStack()
            }

            // Only these two types change the layout. Any other type keeps the list and search
            // views as inflated.
            when(screenState.type) {
                "date_range" -> {
                    binding?.layoutFilterDateRangePart?.root?.visibility = View.VISIBLE
                    binding?.searchView?.root?.visibility = View.GONE
                    binding?.scrollView?.visibility = View.GONE
                    binding?.reset?.visibility = View.VISIBLE

                    // The picker opens on the stored "from" date, or on today's date when none is
                    // set. Listeners are reassigned on every emission, replacing the previous
                    // ones.
                    binding?.layoutFilterDateRangePart?.clStartPeriod?.setOnClickListener {
                        choosePeriod(
                            (viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName }
                                as FilterDateRange).filterListItem?.from ?: DateUtil.createDate(System.currentTimeMillis()),
                            true
                        )
                    }

                    binding?.layoutFilterDateRangePart?.clEndPeriod?.setOnClickListener {
                        choosePeriod(
                            (viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName }
                                as FilterDateRange).filterListItem?.to ?: DateUtil.createDate(System.currentTimeMillis()),
                            false
                        )
                    }

                    setUpFilterDateRange()
                }

                "int_range" -> {
                    binding?.layoutFilterOthersPart?.root?.visibility = View.VISIBLE
                    binding?.searchView?.root?.visibility = View.GONE
                    binding?.scrollView?.visibility = View.GONE
                    binding?.reset?.visibility = View.VISIBLE
                    // The fields are filled from the filter that matches filterApiName, which is
                    // the same filter the watchers below write into.
                    binding?.layoutFilterOthersPart?.etStartValue?.setText((viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName } as FilterIntRange).filterListItem?.from)
                    binding?.layoutFilterOthersPart?.etEndValue?.setText((viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName } as FilterIntRange).filterListItem?.to)
                    // Detaching the old watcher first keeps exactly one watcher per field.
                    binding?.layoutFilterOthersPart?.etStartValue?.removeTextChangedListener(startValueWatcher)
                    startValueWatcher = object :
                        TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        // Writes the raw text straight into the filter's "from" value. The view
                        // model is not called.
                        override fun afterTextChanged(s: Editable?) {
                            (viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName } as FilterIntRange).filterListItem?.from = s.toString()
                        }
                    }
                    binding?.layoutFilterOthersPart?.etStartValue?.addTextChangedListener(startValueWatcher)
                    binding?.layoutFilterOthersPart?.etEndValue?.removeTextChangedListener(endValueWatcher)
                    endValueWatcher = object :
                        TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        // Same as the start field, but it writes the "to" value.
                        override fun afterTextChanged(s: Editable?) {
                            (viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName } as FilterIntRange).filterListItem?.to = s.toString()
                        }
                    }
                    binding?.layoutFilterOthersPart?.etEndValue?.addTextChangedListener(endValueWatcher)
                }
            }
        }
    }

    /**
     * Converts the date string to millis to preselect it. A confirmed selection goes to the start
     * or end date, with 0 used when the selection is null. The labels are then redrawn from the
     * updated state.
     */
    fun choosePeriod(date: String, start: Boolean) {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.MaterialCalendar)
            .setSelection(
                DateUtil.getMillis(
                    date
                )
            )
            .build()

        picker.show(childFragmentManager, "")

        picker.addOnPositiveButtonClickListener {
            if (start) viewModel.updateStartDate(picker.selection ?: 0L)
            else viewModel.updateEndDate(picker.selection ?: 0L)
            setUpFilterDateRange()
        }
    }

    /**
     * Reads the filter that matches filterApiName and fills both labels. An empty or null value
     * shows the non-specified text.
     */
    private fun setUpFilterDateRange() {
        (viewModel.screenState.value?.filters?.first { it.apiName == viewModel.screenState.value?.filterApiName }
            as FilterDateRange).apply {

                val startDate = filterListItem?.from
                val endDate = filterListItem?.to

                when {
                    // For birthdate filters the last dot-separated part is dropped. If the dotted
                    // text were 12.05.1990, the label would show 12.05.
                    apiName.contains("birthdate") -> {

                        binding?.layoutFilterDateRangePart?.tvStartValue?.text =
                            if (!startDate.isNullOrEmpty()) DateUtil.dashedToDot(startDate).substringBeforeLast(".") else App.getStr(R.string.non_specified)

                        binding?.layoutFilterDateRangePart?.tvEndValue?.text =
                            if (!endDate.isNullOrEmpty()) DateUtil.dashedToDot(endDate).substringBeforeLast(".") else App.getStr(R.string.non_specified)
                    }

                    else -> {
                        binding?.layoutFilterDateRangePart?.tvStartValue?.text =
                            if (!startDate.isNullOrEmpty()) DateUtil.dashedToDot(startDate) else App.getStr(R.string.non_specified)

                        binding?.layoutFilterDateRangePart?.tvEndValue?.text =
                            if (!endDate.isNullOrEmpty()) DateUtil.dashedToDot(endDate) else App.getStr(R.string.non_specified)
                    }
                }
            }
    }

    private fun initListeners() {
        // Reset clears the filters through the view model.
        binding?.reset?.setOnClickListener { viewModel.onClearFilters() }
        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit is sent to the view model. The list filtering itself happens in
                // render.
                viewModel.onSearchInput(s.toString())
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the destroyed view hierarchy is not retained.
        binding = null
    }

    override fun onReloadView() {
        // The error view and progress bar are hidden before the view model reloads.
        hideErrorView()
        hideProgressBar()
        viewModel.onReload()
    }
}
