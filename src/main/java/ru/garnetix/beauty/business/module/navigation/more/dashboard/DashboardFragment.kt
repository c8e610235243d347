/*
 * Shows the dashboard as a list of widgets for one date period, with arrows that step that period
 * backward and forward. The period is built from the stored dashGroup and primary values, and the
 * compared period is taken from it by the stored compare index. Every change updates the two date
 * labels and hands the period to the adapter through swapPeriod. Widgets are created once in
 * onCreate, but they only get the view model in onViewCreated, after the view exists. Clicks from
 * the clients widget open the clients list with a filter, and tapping the date opens
 * DashboardPeriodFragment, whose saved preferences are re-read each time this view is created.
 */
package ru.garnetix.beauty.business.module.navigation.more.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.factory.PeriodFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.view.dashboard.ActivateCallback
import ru.garnetix.beauty.business.common.view.dashboard.ClientEvent
import ru.garnetix.beauty.business.common.view.dashboard.ClientsWidget
import ru.garnetix.beauty.business.common.view.dashboard.DashboardEvent
import ru.garnetix.beauty.business.common.view.dashboard.DashboardWidget
import ru.garnetix.beauty.business.common.view.dashboard.EntriesWidget
import ru.garnetix.beauty.business.common.view.dashboard.FinanceWidget
import ru.garnetix.beauty.business.common.view.dashboard.LoadingWidget
import ru.garnetix.beauty.business.common.view.dashboard.SalesWidget
import ru.garnetix.beauty.business.common.view.dashboard.WidgetsAdapter
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.legacy.databinding.FragmentDashboardBinding

class DashboardFragment : BaseAppFragment(), SwipeRefreshLayout.OnRefreshListener, ActivateCallback {
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    private val factory = PeriodFactory()
    private var binding: FragmentDashboardBinding? = null
    /**
     * Index into the checked period's comparedPeriods, read when the fragment is built and read
     * again in onViewCreated.
     */
    private var compare = Preferences.getInstance()
        .compare

    /**
     * Built at construction so the period fields already hold values before any view exists, and
     * rebuilt in onViewCreated. The !! below requires createPeriod to return a non-null period.
     */
    private var checkedPeriod: MainPeriod? = factory.createPeriod(
        Preferences.getInstance().dashGroup,
        Preferences.getInstance().primary)
    private var comparedPeriod = checkedPeriod!!.comparedPeriods[compare]

    private val widgetsAdapter by lazy {
        WidgetsAdapter(this)
    }

    /**
     * Handed to the adapter in onCreate, so widgets must be added before setWidgetsArray is
     * called.
     */
    private val widgets = ArrayList<DashboardWidget>()
    /**
     * Passed to ClientsWidget, which reports client clicks back through the ClientEvent objects in
     * this list.
     */
    private val events = ArrayList<DashboardEvent>()

    override fun getViewModel(): BlankViewModel {
        return blankViewModel
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Dashboard", this)

        context?.currentTitle = Beauty.getStr(R.string.dashboard)
        if (activity is DrawerImpl) (activity as DrawerImpl?)?.disableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added before the widgets are built, so ClientsWidget receives a list that already holds
        // the event.
        events.add(createClientEvent())
        // With no context, no widgets are created and the adapter receives an empty list.
        context?.let {
            widgets.add(SalesWidget(it))
            widgets.add(EntriesWidget(it))
            widgets.add(ClientsWidget(it, events))
            widgets.add(LoadingWidget(it))
            widgets.add(FinanceWidget(it))
        }
        // This first use of widgetsAdapter creates it lazily, with this fragment as its
        // ActivateCallback.
        widgetsAdapter.setWidgetsArray(widgets)
    }

