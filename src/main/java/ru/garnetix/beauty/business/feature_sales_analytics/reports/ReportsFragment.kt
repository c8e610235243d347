/*
 * Shows one sales report list for a chosen period, with a search field, a filter button and a
 * day/week/month/year period picker. User actions are forwarded to ReportsViewModel, and its
 * screenState LiveData is observed in render, which drives the placeholders, the period picker,
 * the total, the adapter and the jump to the filter screen. Arguments are read in onCreate, and
 * results from the filter screen arrive through a fragment result listener that re-reads the
 * arguments together with the returned filters. Only the selected period is written to saved state
 * and restored later. The binding is cleared in onDestroyView, which is why every view access goes
 * through a safe call.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.reports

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
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.FragmentReportsBinding
import ru.garnetix.beauty.business.feature_sales_analytics.reports.adapter.ReportsAdapter

/**
 * Besides hosting the screen, the class handles the error view's reload callback and the toolbar's
 * menu clicks.
 */
class ReportsFragment : BaseAppFragment(), ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {
    /**
     * Kept from onCreateOptionsMenu so render can toggle the filter dot; until the menu exists it
     * is null and the dot update is skipped.
     */
    private var menuItem: MenuItem? = null
    private var binding: FragmentReportsBinding? = null
    /**
     * A new adapter is created in initViews each time the view is built.
     */
    var adapter: ReportsAdapter? = null
    companion object {
        /**
         * The args carry the report type key that initSearchView and onResume read; the same
         * bundle also reaches viewModel.readArguments.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment: Fragment = ReportsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created lazily because ViewModelProvider needs the fragment to be attached; the provider
     * returns the same instance for this fragment's scope.
     */
    private val viewModelInstance: ReportsViewModel by lazy {
        ViewModelProvider(this).get(ReportsViewModel::class.java)
    }
    /**
     * Holds the last filter list returned from the filter screen; it stays empty until a result
     * arrives.
     */
    private var filters: ArrayList<FilterItem> = arrayListOf()

    override val viewModel: ReportsViewModel
        get() = viewModelInstance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is handed to the view model before readArguments runs below.
        savedInstanceState?.let {
            viewModel.restore(it)
        }

        // The listener is tied to this fragment's lifecycle, so results are delivered only once it
        // is started. The filters field is overwritten even when the result list is empty, so
        // filters cleared on the other screen are also cleared here.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("FRAGMENT_RESULT_FILTER", this) { _, bundle ->
                filters =
                    Extensions.getParcelableArrayListExtra(bundle, "BUNDLE_KEY_FILTERS", FilterItem::class.java)
                        .ifEmpty { arrayListOf() }
                viewModel.readArguments(arguments, filters)
            }

