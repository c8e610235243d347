/*
 * Lets the user pick a dashboard period on four pager pages and hands the choice back to the
 * parent. onViewCreated reads the incoming period from the arguments and builds the period lists.
 * It then finds the page and index whose class matches that period and seeds a DashBoardSelection,
 * which the adapter passes to every page. After that, child result signals and page swipes replace
 * the selection. A toolbar menu click saves the selected period through the repository, sends it
 * to the parent's child fragments and pops this fragment.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_dashboard.databinding.FragmentDashboardPeriodBinding
import ru.garnetix.beauty.business.feature_dashboard.page.CustomPeriodPage

class DashboardPeriodFragment : BaseAppFragment() {

    private val lazyViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override val viewModel: BlankViewModel
        get() = lazyViewModel

    private var binding: FragmentDashboardPeriodBinding? = null

    /**
     * The default is replaced in onViewCreated before createPeriods runs, and createPeriods reads
     * this value to decide whether to reuse it as the custom period.
     */
    var currentPeriod: MainPeriod = Last30DaysPeriod(Calendar.getInstance())

    /**
     * Holds everything the menu click commits. The data class is immutable, so every change
     * replaces it through copy.
     */
    var dashBoardSelection: DashBoardSelection = DashBoardSelection()
    private var adapter: PeriodPagesAdapter? = null

    /**
     * The outer index is the pager page and matches the adapter titles (0 day, 1 week, 2 month, 3
     * custom). The inner index is the primary period on that page.
     */
    private var periods = ArrayList<ArrayList<MainPeriod>>()

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Dashboard: Выбор периода", this)
        context?.setCurrentTitle(App.getStr(R.string.choose_period))
        (activity as? DrawerImpl)?.disableDrawer()
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {

        // Any menu item click commits the current selection, because the item is not inspected.
        context?.toolbar?.setOnMenuItemClickListener {
            var period: MainPeriod? = null
            // The custom page's period is read from the page fragment rather than from periods, so
            // whatever that page currently holds is what gets saved.
            if (dashBoardSelection.page == 3) {
                val page = (adapter?.getItem(3) as CustomPeriodPage?)
                period = page?.period
            } else {
                // Mutates the period object inside periods in place. For example, page 2 with
                // primaryIndex 1 yields CurrentMonthPeriod, which gets its compare index and flag
                // from the selection.
                period = periods[dashBoardSelection.page][dashBoardSelection.primaryIndex].apply {
                    selectedComparedPeriod = dashBoardSelection.secondaryIndex
                    compareEnabled = dashBoardSelection.compared
                }
            }
            // When period is null, nothing is saved, but a null result is still sent and the
            // fragment still closes.
            period?.let {
                viewModel.repository.saveDashboardMainPeriod(it.id)
                viewModel.repository.saveDashboardSecondaryPeriod(it.comparedPeriod.id)

                // Only custom periods also store their start and end next to the ids.
                if (it is CustomPeriod) {
                    viewModel.repository.saveCustomStart(it.start)
                    viewModel.repository.saveCustomEnd(it.end)
                }
            }

            // The result key and bundle key have to match what the receiving fragment listens for.
            parent?.sendResultToChildFragments(
                "FRAGMENT_RESULT_DASHBOARD_PERIOD",
                Bundle().apply { putParcelable("BUNDLE_KEY_DASHBOARD_PERIOD", period) }
            )

            parent?.popBackStack()
            // Returning false reports the click as not consumed.
            false
        }
        context?.toolbar?.inflateMenu(R.menu.dashboard_period_menu)
    }

    /**
     * Each recognised key replaces one field of the selection and other keys are ignored. The
     * compare toggle is also pushed to every page through the adapter.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        if (resultKey == "TOGGLE_SIGNAL") {
            val state = bundle.getBoolean("BUNDLE_KEY_BOOLEAN_STATE")
            dashBoardSelection = dashBoardSelection.copy(compared = state)
            adapter?.changeComparingState(state)
        }
        if (resultKey == "DASHBOARD_COMPARED_SIGNAL") {
            val number = bundle.getInt("BUNDLE_KEY_DASHBOARD_COMPARE_NUMBER")
            dashBoardSelection = dashBoardSelection.copy(secondaryIndex = number)
        }
        if (resultKey == "DASHBOARD_MAIN_SIGNAL") {
            val number = bundle.getInt("BUNDLE_KEY_DASHBOARD_MAIN_NUMBER")
            dashBoardSelection = dashBoardSelection.copy(primaryIndex = number)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDashboardPeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument this falls back to CurrentMonthPeriod, not the field's Last30DaysPeriod
        // default.
        currentPeriod = arguments?.let {
            Extensions.getParcelableExtra(it, "BUNDLE_KEY_PERIOD", MainPeriod::class.java)
        } ?: CurrentMonthPeriod(Calendar.getInstance())

        periods = createPeriods()
        // Matching is by exact class only, so dates are not compared. For example, a
        // PastWeekPeriod argument gives page 1 and primaryIndex 2. If nothing matches, the
        // selection keeps its defaults of page 0 and index 0.
        periods.forEachIndexed { pageIndex, list ->
            list.forEachIndexed { periodIndex, iteratorPeriod ->
                if (iteratorPeriod.javaClass == currentPeriod.javaClass) {
                    dashBoardSelection = dashBoardSelection.copy(
                        page = pageIndex,
                        primaryIndex = periodIndex,
                        secondaryIndex = currentPeriod.selectedComparedPeriod,
                        compared = currentPeriod.compareEnabled
                    )
                }
            }
        }

        // The adapter must be created after the selection is seeded, because it hands
        // initSelection to every page it builds.
        adapter = PeriodPagesAdapter(dashBoardSelection, childFragmentManager, periods)
        binding?.pager?.adapter = adapter
        // With four pages, a limit of 4 keeps every page alive once created instead of destroying
        // it when swiped away.
        binding?.pager?.offscreenPageLimit = 4
        binding?.pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page switch rereads the primary and secondary indexes from the new page but
                // keeps the compare flag.
                dashBoardSelection = dashBoardSelection.copy(
                    page = position,
                    primaryIndex = adapter?.getItem(position)?.primary ?: 0,
                    secondaryIndex = adapter?.getItem(position)?.secondary ?: 0
                )
            }
        })


        // The listener is already registered, so jumping to a nonzero page can fire
        // onPageSelected, which then rereads the indexes from that page.
        binding?.pager?.setCurrentItem(dashBoardSelection.page, false)

        binding?.indicator?.setViewPager(binding?.pager)
    }

    /**
     * Создание списков периодов для каждой страницы.
     */
    private fun createPeriods(): ArrayList<ArrayList<MainPeriod>> {
        val periods = ArrayList<ArrayList<MainPeriod>>()
        // One calendar instance is passed to every period built here.
        val calendar = Calendar.getInstance()

        val dayList = ArrayList<MainPeriod>()
        dayList.add(NowPeriod(calendar))
        dayList.add(YersterdayPeriod(calendar))
        periods.add(dayList)

        val weekList = ArrayList<MainPeriod>()
        weekList.add(Last7DaysPeriod(calendar))
        weekList.add(CurrentWeekPeriod(calendar))
        weekList.add(PastWeekPeriod(calendar))
        periods.add(weekList)

        val monthList = ArrayList<MainPeriod>()
        monthList.add(Last30DaysPeriod(calendar))
        monthList.add(CurrentMonthPeriod(calendar))
        monthList.add(PastMonthPeriod(calendar))
        periods.add(monthList)

        // The incoming custom period is reused so its dates survive. Otherwise a new one is built
        // from the stored start and end, with orEmpty replacing missing values by empty strings.
        val customPeriod = if (currentPeriod is CustomPeriod) {
            currentPeriod
        } else {
            CustomPeriod(Repository.getInstance().getCustomStart().orEmpty(), Repository.getInstance().getDashboardCustomEnd().orEmpty())
        }
        periods.add(arrayListOf(customPeriod))

        return periods
    }

    /**
     * Выбранная страница, индексы периодов на ней и состояние сравнения.
     */
    data class DashBoardSelection(
        val page: Int = 0,
        val primaryIndex: Int = 0,
        val secondaryIndex: Int = 0,
        val compared: Boolean = true
    )

    companion object {
        /**
         * The argument key must match the one onViewCreated reads.
         */
        fun newInstance(period: MainPeriod) =
            DashboardPeriodFragment().apply {
                arguments = Bundle().apply { putParcelable("BUNDLE_KEY_PERIOD", period) }
            }
    }
}