    private fun createClientEvent(): ClientEvent {
        return object : ClientEvent {
            /**
             * The type and date range travel as Intent extras inside the enabled dashboardFilter,
             * and drawer_state false is passed on to ClientsFragment.
             */
            override fun onNewClicked(type: String?, startDate: String, endDate: String) {
                val filter = ClientsFilter()
                val data = Intent()
                data.putExtra("type", type)
                data.putExtra("begin", startDate)
                data.putExtra("end", endDate)
                filter.dashboardFilter.data = data
                filter.dashboardFilter.isEnabled = true
                val args = Bundle()
                args.putParcelable("filter", filter)
                args.putBoolean("drawer_state", false)
                parent?.replaceFragment(ClientsFragment.newInstance(args))
            }

            /**
             * Same navigation as onNewClicked, but the filter carries only the type and no begin
             * or end dates.
             */
            override fun onSimpleTypeClicked(type: String) {
                val filter = ClientsFilter()
                val data = Intent()
                data.putExtra("type", type)
                filter.dashboardFilter.data = data
                filter.dashboardFilter.isEnabled = true
                val args = Bundle()
                args.putParcelable("filter", filter)
                args.putBoolean("drawer_state", false)
                parent?.replaceFragment(ClientsFragment.newInstance(args))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The widgets were made in onCreate and only get the view model here.
        widgets.forEach { widget ->
            widget.viewModel = viewModel
        }

        // Preferences are read again because DashboardPeriodFragment may have saved a new group,
        // position or compare index since the fields were first set.
        compare = Preferences.getInstance().compare
        checkedPeriod = factory.createPeriod(
            Preferences.getInstance().dashGroup,
            Preferences.getInstance().primary)
        comparedPeriod = checkedPeriod!!.comparedPeriods[compare]

        // The label is hidden here but never shown again, so a fresh view relies on the layout's
        // default visibility.
        if(!Preferences.getInstance().isCompareEnabled) binding?.comparedPeriod?.visibility = View.GONE
        binding?.leftOverlay?.setOnClickListener { onPrevClicked() }
        binding?.rightOverlay?.setOnClickListener { onNextClicked() }
        // The date area and the filter overlay both open the same period picker.
        binding?.dateArea?.setOnClickListener{ parent?.replaceFragment(DashboardPeriodFragment()) }
        binding?.filterOverlay?.setOnClickListener{ parent?.replaceFragment(DashboardPeriodFragment()) }

        setupViews()
        setupDates()
    }

    override fun onActivateClicked(widget: DashboardWidget) {
        // Only SalesWidget and FinanceWidget respond; activation from any other widget is ignored.
        when (widget) {
            is SalesWidget, is FinanceWidget -> parent?.replaceFragment(SalesPreviewFragment())
        }
    }

    private fun setupViews() {
        binding?.refreshLayout?.setOnRefreshListener(this)

        binding?.widgetsList?.setNestedScrollingEnabled(true)
        binding?.widgetsList?.setAdapter(widgetsAdapter)
    }

    /**
     * Labels are written before the adapter gets the period. comparedPeriod is not nullable, so it
     * needs no safe call here.
     */
    private fun setupDates() {
        binding?.checkedPeriod?.text = checkedPeriod?.uiDate()
        binding?.comparedPeriod?.text = comparedPeriod.uiDate()
        widgetsAdapter.swapPeriod(checkedPeriod)
    }

    /**
     * The compare index stays fixed, and the compared period is taken again from the new checked
     * period so the two stay in step. The !! throws if that index has no entry.
     */
    private fun onNextClicked() {
        checkedPeriod = checkedPeriod?.next()
        comparedPeriod = checkedPeriod?.comparedPeriods?.get(compare)!!
        setupDates()
    }

    private fun onPrevClicked() {
        checkedPeriod = checkedPeriod?.prev()
        comparedPeriod = checkedPeriod?.comparedPeriods?.get(compare)!!
        setupDates()
    }

    /**
     * Refresh only sends the current period to the adapter again and stops the spinner at once;
     * any reload is left to swapPeriod.
     */
    override fun onRefresh() {
        widgetsAdapter.swapPeriod(checkedPeriod)
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * All later binding access goes through ?., so calls after the view is gone do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
