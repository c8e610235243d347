package ru.garnetix.beauty.business

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Calendar
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_sales_analytics.list.SalesListFragment
import stubserver.AnalyticsEndpoints

/**
 * Dashboard and sales analytics, from the start as the owner: the control tab's rows
 * Dashboard and Sales. The figures are checked against what the stub computes from its seed
 * (analytics_sales, analytics_visits, analytics_payments) for the period the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private val data get() = AnalyticsEndpoints.data(app.server.store())

    private fun str(id: Int) = app.activity.getString(id)

    private fun openControlRow(title: String) {
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(app.runUntil { "SettingsFragment" in app.fragments() })
        app.clickText(title)
    }

    private fun days(p: Period) = LocalDate.parse(p.start.take(10))..LocalDate.parse(p.end.take(10))

    private fun salesIn(p: Period) = data.sales.filter { it.date() in days(p) }

    private fun money(v: Double) = StringUtils.priceToString(v)

    private fun shows(vararg texts: String) = app.runUntil(10) { app.screenTexts().containsAll(texts.toList()) }

    private fun fragment(name: String): Fragment {
        fun find(fm: FragmentManager): Fragment? = fm.fragments.firstNotNullOfOrNull {
            if (it.javaClass.simpleName == name && it.isVisible) it else find(it.childFragmentManager)
        }
        return find((app.activity as FragmentActivity).supportFragmentManager)!!
    }

    private fun click(fragmentName: String, id: Int) {
        fragment(fragmentName).requireView().findViewById<View>(id).performClick()
    }

    /**
     * Clicks the Compose icon (a clickable without text) that [pick] chooses from them in screen order: on the
     * dashboard the period switcher's previous and next (laid out as zero-sized here), then the top bar's
     * back and filter (the right-most).
     */
    private fun clickIcon(pick: (List<SemanticsNode>) -> SemanticsNode) {
        val nodes = mutableListOf<SemanticsNode>()
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun collect(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n)) nodes += n
            n.children.forEach(::collect)
        }
        fun walk(v: View) {
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(app.activity.window.decorView)
        pick(nodes).config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun dashboardShowsTheFiguresOfThePeriodAndFollowsItsChange() {
        openControlRow(str(R.string.dashboard))
        assertTrue(app.runUntil { "DashboardFragment" in app.fragments() })
        val month = CurrentMonthPeriod(Calendar.getInstance())
        val visits = data.visits.filter { it.date() in days(month) }
        val income = data.payments.filter { it.type == "in" && it.date() in days(month) }.sumOf { it.sum }
        assertTrue(shows(month.uiDate(), money(salesIn(month).sumOf { it.items.sumOf { i -> i.sum } }),
            visits.size.toString(), money(visits.sumOf { it.sum }), money(income)))
        app.printScreen()

        // The switcher's arrow back: the month before.
        clickIcon { it[0] }
        val before = CurrentMonthPeriod(Calendar.getInstance()).prev()
        assertTrue(shows(before.uiDate(), money(salesIn(before).sumOf { it.sum() })))
        // The period sheet (the top bar's filter icon): Day, yesterday, Apply.
        val yesterday = YesterdayPeriod(Calendar.getInstance())
        clickIcon { nodes -> nodes.maxBy { it.boundsInRoot.right } }
        app.runUntil(2)
        clickInTopWindow(str(R.string.day))
        val yesterdayRow = yesterday.label + "\n" + yesterday.uiDate()
        app.runUntil(3) { yesterdayRow in topWindowTexts() }
        clickInTopWindow(yesterdayRow)
        clickInTopWindow(str(R.string.service_apply))
        val visitsYesterday = data.visits.filter { it.date() in days(yesterday) }
        assertTrue(shows(yesterday.uiDate(), money(salesIn(yesterday).sumOf { it.items.sumOf { i -> i.sum } }),
            money(visitsYesterday.sumOf { it.sum })))
        app.printScreen()
    }

    @Test
    fun theWeekTabComparesWithTheComparedPeriodsOfTheChosenWeek() {
        openControlRow(str(R.string.dashboard))
        assertTrue(shows(CurrentMonthPeriod(Calendar.getInstance()).uiDate()))
        clickIcon { nodes -> nodes.maxBy { it.boundsInRoot.right } }
        app.runUntil(2)
        clickInTopWindow(str(R.string.week))
        app.runUntil(2)
        val last7 = Last7DaysPeriod(Calendar.getInstance())
        assertTrue(last7.label + "\n" + last7.uiDate() in topWindowTexts())
        // Comparing on: the switch of the week page (the one nearest the sheet's left edge).
        app.nodes(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
            .filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .minBy { abs(it.boundsInRoot.left) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The options are the last seven days' compared periods: the seven days before first.
        val before = last7.comparedPeriods.map { it.label + "\n" + it.uiDate() }
        assertTrue(app.runUntil(3) { topWindowTexts().containsAll(before) })
        app.printScreen()
    }

    /** The texts of the window shown last, as AppRun.screenTexts reads the screen. */
    private fun topWindowTexts() = app.texts(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)

    /** Clicks [text] in the window shown last (the period sheet, the date range picker over it). */
    private fun clickInTopWindow(text: String) =
        app.clickText(text) { ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView }

    /** Clicks the range picker's day: its text is the day's name after what it is ("Today, In range, ..."). */
    private fun clickDay(name: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.endsWith(name) } == true) n
            else n.children.firstNotNullOfOrNull(::find)
        fun walk(v: View): SemanticsNode? = (if (v is RootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode) else null)
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        var node = walk(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        app.runUntil(1)
    }

    @Test
    fun aCustomPeriodTakesAnEndOnlyAfterItsStart() {
        openControlRow(str(R.string.dashboard))
        val month = CurrentMonthPeriod(Calendar.getInstance())
        assertTrue(shows(month.uiDate()))
        clickIcon { nodes -> nodes.maxBy { it.boundsInRoot.right } }
        app.runUntil(2)
        clickInTopWindow(str(R.string.custom_period))
        app.runUntil(3) { str(R.string.label_start_date) in topWindowTexts() }
        clickInTopWindow(str(R.string.label_start_date))
        app.runUntil(2)
        // Two days of this month (the range picker opens on the month), each named as the picker names its days.
        val today = LocalDate.now()
        val first = if (today.dayOfMonth > 1) today.minusDays(1) else today
        val last = first.plusDays(1)
        val dayName = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)
        val stored = Repository.getInstance().getCustomStart()
        clickDay(dayName.format(last))
        // An end before the start: the picker takes it as a new start, and OK without an end does nothing.
        clickDay(dayName.format(first))
        val picker = ShadowDialog.getShownDialogs().last { it.isShowing }
        clickInTopWindow(str(R.string.ok))
        app.runUntil(1)
        assertTrue(picker.isShowing)
        assertTrue(shows(month.uiDate()))
        assertEquals(stored, Repository.getInstance().getCustomStart())
        // Now the end, OK, and Apply: the dashboard shows the two days.
        clickDay(dayName.format(last))
        clickInTopWindow(str(R.string.ok))
        app.runUntil(1)
        clickInTopWindow(str(R.string.service_apply))
        val custom = CustomPeriod(first.toString(), last.toString())
        val visits = data.visits.filter { it.date() in first..last }
        assertTrue(shows(custom.uiDate(), money(salesIn(custom).sumOf { it.sum() }), money(visits.sumOf { it.sum })))
        assertEquals(first.toString(), Repository.getInstance().getCustomStart()!!.take(10))
        app.printScreen()
    }

    @Test
    fun withoutTheModulesTheDashboardOffersToActivateThem() {
        data.modules(101).sales = false
        data.modules(101).cashflow = false
        openControlRow(str(R.string.dashboard))
        assertTrue(app.runUntil { app.screenTexts().count { it == str(R.string.activate) } == 2 })
        assertTrue(app.screenTexts().any { "Продажи" in it } && app.screenTexts().any { "Финансы" in it })
        app.printScreen()
    }

    @Test
    fun aClientWithOneRecentVisitIsNewNotSleeping() {
        // A client's single visit yesterday: new, as the clients part's tiles count it, so not sleeping.
        data.visits += AnalyticsEndpoints.Visit().apply { company = 101; client = 506; daysAgo = 1; sum = 1000.0; minutes = 60 }
        openControlRow(str(R.string.dashboard))
        // Sleeping: only the seed's client whose last visit was 70 days ago.
        assertTrue(app.runUntil { app.screenTexts().windowed(3).any { it[0] == str(R.string.label_sleeping) && it[2] == "1" } })
        app.printScreen()
    }

    @Test
    fun salesAnalyticsListAndReportsFollowThePeriodAndTheFilter() {
        openControlRow(str(R.string.sales))
        assertTrue(app.runUntil { "SalesAnalyticsFragment" in app.fragments() })
        val today = NowPeriod(Calendar.getInstance())
        val sales = salesIn(today)
        assertTrue(shows(sales.sumOf { it.items.sumOf { i -> i.sum } }.toLong().toString()))
        app.printScreen()
        click("SalesAnalyticsFragment", R.id.month)
        val month = CurrentMonthPeriod(Calendar.getInstance())
        assertTrue(shows(month.uiDate(), salesIn(month).sumOf { it.items.sumOf { i -> i.sum } }.toLong().toString()))
        app.printScreen()

        // The list, for the same month: the sales by day.
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.sales_list
        assertTrue(app.runUntil { "SalesListFragment" in app.fragments() })
        assertTrue(shows(*salesIn(month).map { it.clientName }.distinct().toTypedArray()))
        app.printScreen()
    }

    @Test
    fun theSalesListScrolledToItsEndKeepsADaySplitOverTwoPages() {
        // More sales today than a page (20) holds: the next page begins with the rest of today's.
        val first = data.sales.first { it.daysAgo == 0 }
        repeat(21) { i ->
            data.sales += AnalyticsEndpoints.Sale().apply {
                id = 9000 + i; company = first.company; time = "08:%02d".format(i); worker = first.worker
                client = first.client; clientName = first.clientName; clientPhone = first.clientPhone; items = first.items
            }
        }
        val today = salesIn(NowPeriod(Calendar.getInstance())).size
        openControlRow(str(R.string.sales))
        assertTrue(app.runUntil { "SalesAnalyticsFragment" in app.fragments() })
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.sales_list
        assertTrue(app.runUntil { "SalesListFragment" in app.fragments() })
        val list = fragment("SalesListFragment") as SalesListFragment
        val todays = { list.viewModel.screenState.value?.sales?.firstOrNull()?.sales?.size }
        assertTrue(app.runUntil { todays() == 20 })
        // The end of the list reached, as its scroll listener reports it: the next page comes.
        list.viewModel.scrolledToBottom()
        assertTrue(app.runUntil { list.viewModel.screenState.value?.let { !it.isLoading && it.loadedListSize != 20 } == true })
        assertEquals(today, todays())
    }

    @Test
    fun reportsByEmployeeAndServiceAndAFilterThatMatchesNothing() {
        openControlRow(str(R.string.sales))
        assertTrue(app.runUntil { "SalesAnalyticsFragment" in app.fragments() })
        val today = NowPeriod(Calendar.getInstance())
        // Today's sales of the seed's master of manicure (worker 203), by her row in the analytics.
        val hers = salesIn(today).filter { it.worker == 203 }
        assertTrue(hers.isNotEmpty() && salesIn(YesterdayPeriod(Calendar.getInstance())).none { it.worker == 203 })
        // The sales block's segment by employee (the list shows its rows once it is laid out).
        assertTrue(app.runUntil { fragment("SalesAnalyticsFragment").requireView().findViewById<View>(R.id.employees_switch) != null })
        click("SalesAnalyticsFragment", R.id.employees_switch)
        app.clickText("Ирина Кузнецова")
        assertTrue(app.runUntil { "ReportsFragment" in app.fragments() })
        assertTrue(shows("Ирина Кузнецова", hers.sumOf { it.sum() }.toLong().toString()))
        assertFalse("Ольга Иванова" in app.screenTexts())
        app.printScreen()
        // The day before: she sold nothing, so the filter matches nothing and its placeholder shows.
        click("ReportsFragment", R.id.back)
        val placeholder = fragment("ReportsFragment").requireView().findViewById<View>(R.id.sales_bad_filter_placeholder)
        assertTrue(app.runUntil { placeholder.visibility == View.VISIBLE })
        assertFalse("Ирина Кузнецова" in app.screenTexts())
        app.printScreen()
    }

    @Test
    fun aCategoryOpensItsReportForThePeriod() {
        openControlRow(str(R.string.sales))
        assertTrue(app.runUntil { "SalesAnalyticsFragment" in app.fragments() })
        val services = salesIn(NowPeriod(Calendar.getInstance())).flatMap { it.items }.filter { it.kind == "services" }
        app.clickText("Услуги")
        assertTrue(app.runUntil { "ReportsFragment" in app.fragments() })
        assertTrue(shows(*services.map { it.title }.toTypedArray()))
        assertFalse("Шампунь" in app.screenTexts())
        app.printScreen()
    }

    @Test
    fun withoutTheSalesModuleTheSalesRowShowsThePromo() {
        data.modules(101).sales = false
        openControlRow(str(R.string.sales))
        assertTrue(app.runUntil { "SalesPromoFragment" in app.fragments() })
        assertFalse("SalesNavigationFragment" in app.fragments())
        app.printScreen()
    }
}
