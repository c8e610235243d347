package ru.garnetix.beauty.business

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.base.timePicker.TimePickerAdapter
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import stubserver.ScheduleEndpoints
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The schedule tab: the admin's month table, setting days, a scheme, the worker's own schedule. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    private val app = AppRun()
    private val today = LocalDate.now()

    @After
    fun stop() = app.stop()

    private fun schedules() = app.server.store().part(ScheduleEndpoints.ScheduleData::class.java) { error("made at start") }

    // --- the screen: every window (sheets and dialogs are windows of their own), topmost first

    private fun windows() = app.windows().reversed()

    private fun nodes(window: View? = null) = app.nodes(*(if (window != null) listOf(window) else windows()).toTypedArray())

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun SemanticsNode.click() = config.getOrNull(SemanticsActions.OnClick)?.action

    private fun texts(window: View? = null) = nodes(window).mapNotNull { it.text() }

    /** Clicks the nearest clickable around the text, in the topmost window that shows it. */
    private fun click(text: String) {
        var n: SemanticsNode? = nodes().firstOrNull { it.text() == text }
            ?: error("no \"$text\" on ${texts()}")
        while (n != null && n.click() == null) n = n.parent
        checkNotNull(n?.click()) { "\"$text\" is not clickable" }.invoke()
        settle()
    }

    /** Lets the main looper and the background work run for a moment. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun mainTexts() = texts(app.activity.window.decorView)

    private fun waitFor(text: String) = assertTrue("\"$text\" on ${texts()}", app.runUntil { text in texts() })

    /** Prints the activity's screen and the texts of each sheet or dialog over it. */
    private fun printAll() {
        app.printScreen()
        windows().takeWhile { it != app.activity.window.decorView }.forEach { println("   over it: " + texts(it)) }
    }

    // --- the schedule tab

    private fun openTab(phone: String = "9001234567", password: String = "salon123") {
        app.logIn(phone, password)
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_schedule
    }

    /** Every fragment of the activity, nested ones included. */
    private fun fragments(): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(fm: FragmentManager): Unit = fm.fragments.forEach { out += it; walk(it.childFragmentManager) }
        walk((app.activity as FragmentActivity).supportFragmentManager)
        return out
    }

    private fun adminFragment() = fragments().filterIsInstance<ScheduleFragment>().first()

    /** The owner opens the tab; the reminder sheet that opens with it is closed. */
    private fun openAdminTab() {
        openTab()
        waitFor(string(R.string.do_not_show_anymore))
        click(string(R.string.do_not_show_anymore))
        assertTrue(app.runUntil {
            adminFragment().viewModel.state.value?.init == true && "Ольга Иванова" in mainTexts() &&
                string(R.string.do_not_show_anymore) !in texts()
        })
    }

    /** The table's cells (52dp squares) by row (worker as the column shows them) and day of the month. */
    private fun cells(): List<List<SemanticsNode>> {
        val size = (52 * app.activity.resources.displayMetrics.density).toInt()
        return nodes(app.activity.window.decorView)
            .filter { it.click() != null && it.text() == null && it.size.width == size && it.size.height == size }
            .groupBy { it.positionInRoot.y.toInt() }.toSortedMap().values
            .map { row -> row.sortedBy { it.positionInRoot.x } }
    }

    private fun tapCell(row: Int, day: Int) {
        cells()[row][day - 1].click()!!.invoke()
        settle()
    }

    /** What a cell of the table shows for the worker and day of this month (its two time lines). */
    private fun cellText(workerId: Int, day: Int): String? {
        val d = adminFragment().viewModel.state.value!!.table[workerId]!!.months[today.monthValue - 1].days[day - 1]
        return if (d.schedule.isEmpty) null else d.timeString
    }

    /** The two time lines a cell shows for the hours. */
    private fun hours(begin: String, end: String) = Dates.toInternationalTime(begin) + "\n" + Dates.toInternationalTime(end)

    private fun stubDay(workerId: Int, date: LocalDate) = schedules().day(workerId, date.toString())

    /** The first day of this month (from the 2nd) that falls on the weekday, away from the seed's appointment days. */
    private fun dayOfThisMonth(weekday: DayOfWeek): LocalDate {
        var d = today.withDayOfMonth(2)
        while (d.dayOfWeek != weekday || Math.abs(d.toEpochDay() - today.toEpochDay()) <= 3) d = d.plusDays(1)
        return d
    }

    /** Picks the hour in the open time picker (its hour wheel) and confirms. */
    private fun pickTime(hour: Int) {
        assertTrue(app.runUntil { timePicker() != null })
        val picker = timePicker()!!
        val wheel = picker.requireView().findViewById<RecyclerView>(R.id.recycler_view_hour)
        val position = (0 until wheel.adapter!!.itemCount).first {
            (wheel.adapter as TimePickerAdapter).getValueByPosition(it) == hour
        }
        wheel.smoothScrollToPosition(position)
        settle()
        picker.requireView().findViewById<View>(R.id.button_confirm).performClick()
        settle()
    }

    private fun timePicker(): CustomTimePickerDialog? = fragments().filterIsInstance<CustomTimePickerDialog>().firstOrNull()

    private fun navigateTo(item: Int) {
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
    }

    private fun string(id: Int) = app.activity.getString(id)

    private fun openFilter() {
        app.activity.findViewById<View>(R.id.ivFilter).let { (it.parent as View).performClick() }
        waitFor(string(R.string.check_all))
    }

    @Test
    fun adminSeesTheMonthTableAndTheFilterNarrowsTheRows() {
        openAdminTab()
        assertTrue(listOf("Анна Смирнова", "Ольга Иванова", "Ирина Кузнецова").all { it in mainTexts() })
        // Each cell of this month shows the hours the stub holds, and nothing on days off.
        for (day in 1..today.lengthOfMonth()) {
            for (worker in listOf(201, 202, 203)) {
                val held = stubDay(worker, today.withDayOfMonth(day))
                val shown = cellText(worker, day)
                if (held?.type == "work") assertEquals("$worker $day", hours(held.begin, held.end), shown)
                else assertEquals("$worker $day", null, shown)
            }
        }
        assertEquals(3, cells().size)
        // The last working day is weeks ahead: no warning row.
        assertTrue(string(R.string.work_schedule_to_expire) !in mainTexts())

        // The filter: only the checked workers keep their rows.
        openFilter()
        click("Ирина Кузнецова")
        click("Ольга Иванова")
        click(string(R.string.ready))
        assertTrue(app.runUntil { "Анна Смирнова" !in mainTexts() && "Ольга Иванова" in mainTexts() })
        assertTrue("Ирина Кузнецова" in mainTexts())
        assertEquals(2, cells().size)
        printAll()
    }

    @Test
    fun theFilterByCategoriesAndItsReset() {
        openAdminTab()
        openFilter()
        click(string(R.string.categories))
        waitFor("Парикмахеры")
        // Check all, then leave out the hairdressers.
        click(string(R.string.check_all))
        click("Парикмахеры")
        click(string(R.string.ready))
        assertTrue(app.runUntil { "Ольга Иванова" !in mainTexts() && "Ирина Кузнецова" in mainTexts() })
        assertTrue("Анна Смирнова" in mainTexts())
        // Reset clears the selection and the filter shows everyone again.
        openFilter()
        click(string(R.string.categories))
        click(string(R.string.reset))
        click(string(R.string.ready))
        assertTrue(app.runUntil { "Ольга Иванова" in mainTexts() })
        assertEquals(3, cells().size)
        printAll()
    }

    @Test
    fun adminSetsDaysAndTheTableShowsThemAfterAReload() {
        openAdminTab()
        // A Saturday of Ольга (off) and a Monday of Ирина (off).
        val saturday = dayOfThisMonth(DayOfWeek.SATURDAY)
        val monday = dayOfThisMonth(DayOfWeek.MONDAY)
        assertEquals("off", stubDay(202, saturday)!!.type)
        tapCell(1, saturday.dayOfMonth)
        tapCell(2, monday.dayOfMonth)
        click(string(R.string.configure))
        waitFor(string(R.string.working_time))
        // The working time starts at 11:00 instead of 09:00.
        click("09:00")
        pickTime(11)
        waitFor("11:00")
        printAll()
        click(string(R.string.ready))
        assertTrue(app.runUntil { stubDay(203, monday)?.type == "work" })
        assertEquals(listOf("11:00", "18:00"), stubDay(202, saturday)!!.let { listOf(it.begin, it.end) })
        assertEquals(listOf("11:00", "18:00"), stubDay(203, monday)!!.let { listOf(it.begin, it.end) })

        // Another tab and back: the table is loaded again.
        navigateTo(R.id.nav_settings)
        assertTrue(app.runUntil { "SettingsFragment" in app.fragments() })
        navigateTo(R.id.nav_schedule)
        waitFor(string(R.string.do_not_show_anymore))
        click(string(R.string.do_not_show_anymore))
        assertTrue(app.runUntil { adminFragment().viewModel.state.value?.init == true })
        settle()
        assertEquals(hours("11:00", "18:00"), cellText(202, saturday.dayOfMonth))
        assertEquals(hours("11:00", "18:00"), cellText(203, monday.dayOfMonth))
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        openAdminTab()
        val saturday = dayOfThisMonth(DayOfWeek.SATURDAY)
        tapCell(1, saturday.dayOfMonth)
        click(string(R.string.configure))
        waitFor(string(R.string.working_time))
        click("09:00")
        pickTime(20)
        waitFor("20:00")
        click(string(R.string.ready))
        assertTrue(app.runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Время окончания работы раньше времени начала", ShadowToast.getTextOfLatestToast())
        printAll()
        assertEquals("off", stubDay(202, saturday)!!.type)
    }

    /** The days of a 2/2 scheme over eight days of this month: the first two of every four work. */
    @Test
    fun aSchemeFillsThePeriod() {
        openAdminTab()
        // Off the days of Ольга's seed appointments (today-2 .. today+1), which the stub keeps unchanged.
        val start = if (today.dayOfMonth + 9 <= today.lengthOfMonth()) today.plusDays(2) else today.minusDays(9)
        val end = start.plusDays(7)
        val before = (0L..7L).map { stubDay(202, start.plusDays(it))!!.type }
        click(string(R.string.configure_schedule))
        waitFor(string(R.string.next))
        click("Ольга Иванова")
        click(string(R.string.next))
        waitFor(string(R.string.by_scheme))
        click(string(R.string.by_scheme))
        waitFor("2/2")
        click("2/2")
        click(string(R.string.ready))
        waitFor(string(R.string.period))
        click(today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        waitFor(string(R.string.ok))
        val format = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault())
        for (d in listOf(start, end)) {
            val n = nodes(windows().first()).first { it.text()?.contains(d.format(format)) == true && it.click() != null }
            n.click()!!.invoke()
            settle()
        }
        click(string(R.string.ok))
        waitFor(start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        printAll()
        click(string(R.string.ready))
        assertTrue(app.runUntil { stubDay(202, start)?.begin == "09:00" })
        for (i in 0L..7L) {
            val day = stubDay(202, start.plusDays(i))!!
            if (i % 4 < 2) assertEquals("$i", listOf("work", "09:00", "18:00", null), listOf(day.type, day.begin, day.end, day.breakBegin))
            else assertEquals("$i", before[i.toInt()], day.type)
        }
        assertTrue(app.runUntil { "ScheduleFragment" in app.fragments() })
    }

    /** The reminder follows the last working day: with the schedule ending in three days it warns. */
    @Test
    fun theReminderShowsWhenTheScheduleEndsWithinAWeek() {
        for (worker in listOf(202, 203)) {
            for (i in 4L..60L) schedules().put(worker, today.plusDays(i).toString(), ScheduleEndpoints.Day().apply { type = "off" })
        }
        openTab()
        waitFor(string(R.string.book_scheduler))
        click(string(R.string.do_not_show_anymore))
        assertTrue(app.runUntil { string(R.string.work_schedule_to_expire) in mainTexts() })
        // The warning row opens the reminder again.
        click(string(R.string.work_schedule_to_expire))
        waitFor(string(R.string.book_scheduler))
        printAll()
    }

    /** The worker's cell of the date: after the month's title, its seven weekday headers, then its days. */
    private fun workerCell(date: LocalDate): SemanticsNode {
        val fragment = fragments().filterIsInstance<WorkerScheduleFragment>().first()
        val month = fragment.viewModel.state.value!!.monthsData.months[date.monthValue - 1]
        val all = nodes(app.activity.window.decorView)
        val title = all.indexOfFirst { it.text() == month.name }
        return all.drop(title + 1).filter { it.click() != null }[7 + date.dayOfMonth - 1]
    }

    @Test
    fun theWorkerSeesAndClearsOwnDays() {
        openTab("9007654321", "master123")
        assertTrue(app.runUntil { fragments().any { it is WorkerScheduleFragment } })
        val shift = hours("10:00", "19:00")
        val workDays = schedules().days[202]!!.filter { it.key.startsWith("${today.year}-") && it.value.type == "work" }.size
        assertTrue(app.runUntil { mainTexts().count { it == shift } == workDays })
        // Two of the worker's days are cleared: they become days off.
        val monday = dayOfThisMonth(DayOfWeek.MONDAY)
        val tuesday = monday.plusDays(1)
        // A day of her seed appointments (today-2, today, today+1) that she works, its cell dotted: the stub
        // leaves it and the app marks it unchanged.
        val busy = listOf(today, today.plusDays(1), today.minusDays(2)).first { stubDay(202, it)?.type == "work" }
        val state = { fragments().filterIsInstance<WorkerScheduleFragment>().first().viewModel.state.value!! }
        val day = { state().monthsData.months[busy.monthValue - 1].days.first { it.date == busy.toString() } }
        assertTrue(day().schedule.hasEntries)
        for (d in listOf(monday, tuesday, busy)) {
            workerCell(d).click()!!.invoke()
            settle()
        }
        click(string(R.string.clear))
        waitFor(string(R.string.delete))
        click(string(R.string.delete))
        assertTrue(app.runUntil { stubDay(202, tuesday)?.type == "off" })
        assertEquals(listOf("off", "work"), listOf(stubDay(202, monday)!!.type, stubDay(202, busy)!!.type))
        // The stub's message as the state hands it to the snackbar.
        assertTrue(app.runUntil { day().schedule.updated == Schedule.FAILURE_UPDATE && state().message == "Дни с записями не изменены" })
        assertTrue(app.runUntil { mainTexts().count { it == shift } == workDays - 2 })
        printAll()
    }
}
