/*
 * Shows sales analytics for a selected day, week, month or year inside a parent that must be a
 * SalesNavigationFragment, since `parent` is cast to it. The view model gets the arguments in
 * onCreate. onViewCreated then attaches the list, starts observing screenState and wires the
 * period picker. User actions go to the view model. Each emitted state redraws the picker, the
 * list and the forward arrow, and may trigger one-shot navigation to reports. The binding and the
 * autoscroll observer exist only between onCreateView and onDestroyView, while the adapter field
 * outlives any single view.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.recycler.BottomSpacer
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.common.PeriodType
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.SalesAnalyticsAdapter
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.FragmentSalesAnalyticsBinding
import ru.garnetix.beauty.business.feature_sales_analytics.navigation.SalesNavigationFragment
import ru.garnetix.beauty.business.feature_sales_analytics.reports.ReportsFragment

class SalesAnalyticsFragment : BaseAppFragment(), ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {
    /**
     * Scoped to this fragment by ViewModelProvider(this) and created on first access, which is the
     * readArguments call in onCreate.
     */
    override val viewModel: SalesAnalyticsViewModel by lazy { ViewModelProvider(this).get(SalesAnalyticsViewModel::class.java) }
    /**
     * Created once per fragment instance and reused when the view is recreated. More, category and
     * employee clicks go to the view model; opening the sales list and hints are handled here.
     */
    private val adapter = SalesAnalyticsAdapter({ viewModel.onMoreClick() },
            { clickType -> viewModel.onCategoryClick(clickType) },
            { employee -> viewModel.onEmployeeClick(employee) },
            { navigateToSalesList() },
            { hint -> showHint(hint) },
    )
    /**
     * Null before onCreateView and after onDestroyView; the ?. chains turn any later view update
     * into a no-op.
     */
    private var binding: FragmentSalesAnalyticsBinding? = null

    /**
     * Kept so onDestroyView can unregister the same instance; otherwise every recreated view would
     * add one more observer to the long-lived adapter.
     */
    private var autoscrollObserver: RecyclerView.AdapterDataObserver? = null

    private fun showHint(hint: Int) {
        showSnack(hint)
    }

    /**
     * Passes the current period to the parent, or a NowPeriod for the present moment when no state
     * has been emitted yet, then switches the parent to the sales list.
     */
    private fun navigateToSalesList() {
        (parent as SalesNavigationFragment).setPeriod(viewModel.screenState.value?.selectedPeriod ?: NowPeriod(Calendar.getInstance()))
        (parent as SalesNavigationFragment).changeSelection(R.id.sales_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, before onViewCreated starts observing screenState.
        viewModel.readArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Sends toolbar item clicks to onMenuItemClick, which handles the help item from the menu
        // inflated next.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.help_menu, menu)
    }

    /**
     * Returns true only for the help item, which opens a help page chosen by the app language
     * preference; other items are reported as unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.help) {
            val lang = Preferences.getInstance().appLang
            val url = "https://garnetix.app/$lang/link/sales"
            context?.let { GoogleTabsUtils.openGoogleTabs(it, url) }

            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentSalesAnalyticsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * initViews comes before render so the adapter and its autoscroll observer are attached before
     * the first state reaches setItems.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("Продажи: аналитика", this)
        initViews()
        render()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.sales))
    }

    private fun initViews() {
        binding?.analytics?.addItemDecoration(BottomSpacer(88))
        binding?.analytics?.adapter = adapter
        fixRecyclerAutoscroll()
    }

    /**
     * Когда элементы вставляются в начало списка, прокручиваем список к первому элементу
     */
    private fun fixRecyclerAutoscroll() {
        // This is the adapter field that initViews set just above.
        val recyclerAdapter = (binding?.analytics?.adapter as SalesAnalyticsAdapter)
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only inserts at the top move the list. For example, an insert reported as (0, 5)
                // scrolls to item 0, while (3, 2) keeps the current position.
                if (positionStart == 0) {
                    (binding?.analytics?.layoutManager as LinearLayoutManager?)?.scrollToPosition(0)
                }
            }
        }
        autoscrollObserver = observer
        recyclerAdapter.registerAdapterDataObserver(observer)
    }

    private fun render() {
        // Observation uses viewLifecycleOwner, so it ends with each view and restarts for a
        // recreated one.
        viewModel.screenState.observe(viewLifecycleOwner) { data ->
            if (data.isLoading) showProgressBar() else hideProgressBar()

                // Only these four period types update the picker; any other selectedPeriod leaves
                // its last look and date text in place.
                when (data.selectedPeriod) {
                    is NowPeriod -> {
                        setupDaySelected()
                        binding?.periodPicker?.calendarDate?.text = (data.selectedPeriod as NowPeriod).uiDate()
                    }
                    is NotificationWeekPeriod -> {
                        setupWeekSelected()
                        binding?.periodPicker?.calendarDate?.text = data.selectedPeriod.uiDate()
                    }
                    is CurrentMonthPeriod -> {
                        setupMonthSelected()
                        binding?.periodPicker?.calendarDate?.text = (data.selectedPeriod as CurrentMonthPeriod).uiDate()
                    }
                    is CurrentYearPeriod -> {
                        setupYearSelected()
                        binding?.periodPicker?.calendarDate?.text = (data.selectedPeriod as CurrentYearPeriod).uiDate()
                    }
                }

            (parent as SalesNavigationFragment).setPeriod(data.selectedPeriod)

            // The whole list comes from each emitted state.
            adapter.setItems(data.analytics)

            // The request is cleared right after navigating, so a later emission or a
            // re-observation after view recreation does not open reports again.
            if (data.navigateToReports.navigate) {
                parent?.parent?.replaceFragment(ReportsFragment.newInstance(data.navigateToReports.bundle))

                viewModel.clearNavigation()
            }

            // Only the arrow image changes here; the forward click listener stays attached, and
            // onNextClick in the view model decides what happens.
            if (data.nextButtonEnabled) {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_blue_arrow_right)
            } else {
                binding?.periodPicker?.forward?.setImageResource(R.drawable.ic_arrow_right_9dp_x_16dp)
            }
        }
    }

    /**
     * Each setup method shows exactly one selected marker. daySeparator is hidden when day or week
     * is selected, weekSeparator when week or month is selected, and monthSeparator when month or
     * year is selected.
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
        // Each button asks the view model for its period type; the new period comes back through
        // screenState.
        binding?.periodPicker?.day?.setOnClickListener { viewModel.changePeriod(PeriodType.Day) }
        binding?.periodPicker?.week?.setOnClickListener { viewModel.changePeriod(PeriodType.Week) }
        binding?.periodPicker?.month?.setOnClickListener { viewModel.changePeriod(PeriodType.Month) }
        binding?.periodPicker?.year?.setOnClickListener { viewModel.changePeriod(PeriodType.Year) }

        binding?.periodPicker?.forward?.setOnClickListener { viewModel.onNextClick() }
        binding?.periodPicker?.back?.setOnClickListener { viewModel.onPrevClick() }
    }

    /**
     * Called from ErrorView when the user retries.
     */
    override fun onReloadView() {
        viewModel.onReload()
    }

    /**
     * The observer is removed first, then the adapter is detached so the adapter held by this
     * fragment stops referencing the destroyed RecyclerView, and finally the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        autoscrollObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        autoscrollObserver = null
        binding?.analytics?.adapter = null
        binding = null
    }
}