        // The first load uses the arguments without filters; later loads with filters come only
        // from the result listener above.
        viewModel.readArguments(arguments)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (context as BaseActivity?)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.filter_menu, menu)
        setupFilterNavigationAction(menu)
    }

    private fun setupFilterNavigationAction(
        menu: Menu,
        ) {
        // The filter item uses an action view, so taps reach its click listener rather than
        // onMenuItemClick. Opening the filter screen is left to the view model, which later
        // signals navigateToFilters through screenState.
        menuItem = menu.findItem(R.id.filter)?.also {
            it.actionView?.setOnClickListener { viewModel.openFilter() }
        }
    }

    private fun setupFilterNavigationIcon(filterEnabled: Boolean) {
        menuItem?.actionView?.findViewById<View?>(R.id.ivFilterDot)?.visibility =
            if (filterEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Marks only the filter item as handled and performs no action for it.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return item.itemId == R.id.filter
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReportsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view event with a fixed screen name is sent every time the view is created.
        AnalyticsHelper.sendView(
            "\u0424\u0438\u043b\u044c\u0442\u0440:\u0412\u044b\u0431\u043e\u0440 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0439",
            this
        )
        // initViews must run before render so that the adapter exists when the first state is
        // emitted; listeners are attached last.
        initViews()
        render()
        initListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selected period is persisted; everything else is rebuilt by the view model.
        val data = viewModel.screenState
        outState.putParcelable("BUNDLE_KEY_PERIOD", data.value?.selectedPeriod)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        // When no period was saved, it falls back to a NowPeriod built from the current time.
        val period = Extensions.getParcelableExtra(savedState, "BUNDLE_KEY_PERIOD", MainPeriod::class.java)
            ?: NowPeriod(Calendar.getInstance())
        viewModel.restorePeriod(period)
    }

    private fun initViews() {
        initSearchView()
        binding?.list?.layoutManager = LinearLayoutManager(context)
        adapter = ReportsAdapter()
        // Turning off the item animator removes change animations when submitList replaces the
        // rows.
        binding?.list?.itemAnimator = null

        binding?.list?.applyClipToPadding()
        val activity = context as? BaseActivity
        if (activity != null) {
            binding?.list?.addItemDecoration(
                MarginDecoration(
                    activity,
                    App.getDimen(R.dimen.margin_8dp),
                    App.getDimen(R.dimen.margin_16dp)
                )
            )
        }

        binding?.list?.addItemDecoration(BottomSpacer(16))
        binding?.list?.adapter = adapter
    }

    private fun initSearchView() {
        // The report type defaults to EMPLOYEES when the key is missing; any other unknown type
        // keeps the layout's default hint.
        if (arguments != null) {
            val viewType =
                requireArguments().getString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", ReportType.EMPLOYEES.type)
            if (viewType == ReportType.EMPLOYEES.type) {
                binding?.searchView?.searchInput?.setHint(R.string.search_by_employee)
            } else if (viewType == ReportType.SERVICES.type) {
                binding?.searchView?.searchInput?.setHint(R.string.search_by_service)
            } else if (viewType == ReportType.PRODUCTS.type) {
                binding?.searchView?.searchInput?.setHint(R.string.search_by_name_article)
            }
        }
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        // The lambda returns true for every editor action, so all of them are consumed. Only
        // IME_ACTION_SEARCH starts a search and hides the keyboard; for example, a Done action
        // does nothing.
        binding?.searchView?.searchInput?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    viewModel.onSearchClick(v.text.toString())
                    App.hideKeyboard(context as Activity?)
                }
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
        if(arguments!=null){
            // The title is picked from the same report type argument and default as the search
            // hint.
            val viewType =
                requireArguments().getString("BUNDLE_KEY_SALES_REPORTS_REPORT_TYPE", ReportType.EMPLOYEES.type)

            if (viewType==ReportType.EMPLOYEES.type){
                val activity = context as? BaseActivity
                activity?.let {
                    it.setCurrentTitle(App.getStr(R.string.report_by_employees))
                }
            }
            else if (viewType==ReportType.SERVICES.type){
                val activity = context as? BaseActivity
                activity?.let {
                    it.setCurrentTitle(App.getStr(R.string.report_by_services))
                }
            }
            else if (viewType==ReportType.PRODUCTS.type){
                val activity = context as? BaseActivity
                activity?.let {
                    it.setCurrentTitle(App.getStr(R.string.report_by_products))
                }
            }
        }

    }
    private fun render() {
        viewModel.screenState.observe(viewLifecycleOwner) { data ->
            if (data.isLoading) showProgressDialog() else hideProgressDialog()
            binding?.salesBadFilterPlaceholder?.root?.visibility =
                if (data.badFilterVisible) View.VISIBLE else View.GONE
            binding?.salesNotFoundPlaceholder?.root?.visibility =
                if (data.emptySalesVisible) View.VISIBLE else View.GONE
            // The when has no else branch, so a period of any other type leaves the picker and the
            // date text as they were.
            when (data.selectedPeriod) {
                is NowPeriod -> {
                    setupDaySelected()
                    binding?.periodPicker?.calendarDate?.text = data.selectedPeriod.uiDate()
                }

                is NotificationWeekPeriod -> {
                    setupWeekSelected()
                    binding?.periodPicker?.calendarDate?.text = data.selectedPeriod.uiDate()
                }

                is CurrentMonthPeriod -> {
                    setupMonthSelected()
                    binding?.periodPicker?.calendarDate?.text = data.selectedPeriod.uiDate()
                }

                is CurrentYearPeriod -> {
                    setupYearSelected()
                    binding?.periodPicker?.calendarDate?.text = data.selectedPeriod.uiDate()
                }

            }
            // The dot appears when the view model's state carries at least one filter, not when
            // the local filters field is non-empty.
            setupFilterNavigationIcon(filterEnabled = data.filters.isNotEmpty())
            binding?.totalSalesValue?.text = valuteFormatter.format(data.sum).toString()
            // The adapter gets the total converted with toInt, so a fractional sum such as 1234.56
            // arrives as 1234.
            adapter?.totalValue = data.sum.toInt()
            adapter?.submitList(data.reports)
            // Navigation is one-shot: goToFilters calls clearNavigation, so the next state
            // emission does not open the filter screen again.
            if (data.navigateToFilters.navigate) {
                goToFilters(data.navigateToFilters.bundle)
            }
            // Only the arrow icon changes; the forward click listener stays active, and
            // onNextClick decides what a tap does.
            if (data.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_7_x_12)
            }

        }
    }

    /**
     * In each of the four setup methods exactly one selection marker is shown. Separators that
     * touch the selected tab are hidden: day hides the day separator, week hides the day and week
     * separators, month hides the week and month separators, and year hides only the month
     * separator.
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
        binding?.salesBadFilterPlaceholder?.clearFilters?.setOnClickListener {
           viewModel.clearFilters()
        }

        // Notify the view model once the list is scrolled down to its end
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its end. The dy > 0 check
                // ignores layout passes and upward scrolls, but the callback can still fire
                // several times while the user keeps scrolling down at the end.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    viewModel.scrolledToBottom()
                }
            }
        })

    }

    private fun goToFilters(bundle: Bundle?) {
        // The filter screen replaces this one in the parent container, and the navigation flag is
        // cleared straight afterwards.
        parent?.replaceFragment(FilterFragment.newInstance(bundle))
        viewModel.clearNavigation()
    }

    /**
     * Called from the error view's retry action: it hides the error and progress bar, then asks
     * the view model to load again.
     */
    override fun onReloadView() {
        hideErrorView()
        hideProgressBar()
        viewModel.onReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null
    }

}
