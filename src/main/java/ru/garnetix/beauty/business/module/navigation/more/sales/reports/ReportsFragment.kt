/*
 * Shows a paged sales report for a chosen day, week, month or year period, with search, filters
 * and a total sum. The bundle argument "BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE" picks the report
 * type, which can be employees, services or products. The fragment forwards every user action to
 * ReportsViewModel: period tabs, arrows, search, the filter menu, clearing filters and scrolling
 * to the bottom. It redraws the whole screen from the single screenState LiveData in render().
 * Filters come back from FilterFragment as a fragment result and are passed to readArguments
 * together with the arguments. The selected period is saved across recreation under
 * "BUNDLE_KEY_PERIOD".
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.reports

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentReportsBinding
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.reports.adapter.ReportsAdapter

class ReportsFragment : BaseAppFragment(), ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {
    /**
     * Scoped to this fragment and created on first access, which is in onCreate. The restored
     * state and arguments therefore reach the same instance that render() observes later.
     */
    override val viewModel: ReportsViewModel by lazy {
        ViewModelProvider(this)[ReportsViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Accesses use ?. so calls made outside
     * that window do nothing.
     */
    private var binding: FragmentReportsBinding? = null

    /**
     * Created in initViews. render() pushes the total and the report list into it on every state
     * change.
     */
    var adapter: ReportsAdapter? = null

    /**
     * Captured when the menu is created. Until then setupFilterNavigationIcon has nothing to
     * update and the dot change is dropped.
     */
    private var menuItem: MenuItem? = null

    /**
     * Holds the latest filter list received from the filter screen, or an empty list.
     */
    private var filters: ArrayList<FilterItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved instance state goes to the view model before the arguments are read at the end
        // of onCreate.
        if (savedInstanceState != null) {
            viewModel.restore(savedInstanceState)
        }

        // Registered on the activity's fragment manager with this fragment as lifecycle owner.
        // Results arrive only while the fragment is at least started, and the listener is removed
        // when the fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_FILTER",
            this
        ) { _, bundle ->
            val parcelableFilters = Extensions.getParcelableArrayListExtra(
                bundle,
                "BUNDLE_KEY_FILTERS",
                FilterItem::class.java
            )
            // An empty result becomes a new empty list, so "no filters" is sent as an empty list
            // rather than the returned one.
            filters = if (parcelableFilters.isEmpty()) arrayListOf() else parcelableFilters
            viewModel.readArguments(arguments, filters)
        }

        viewModel.readArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BeautyActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    private fun setupFilterNavigationAction(menu: Menu) {
        menuItem = menu.findItem(R.id.filter)
        // The filter item uses a custom action view whose clicks do not reach onMenuItemClick, so
        // opening the filter is wired here instead.
        menuItem?.actionView?.setOnClickListener {
            viewModel.openFilter()
        }
    }

    private fun setupFilterNavigationIcon(visible: Boolean) {
        // The dot on the filter icon marks that at least one filter is active.
        menuItem?.actionView?.findViewById<View?>(R.id.ivFilterDot)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns true only for the filter item, which consumes that click without further action. All
     * other items return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = item.itemId == R.id.filter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportsBinding.inflate(inflater, container, false)
        // Just assigned by inflate, so the !! cannot fail at this point.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Фильтр:Выбор значений", this)
        // initViews creates the adapter and list before render() subscribes. State delivered by
        // the observer therefore lands in an existing adapter.
        initViews()
        render()
        initListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selected period is saved. It is null if no state has been posted yet.
        outState.putParcelable(
            "BUNDLE_KEY_PERIOD", viewModel.screenState.value?.selectedPeriod
        )
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        // If no period was saved, it falls back to a NowPeriod on the current calendar instant.
        viewModel.restorePeriod(
            Extensions.getParcelableExtra(savedState, "BUNDLE_KEY_PERIOD", MainPeriod::class.java)
                ?: NowPeriod(
                    Calendar.getInstance()
                )
        )
    }

    private fun initViews() {
        initSearchView()

        binding?.list?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )

        // Item animations are turned off in the next line, so resubmitted lists redraw without
        // change animations.
        adapter = ReportsAdapter()
        binding?.list?.itemAnimator = null
        // The margin decoration needs a Context and is skipped when none is attached.
        context?.let {
            binding?.list?.addItemDecoration(
                MarginDecoration(
                    it,
                    Beauty.getDimen(R.dimen.margin_8dp),
                    Beauty.getDimen(R.dimen.margin_16dp)
                )
            )
        }
        binding?.list?.addItemDecoration(BottomSpacer(16))
        binding?.list?.adapter = adapter
    }

    private fun initSearchView() {
        if (arguments != null) {
            // A missing key defaults to EMPLOYEES. An unknown type matches no branch and keeps the
            // layout's default hint.
            when (arguments?.getString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", ReportType.EMPLOYEES.type)) {
                ReportType.EMPLOYEES.type -> binding?.searchView?.searchInput?.setHint(R.string.search_by_employee)
                ReportType.SERVICES.type -> binding?.searchView?.searchInput?.setHint(R.string.search_by_service)
                ReportType.PRODUCTS.type -> binding?.searchView?.searchInput?.setHint(R.string.search_by_name_article)
            }
        }

        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)

        // Returns true for every editor action, so all actions are consumed. A search runs only on
        // IME_ACTION_SEARCH, using the current input text.
        binding?.searchView?.searchInput?.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onSearchClick(view.text.toString())
                Beauty.hideKeyboard(context as Activity?)
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
        if (arguments != null) {
            // The title is set on every resume, using the same default-to-EMPLOYEES rule as the
            // search hint.
            when (arguments?.getString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE",
                ReportType.EMPLOYEES.type)) {
                ReportType.EMPLOYEES.type -> {
                    (requireActivity() as BeautyActivity)
                        .setCurrentTitle(Beauty.getStr(R.string.report_by_employees))
                }
                ReportType.SERVICES.type -> {
                    (requireActivity() as BeautyActivity)
                        .setCurrentTitle(Beauty.getStr(R.string.report_by_services))
                }
                ReportType.PRODUCTS.type -> {
                    (requireActivity() as BeautyActivity)
                        .setCurrentTitle(Beauty.getStr(R.string.report_by_products))
                }
            }
        }
    }

    private fun render() {
        // Observed with viewLifecycleOwner, so the observer is dropped with the view and re-added
        // when the view is recreated.
        viewModel.screenState.observe(this.viewLifecycleOwner) { state ->
            if (state.isLoading) showProgressDialog()
            else hideProgressDialog()

            binding?.salesBadFilterPlaceholder?.root?.visibility =
                if (state.badFilterVisible) View.VISIBLE else View.GONE
            binding?.salesNotFoundPlaceholder?.root?.visibility =
                if (state.emptySalesVisible) View.VISIBLE else View.GONE

            // The period subclass picks the highlighted tab and the date label. Any other
            // MainPeriod, or null, leaves the picker as it was.
            when (val period = state.selectedPeriod) {
                is NowPeriod -> {
                    setupDaySelected()
                    binding?.periodPicker?.calendarDate?.text = period.uiDate()
                }
                is NotificationWeekPeriod -> {
                    setupWeekSelected()
                    binding?.periodPicker?.calendarDate?.text = period.uiDate()
                }
                is CurrentMonthPeriod -> {
                    setupMonthSelected()
                    binding?.periodPicker?.calendarDate?.text = period.uiDate()
                }
                is CurrentYearPeriod -> {
                    setupYearSelected()
                    binding?.periodPicker?.calendarDate?.text = period.uiDate()
                }
            }
            setupFilterNavigationIcon(visible = state.filters.isNotEmpty())
            binding?.totalSalesValue?.text = valuteFormatter.format(state.sum).toString()
            adapter?.setTotalValue(state.sum.toInt())
            adapter?.submitList(state.reports)

            // Navigation is a flag in the state. goToFilters clears it through clearNavigation, so
            // a later state emission does not open the filter screen again.
            if (state.navigateToFilters.navigate) {
                goToFilters(state.navigateToFilters.bundle)
            }

            // Only the arrow image reflects nextButtonEnabled. The click listener stays attached
            // and still calls onNextClick.
            if (state.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_7_x_12)
        }
    }

    /**
     * Each of the four setup methods shows exactly one selected marker. Across them, day hides
     * daySeparator, week hides the day and week separators, month hides the week and month
     * separators, and year hides monthSeparator.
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

        // The view model decides whether the period can move. The fragment sends the tap either
        // way.
        binding?.periodPicker?.forward?.setOnClickListener {
            viewModel.onNextClick()
        }
        binding?.periodPicker?.back?.setOnClickListener {
            viewModel.onPrevClick()
        }

        // The bad-filter placeholder offers a button that clears the filters.
        binding?.salesBadFilterPlaceholder?.clearFilters?.setOnClickListener { viewModel.clearFilters() }

        // Request the next page once the list is scrolled down to its end
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the end of the list. dy > 0 requires a
                // downward scroll, so layout passes reporting dy = 0 do not request another page.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    viewModel.scrolledToBottom()
                }
            }
        })
    }

    private fun goToFilters(bundle: Bundle?) {
        // parent comes from BaseAppFragment. The bundle from the state is handed to the filter
        // screen.
        parent?.replaceFragment(
            FilterFragment.newInstance(bundle)
        )
        viewModel.clearNavigation()
    }

    /**
     * Retry from the error view: hides the error and progress views, then asks the view model to
     * load again.
     */
    override fun onReloadView() {
        hideErrorView()
        hideProgressBar()
        viewModel.onReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not kept while the fragment stays in the
        // back stack.
        binding = null
    }

    companion object {
        /**
         * The arguments must carry the report type key and whatever readArguments expects. They
         * are stored unchanged and read in onCreate, initSearchView and onResume.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = ReportsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
