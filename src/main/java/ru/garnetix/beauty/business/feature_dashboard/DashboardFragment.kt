/*
 * Shows a dashboard of widgets for a chosen main period and its compared period, and lets the user
 * step, reselect or refresh that period. The period is restored from Repository when the fragment
 * is constructed. The previous and next overlays or a period result bundle can then replace it,
 * and each replacement re-reads the compared period and goes through setupDates to relabel both
 * dates and pass the period to the adapter. Widgets are built once in onCreate and receive the
 * view model in each onViewCreated. Client widget clicks open ClientsFragment with a filter built
 * from the clicked values.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.ArrayList
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_dashboard.databinding.FragmentDashboardBinding
import ru.garnetix.beauty.business.feature_dashboard.widgets.ActivateCallback
import ru.garnetix.beauty.business.feature_dashboard.widgets.ClientEvent
import ru.garnetix.beauty.business.feature_dashboard.widgets.ClientsWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.DashboardEvent
import ru.garnetix.beauty.business.feature_dashboard.widgets.DashboardWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.EntriesWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.FinanceWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.LoadingWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.SalesWidget
import ru.garnetix.beauty.business.feature_dashboard.widgets.WidgetsAdapter

class DashboardFragment : BaseAppFragment(),
        SwipeRefreshLayout.OnRefreshListener, ActivateCallback {

    /**
     * Lazy, so ViewModelProvider is only called on the first read of viewModel, not during
     * construction.
     */
    private val blankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = blankViewModel

    /**
     * Runs during construction, before onCreate, so the restored period already exists when
     * onCreate hands it to the adapter.
     */
    private var checkedPeriod: MainPeriod = findPeriodById()
    /**
     * Always taken from the main period's own selection, so every reassignment of checkedPeriod is
     * followed by re-reading this value.
     */
    private var comparedPeriod = checkedPeriod.comparedPeriod

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        when (resultKey) {
            "FRAGMENT_RESULT_DASHBOARD_PERIOD" -> {
                // A bundle without a period falls back to a fresh last-30-days period rather than
                // keeping the one shown before.
                checkedPeriod = bundle.getParcelableExtra("BUNDLE_KEY_DASHBOARD_PERIOD", MainPeriod::class.java) ?: Last30DaysPeriod(Calendar.getInstance())
                comparedPeriod = checkedPeriod.comparedPeriod
                // Works even with no view: binding calls are skipped through the null-safe calls,
                // but the adapter still gets the new period.
                setupDates()
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a null-safe call, so
     * view work outside that window is silently skipped.
     */
    private var binding: FragmentDashboardBinding? = null
    private val widgetsAdapter by lazy { WidgetsAdapter(this) }
    /**
     * Built once in onCreate and kept across view recreation, so returning to this fragment reuses
     * the same widget instances.
     */
    private val widgets = ArrayList<DashboardWidget>()
    private val events = ArrayList<DashboardEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added before ClientsWidget is constructed, so the list handed to that widget already
        // holds the client event.
        events.add(createClientEvent())
        // With no context the widget list stays empty and the adapter receives no widgets.
        context?.let { safeContext ->
            widgets.add(SalesWidget(safeContext))
            widgets.add(EntriesWidget(safeContext))
            widgets.add(ClientsWidget(safeContext, events))
            widgets.add(LoadingWidget(safeContext))
            widgets.add(FinanceWidget(safeContext))
        }
        // The adapter gets its widgets and the first period before any view exists; setupDates
        // repeats the period swap once the view is built.
        widgetsAdapter.widgetsArray = widgets
        widgetsAdapter.swapPeriod(checkedPeriod)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so reused widgets get the view model again after the view
        // is rebuilt.
        widgets.forEach { widget -> widget.setViewModel(viewModel) }

        binding?.widgetsList?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))

        if (!checkedPeriod.compareEnabled) {
            binding?.comparedPeriod?.visibility = View.GONE
        }
        binding?.leftOverlay?.setOnClickListener { onPrevClicked() }
        binding?.rightOverlay?.setOnClickListener { onNextClicked() }
        // The date area and the filter overlay both open the same period picker, seeded with the
        // current main period.
        binding?.dateArea?.setOnClickListener {
            parent?.replaceFragment(DashboardPeriodFragment.newInstance(checkedPeriod))
        }
        binding?.filterOverlay?.setOnClickListener {
            parent?.replaceFragment(DashboardPeriodFragment.newInstance(checkedPeriod))
        }
        setupViews()
        setupDates()
    }

    private fun setupViews() {
        binding?.refreshLayout?.setOnRefreshListener(this)
        binding?.widgetsList?.isNestedScrollingEnabled = true
        binding?.widgetsList?.adapter = widgetsAdapter
    }

    private fun setupDates() {
        // uiDate gives the label text for each period; the compared label is refreshed even when
        // it is hidden.
        binding?.checkedPeriod?.text = checkedPeriod.uiDate()
        binding?.comparedPeriod?.text = comparedPeriod.uiDate()
        widgetsAdapter.swapPeriod(checkedPeriod)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a pushed fragment counts as another view.
        AnalyticsHelper.sendView("Dashboard", this)

        // The title is reset on each resume because pushed fragments such as ClientsFragment may
        // replace it.
        context?.setCurrentTitle(App.getStr(R.string.dashboard))
        (activity as? DrawerImpl)?.disableDrawer()
    }

    // Restores the stored main period and selects the stored compared period in it
    private fun findPeriodById(): MainPeriod = Repository.instance.dashboardMainPeriod.let { mainId ->
        val mainPeriod = when (mainId) {
            "2c6193b9-1845-473b-932e-8ba3ed0e681d" -> YersterdayPeriod(Calendar.getInstance())
            "be68e8d6-100c-449a-bc9b-0cafbcd0d5f1" -> CurrentWeekPeriod(Calendar.getInstance())
            "f124023f-c334-4b25-b492-415a14dcb6a9" -> PastWeekPeriod(Calendar.getInstance())
            "fa232aa0-7130-4fb4-b6bb-9173b7f6c197" -> CurrentMonthPeriod(Calendar.getInstance())
            "fcbe62f2-d31b-495f-8110-55198142838f" -> PastMonthPeriod(Calendar.getInstance())
            "05d1c30a-cd79-4690-aa71-08c064f13364" -> CurrentYearPeriod(Calendar.getInstance())
            "e10ab052-71c3-428c-bcde-1a30c3fa46b2" -> Last7DaysPeriod(Calendar.getInstance())
            "c6247dff-a47c-4584-8223-ca31ff9a0a89" -> Last30DaysPeriod(Calendar.getInstance())
            "4db92731-5149-40b3-80a8-c202c35fbe0e" -> NowPeriod(Calendar.getInstance())
            "87f40ce1-4c09-4846-b6a7-940869aad608" -> FixedNow(Calendar.getInstance())
            "e1503de1-15d8-456e-b210-ed853ef8b542" -> CustomPeriod(
                Repository.instance.dashboardCustomStart,
                Repository.instance.dashboardCustomEnd
            )
            "21fc3937-2ae6-4e3c-84c0-84edf3a41ad3" -> Next7Days(Calendar.getInstance())
            else -> CurrentMonthPeriod(Calendar.getInstance())
        }
        // With no matching id the index stays 0, so the first compared period is chosen. The loop
        // does not stop early, so duplicates resolve to the last match; for ids [a, b, a] and
        // stored a, index becomes 2.
        Repository.instance.dashboardSecondaryPeriod.let { subId ->
            var index = 0
            mainPeriod.comparedPeriods.forEachIndexed { position, period ->
                if (period.id == subId) {
                    index = position
                }
            }
            mainPeriod.selectedComparedPeriod = index
        }
        // Returns from the let block, whose value becomes the function's result.
        return@let mainPeriod
    }

    /**
     * Each handler puts the click values into Intent extras, "type" and for new clients also
     * "begin" and "end". It stores them in an enabled dashboard filter and opens ClientsFragment
     * with that filter and drawer_state false.
     */
    private fun createClientEvent() = object : ClientEvent {

        override fun onSimpleTypeClicked(type: String) {
            val clientFilter = ClientsFilter()
            val requestData = Intent()
            requestData.putExtra("type", type)
            clientFilter.dashboardFilter.setData(requestData)
            clientFilter.dashboardFilter.isEnabled = true

            val bundle = Bundle()
            bundle.putParcelable("filter", clientFilter)
            bundle.putBoolean("drawer_state", false)
            parent?.replaceFragment(ClientsFragment.newInstance(bundle))
        }

        override fun onNewClicked(type: String, startDate: String, endDate: String) {
            val clientFilter = ClientsFilter()
            val requestData = Intent()
            requestData.putExtra("type", type)
            requestData.putExtra("begin", startDate)
            requestData.putExtra("end", endDate)
            clientFilter.dashboardFilter.setData(requestData)
            clientFilter.dashboardFilter.isEnabled = true

            val bundle = Bundle()
            bundle.putParcelable("filter", clientFilter)
            bundle.putBoolean("drawer_state", false)
            parent?.replaceFragment(ClientsFragment.newInstance(bundle))
        }

    }

    /**
     * Only sales and finance widgets lead to the sales preview; activating any other widget does
     * nothing here.
     */
    override fun onActivateClicked(widget: DashboardWidget) {
        if (widget is SalesWidget || widget is FinanceWidget) parent?.replaceFragment(SalesPreviewFragment())
    }

    /**
     * Uses whatever period next() returns and re-reads its compared period before relabeling.
     */
    private fun onNextClicked() {
        checkedPeriod = checkedPeriod.next()
        comparedPeriod = checkedPeriod.comparedPeriod
        setupDates()
    }

    /**
     * Mirrors onNextClicked with prev(), keeping the same reassign-then-refresh order.
     */
    private fun onPrevClicked() {
        checkedPeriod = checkedPeriod.prev()
        comparedPeriod = checkedPeriod.comparedPeriod
        setupDates()
    }

    /**
     * Refresh only re-sends the unchanged period to the adapter and clears the spinner at once,
     * without waiting for any loading to finish.
     */
    override fun onRefresh() {
        widgetsAdapter.swapPeriod(checkedPeriod)
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment and its widgets can outlive the destroyed
        // view.
        binding = null
    }

}
