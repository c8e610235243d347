/*
 * Shows a scrolling list of sales with sticky headers for a chosen period, with search, period
 * switching and a way into the filter screen, hosted inside a SalesNavigationFragment. Every user
 * action is forwarded to SalesListViewModel: period buttons, arrows, search, clearing filters and
 * reaching the end of the list. The whole screen is then redrawn from one observed screen state,
 * covering the picker, placeholders, filter dot and list. Filters come in from the arguments on
 * the first view and are mirrored from each state. They go out to the filter screen and, on back,
 * as a fragment result.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentSalesListBinding
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.module.entry.sale.SaleFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.list.adapter.SalesListStickyAdapter
import ru.garnetix.beauty.business.module.navigation.more.sales.navigation.SalesNavigationFragment

class SalesListFragment :
    BaseAppFragment(),
    ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Lazy, so the provider is first queried when viewModel is read in onCreate; the view model is
     * scoped to this fragment.
     */
    private val lazyViewModel by lazy { ViewModelProvider(this)[SalesListViewModel::class.java] }
    /**
     * Assigned in setupFilterNavigationAction; until the menu exists it is null, so
     * setupFilterNavigationIcon does nothing.
     */
    private var menuItem: MenuItem? = null

    override val viewModel: SalesListViewModel
        get() = lazyViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so
     * callbacks arriving without a view do nothing.
     */
    private var binding: FragmentSalesListBinding? = null

    /**
     * Local copy of the active filters, replaced from arguments once and from every screen state,
     * and sent both to the filter screen and in the back result.
     */
    private var filters: ArrayList<FilterItem> = arrayListOf()
    /**
     * Created once per fragment instance, so it outlives each view; tapping a sale opens
     * SaleFragment on the grandparent with the sale's client id and id.
     */
    private var adapter = SalesListStickyAdapter { parent?.parent?.replaceFragment(SaleFragment.newInstance(it.clientId, it.id)) }
    /**
     * A field rather than a view flag, so when the view is rebuilt for the same instance the
     * argument filters are not applied again over later changes.
     */
    private var argumentFiltersApplied = false
    /**
     * Kept so onDestroyView can unregister it from the long-lived adapter.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists.
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSalesListBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Продажи: список продаж", this)

        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
        (requireActivity() as BeautyActivity).setCurrentTitle(Beauty.getStr(R.string.sales_list))
        // Sales are reloaded on every resume, including the return from SaleFragment or
        // FilterFragment.
        viewModel.loadSales()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (requireActivity() as BeautyActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    private fun setupFilterNavigationAction(menu: Menu) {
        menuItem = menu.findItem(R.id.filter)
        menuItem?.actionView?.setOnClickListener {
            openFilter()
        }
    }

    private fun setupFilterNavigationIcon(showDot: Boolean) {
        val dot = menuItem?.actionView?.findViewById<View>(R.id.ivFilterDot)
        dot?.visibility = if (showDot) View.VISIBLE else View.GONE
    }

    /**
     * Only marks the filter item as handled; opening the filter screen goes through its action
     * view's click listener.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.filter -> true
        else -> false
    }

    override fun onBackPressed(): Boolean {
        // Publishes the current filters under the key BUNDLE_KEY_PERIOD on the activity's fragment
        // manager, then switches the parent's selection; the cast requires the parent to be a
        // SalesNavigationFragment.
        requireActivity().supportFragmentManager.setFragmentResult(
            "BUNDLE_KEY_PERIOD",
            Bundle().apply {
                putParcelableArrayList("BUNDLE_KEY_FILTERS", filters)
            }
        )
        (parent as SalesNavigationFragment).changeSelection(R.id.analytics)

        // Returning true tells the caller the back press was consumed here.
        return true
    }

    private fun initViews() {
        initSearchView()

        // Filters passed in arguments replace the local list and are pushed to the view model.
        // This runs for the first view only.
        if (arguments != null && !argumentFiltersApplied) {
            argumentFiltersApplied = true
            filters = with(Extensions) {
                // The argument list replaces the local filters entirely before being pushed to the
                // view model.
                requireArguments().getParcelableArrayListExtra("BUNDLE_KEY_FILTERS", FilterItem::class.java)
            }
            viewModel.setFilters(filters)
        }

        binding?.list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        context?.let {
            binding?.list?.addItemDecoration(
                MarginDecoration(
                    it,
                    Beauty.getDimen(R.dimen.margin_16dp),
                    Beauty.getDimen(R.dimen.margin_16dp)
                )
            )
        }
        binding?.list?.addItemDecoration(BottomSpacer(88))
        binding?.list?.adapter = adapter
        // With no item animator, replacing the list through setAll redraws rows without change
        // animations.
        binding?.list?.itemAnimator = null
        // The decoration reads headers from the same adapter as the list, so cached headers must
        // be cleared when the data changes.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        binding?.list?.addItemDecoration(decoration)
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only full-change notifications clear the cached headers; range-specific
                // notifications do not reach this method.
                decoration.invalidateHeaders()
            }
        }
        headersObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    private fun initSearchView() {
        binding?.searchView?.searchInput?.setHint(R.string.clients_name_phone)
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        // The listener returns true for every editor action, so all are consumed; only the search
        // action starts a search and hides the keyboard.
        binding?.searchView?.searchInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onSearchClick(v.text.toString())
                Beauty.hideKeyboard(context as Activity?)
            }
            true
        }
    }

    private fun render() {
        // Bound to viewLifecycleOwner, so updates stop with the view; each emission redraws the
        // whole screen, not just the changed fields.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                showProgressBar()
            } else {
                hideProgressBar()
            }

            // Each known period type highlights its button and shows its uiDate; any other type
            // leaves the picker as it was, though it is still passed to the parent below.
            when (state.selectedPeriod) {
                is NowPeriod -> {
                    setupDaySelected()

                    binding?.periodPicker?.calendarDate?.text = state.selectedPeriod.uiDate()
                }
                is NotificationWeekPeriod -> {
                    setupWeekSelected()
                    binding?.periodPicker?.calendarDate?.text = state.selectedPeriod.uiDate()
                }
                is CurrentMonthPeriod -> {
                    setupMonthSelected()
                    binding?.periodPicker?.calendarDate?.text = state.selectedPeriod.uiDate()
                }
                is CurrentYearPeriod -> {
                    setupYearSelected()
                    binding?.periodPicker?.calendarDate?.text = state.selectedPeriod.uiDate()
                }
            }

            (parent as SalesNavigationFragment).setPeriod(state.selectedPeriod)

            binding?.salesBadFilterPlaceholder?.root?.visibility = if (state.badFilterVisible) View.VISIBLE else View.GONE
            binding?.salesNotFoundPlaceholder?.root?.visibility = if (state.emptySalesVisible) View.VISIBLE else View.GONE

            // The ArrayList copy keeps the fragment's list separate from the list held in the
            // state.
            filters = ArrayList(state.filters)
            adapter.setAll(state.sales)
            // The dot shows whenever the view model reports non-empty filters.
            setupFilterNavigationIcon(!viewModel.filtersIsEmpty())

            // Only the icon changes; the forward click listener from initListeners stays attached
            // in both cases.
            if (state.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_9dp_x_16dp)
            }
        }
    }

    /**
     * Each setup method shows exactly one highlight; for day, the day separator is hidden while
     * the week and month separators are shown.
     */
    private fun setupDaySelected() {
        binding?.periodPicker?.daySelected?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE
        binding?.periodPicker?.daySeparator?.visibility = View.GONE
        binding?.periodPicker?.weekSeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSeparator?.visibility = View.VISIBLE
    }

    private fun setupWeekSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE
        binding?.periodPicker?.daySeparator?.visibility = View.GONE
        binding?.periodPicker?.weekSeparator?.visibility = View.GONE
        binding?.periodPicker?.monthSeparator?.visibility = View.VISIBLE
    }

    private fun setupMonthSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.VISIBLE
        binding?.periodPicker?.yearSelected?.visibility = View.GONE
        binding?.periodPicker?.daySeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSeparator?.visibility = View.GONE
        binding?.periodPicker?.monthSeparator?.visibility = View.GONE
    }

    private fun setupYearSelected() {
        binding?.periodPicker?.daySelected?.visibility = View.GONE
        binding?.periodPicker?.weekSelected?.visibility = View.GONE
        binding?.periodPicker?.monthSelected?.visibility = View.GONE
        binding?.periodPicker?.yearSelected?.visibility = View.VISIBLE
        binding?.periodPicker?.daySeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.weekSeparator?.visibility = View.VISIBLE
        binding?.periodPicker?.monthSeparator?.visibility = View.GONE
    }

    private fun initListeners() {
        binding?.periodPicker?.day?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Day)
        }

        binding?.periodPicker?.week?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Week)
        }

        binding?.periodPicker?.month?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Month)
        }

        binding?.periodPicker?.year?.setOnClickListener {
            viewModel.changePeriod(PeriodType.Year)
        }

        binding?.periodPicker?.forward?.setOnClickListener {
            viewModel.onNextClick()
        }

        binding?.periodPicker?.back?.setOnClickListener {
            viewModel.onPrevClick()
        }

        // Filters are cleared both in the view model and in the parent, so the two stay in step.
        binding?.salesBadFilterPlaceholder?.clearFilters?.setOnClickListener {
            viewModel.clearFilters()
            (parent as SalesNavigationFragment).clearFilters()
        }

        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom edge; requiring dy > 0 limits this
                // to downward scrolls, so a dy of 0 or an upward scroll at the bottom does not ask
                // for more.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    viewModel.scrolledToBottom()
                }
            }
        })
    }

    private fun openFilter() {
        // The filter screen replaces content on the grandparent; when the user comes back,
        // onResume reloads the sales.
        parent?.parent?.replaceFragment(
            FilterFragment
                .newInstance(
                    Bundle().apply {
                        // The filter screen receives the sales-list controller id and the current
                        // local filters.
                        putString("BUNDLE_KEY_FILTER_CONTROLLER", FilterEntries.SALES_LIST.controller)
                        putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", filters)
                    }
                )
        )
    }

    /**
     * Retry from the error view is delegated to the view model.
     */
    override fun onReloadView() {
        viewModel.onReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered before the binding is dropped, so the adapter, which survives the view,
        // stops calling a decoration tied to the destroyed list.
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding = null
    }
}
