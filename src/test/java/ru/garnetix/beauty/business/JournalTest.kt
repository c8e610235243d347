package ru.garnetix.beauty.business

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RenderNode
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLegacyBitmap
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.formatToDayWeekMonth
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_journal.tables.TableView
import stubserver.JournalEndpoints
import stubserver.ScheduleEndpoints
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * The journal tab from the start: the owner's day, list and month modes, a worker's
 * day, week and month, the workers filter, and the way into an appointment.
 */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen, so that the day grid shows the working day (9:00 to 21:00) unscrolled.
@Config(qualifiers = "w360dp-h800dp")
class JournalTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private val today = LocalDate.now()

    private val appointments: List<JournalEndpoints.Appointment>
        get() = app.server.store().part(JournalEndpoints.JournalData::class.java, JournalEndpoints::JournalData).appointments

    /** The Compose node showing [text] in any window, with the root view that holds it. */
    private fun composeNode(text: String): Pair<View, SemanticsNode>? {
        fun inNode(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
            else n.children.firstNotNullOfOrNull(::inNode)
        fun walk(v: View): Pair<View, SemanticsNode>? {
            if (v.visibility != View.VISIBLE) return null
            if (v is RootForTest) inNode(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return v to it }
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        }
        return app.windows().reversed().firstNotNullOfOrNull(::walk)
    }

    /** Whether a View of any window shows [text]. */
    private fun windowsShow(text: String): Boolean {
        fun walk(v: View): Boolean = v.visibility == View.VISIBLE &&
            ((v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }))
        return app.windows().any(::walk)
    }

    /** Clicks what shows [text] in any window (Views or Compose), as AppRun.clickText does in the activity. */
    private fun clickInWindows(text: String) {
        fun walk(v: View): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is TextView && v.text.toString() == text) {
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                if (c != null) return c.performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        if (!app.windows().reversed().any { walk(it) }) {
            var node: SemanticsNode? = checkNotNull(composeNode(text)) { "no window shows \"$text\"" }.second
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            checkNotNull(node).config[SemanticsActions.OnClick].action!!.invoke()
        }
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
    }

    /**
     * Touches [v] at (x, y) of the view as a finger would: a tap, a drag by (dx, dy), or with
     * [longPress] a long press before the drag.
     */
    private fun touch(v: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f, longPress: Boolean = false) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, ex: Float, ey: Float) =
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, ex, ey, 0).also { it.source = 0x1002 })
        send(MotionEvent.ACTION_DOWN, x, y)
        val looper = shadowOf(Looper.getMainLooper())
        // A long press: Compose times it on the wall clock.
        if (longPress) repeat(12) { looper.idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        looper.idleFor(50, TimeUnit.MILLISECONDS)
        if (dx != 0f || dy != 0f) for (i in 1..20) {
            send(MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20)
            looper.idleFor(20, TimeUnit.MILLISECONDS)
        }
        send(MotionEvent.ACTION_UP, x + dx, y + dy)
        // A tap is confirmed once the double-tap time has passed.
        looper.idleFor(500, TimeUnit.MILLISECONDS)
    }

    /** The screen the app asked the system to start (not started here: it is another part's). */
    private fun startedIntent(): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        return shadowOf(app.activity).nextStartedActivity
    }

    /** The texts a journal grid draws on its canvas, each with where it is drawn (text layouts: in their own frame). */
    private fun drawn(v: View): List<Triple<String, Float, Float>> {
        val out = mutableListOf<Triple<String, Float, Float>>()
        // A canvas the size of the view: text layouts draw only the lines inside its clip.
        val canvas = object : Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) { out += Triple(String(text, index, count), x, y) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { out += Triple(text, x, y) }
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) { out += Triple(text.substring(start, end), x, y) }
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) { out += Triple(text.subSequence(start, end).toString(), x, y) }
            override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) { out += Triple(String(text, index, count), x, y) }
            override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) { out += Triple(text.subSequence(start, end).toString(), x, y) }
        }
        v.draw(canvas)
        return out
    }

    /** The journal grid on screen (of the page the day or week pager shows). */
    private fun shownTable(): TableView? {
        fun walk(v: View): TableView? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TableView && v.width > 0 && v.getGlobalVisibleRect(Rect())) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        }
        return walk(app.activity.window.decorView)
    }

    private fun gridTexts(): List<String> = shownTable()?.let(::drawn).orEmpty().map { it.first }

    /** Waits until the screen (its Views, Compose and the grid it draws) shows all [texts]. */
    private fun shows(vararg texts: String) =
        app.runUntil { (app.screenTexts() + gridTexts()).let { all -> texts.all { t -> all.any { t in it } } } }
            .also { if (!it) println("   grid: " + gridTexts()) }

    private fun printScreen() {
        app.printScreen()
        println("   grid: " + gridTexts())
    }

    /** Picks a mode in the journal toolbar's mode switch (its popup list). */
    private fun selectMode(title: Int) {
        app.activity.findViewById<PowerSpinnerView>(R.id.mode_switcher).performClick()
        app.runUntil(1)
        clickInWindows(app.activity.getString(title))
        app.runUntil(1)
    }

    /**
     * A point of the day grid as it is drawn: in the column of [worker] (its name in the header),
     * [minutes] into the row of [hour] (its label at the left, e.g. "10 AM").
     */
    private fun gridPoint(table: TableView, worker: String, hour: String, next: String, minutes: Int): Pair<Float, Float> {
        val texts = drawn(table)
        val x = texts.first { it.first == worker }.second
        val top = texts.first { it.first == hour }.third
        val pitch = texts.first { it.first == next }.third - top
        // A full-hour label is drawn a little below its row's top (14 px).
        return x to top - 14 + pitch * minutes / 60
    }

    /** The days of the worker's month calendar that show a load bar. */
    private fun markedDays(): List<Int> {
        val out = mutableListOf<Int>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            val bar = v.findViewById<View>(R.id.worker_day_intensity)
            if (v is ViewGroup && bar?.parent == v) {
                // Days of the shown month have the separator.
                if (bar.visibility == View.VISIBLE && v.findViewById<View>(R.id.separator).visibility == View.VISIBLE && v.getGlobalVisibleRect(Rect()))
                    out += v.findViewById<TextView>(R.id.tvDayNumber).text.toString().toInt()
                return
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(app.activity.window.decorView)
        return out
    }

    private fun logInOwner() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
    }

    /** The next day's tab in the toolbar's strip of days. */
    private fun nextDay() {
        val pager = app.activity.findViewById<ViewPager>(R.id.pagerJournalDay)
        val next = pager.currentItem + 1
        app.activity.findViewById<RecyclerView>(R.id.navigation_bar).findViewHolderForAdapterPosition(next)!!.itemView.performClick()
        assertTrue(app.runUntil { pager.currentItem == next })
    }

    private fun openFilter() {
        app.activity.findViewById<Toolbar>(R.id.toolbar_actionbar).menu.findItem(R.id.filter).actionView!!.performClick()
        assertTrue(app.runUntil { composeNode(app.activity.getString(R.string.ready)) != null })
    }

    @Test
    fun dayModeShowsEachWorkersAppointmentsAndTheNextDays() {
        logInOwner()
        assertTrue(shows("Ольга Иванова", "Ирина Кузнецова", "10:00 AM - 11:00 AM", "Елена Соколова",
            "12:00 PM - 2:30 PM", "Наталья Орлова", "Окрашивание", "11:00 AM - 12:00 PM", "Светлана Волкова"))
        printScreen()
        nextDay()
        assertTrue(shows("10:00 AM - 10:45 AM", "2:00 PM - 3:00 PM", "Дарья Морозова"))
        assertFalse(gridTexts().any { "Наталья Орлова" in it })
        printScreen()
        // A day without appointments: the workers' empty columns, not the error view.
        nextDay()
        assertTrue(shows("Ольга Иванова", "Ирина Кузнецова"))
        assertFalse(gridTexts().any { " - " in it })
        assertFalse(app.screenTexts().any { "Retry" in it })
        printScreen()
        // A worker's column header opens that worker's journal.
        val table = shownTable()!!
        touch(table, gridPoint(table, "Ирина Кузнецова", "10 AM", "11 AM", 0).first, app.activity.resources.getDimension(R.dimen.size_56dp) / 2)
        assertTrue(app.runUntil { "WorkerJournalFragment" in app.fragments() && "WorkerJournalPage" in app.fragments() })
        app.printScreen()
    }

    @Test
    fun listAndMonthModesShowTheSameAppointments() {
        logInOwner()
        selectMode(R.string.list)
        assertTrue(app.runUntil { "ListModeFragment" in app.fragments() })
        // Every appointment, the latest first, with its client, services, time and worker.
        assertTrue(shows("Дарья Морозова", "Педикюр", "Елена Соколова", "Стрижка женская", "Наталья Орлова",
            "Окрашивание\nУкладка", "Светлана Волкова", "Ксения Лебедева", "Ольга Иванова", "Ирина Кузнецова"))
        val clients = app.screenTexts().filter { t -> appointments.any { it.clientName == t } }
        assertEquals(appointments.sortedByDescending { it.begin() }.map { it.clientName }, clients)
        printScreen()
        selectMode(R.string.month)
        assertTrue(app.runUntil { "AdminMonthFragment" in app.fragments() })
        // The month marks each worker's days with appointments.
        val marked = appointments.filter { LocalDate.parse(it.date).month == today.month }.map { it.worker to it.date }.toSet()
        assertTrue(app.runUntil { app.screenTexts().count { it == "•" } == marked.size })
        assertTrue(shows("Ольга Иванова", "Ирина Кузнецова"))
        printScreen()
    }

    @Test
    fun aWorkersJournalShowsOnlyTheirAppointmentsByDayWeekAndMonth() {
        app.logIn("9007654321", "master123")
        assertTrue(app.runUntil { "WorkerJournalFragment" in app.fragments() && "WorkerJournalPage" in app.fragments() })
        assertTrue(shows("Елена Соколова", "Наталья Орлова"))
        assertFalse(gridTexts().any { "Светлана Волкова" in it })
        printScreen()
        selectMode(R.string.week)
        assertTrue(app.runUntil { "WeekPage" in app.fragments() && "Mon" in gridTexts() })
        // The week's grid shows three days at a time: drag it left until today's column shows.
        val week = shownTable()!!
        val monday = today.minusDays((today.dayOfWeek.value - 1).toLong())
        val column = (week.width - app.activity.resources.getDimension(R.dimen.size_48dp)) / 3
        val past = today.toEpochDay() - monday.toEpochDay() - 1
        if (past > 0) touch(week, week.width - 10f, week.height / 2f, dx = -column * past)
        assertTrue(shows("Елена Соколова", "Наталья Орлова"))
        assertFalse(gridTexts().any { "Светлана Волкова" in it || "Дарья Морозова" in it })
        printScreen()
        selectMode(R.string.month)
        assertTrue(app.runUntil { "WorkerMonthModeFragment" in app.fragments() })
        // Today's appointments under the calendar; the other days with appointments show a load bar.
        assertTrue(shows("Елена Соколова", "Стрижка женская", "10:00 - 11:00", "Наталья Орлова", "Окрашивание, Укладка"))
        assertFalse(app.screenTexts().any { "Светлана Волкова" in it })
        val days = appointments.filter { it.worker == 202 }.map { LocalDate.parse(it.date) }
            .filter { it.month == today.month && it != today }.map { it.dayOfMonth }.toSet()
        assertTrue(app.runUntil { markedDays().toSet() == days })
        printScreen()
    }

    @Test
    fun theWorkersFilterHidesAndReordersColumnsAndShowAllStaysOnTheNextStart() {
        logInOwner()
        assertTrue(shows("Ольга Иванова", "Ирина Кузнецова"))
        // Order: Ирина dragged above Ольга.
        openFilter()
        clickInWindows(app.activity.getString(R.string.order))
        val (root, olga) = checkNotNull(composeNode("Ольга Иванова"))
        val pitch = checkNotNull(composeNode("Ирина Кузнецова")).second.boundsInWindow.center.y - olga.boundsInWindow.center.y
        touch(root, olga.boundsInWindow.center.x, olga.boundsInWindow.center.y, dy = pitch * 1.5f, longPress = true)
        clickInWindows(app.activity.getString(R.string.ready))
        assertTrue(app.runUntil { gridTexts().let { it.indexOf("Ирина Кузнецова") in 0 until it.indexOf("Ольга Иванова") } })
        printScreen()
        // Ирина unchecked: her column and appointments are hidden.
        openFilter()
        clickInWindows("Ирина Кузнецова")
        clickInWindows(app.activity.getString(R.string.ready))
        assertTrue(app.runUntil { gridTexts().let { "Ольга Иванова" in it && "Ирина Кузнецова" !in it && "Светлана Волкова" !in it } })
        printScreen()
        // The eye in the grid's corner shows the workers who are not masters too (the owner's own column).
        val showActive = Preferences.getInstance().isShowActive
        touch(shownTable()!!, 10f, 10f)
        assertTrue(app.runUntil { "Анна Смирнова" in gridTexts() })
        assertEquals(!showActive, Preferences.getInstance().isShowActive)
        // On the next start the workers come again from the server (all checked); the eye's choice stays.
        app.restart()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        assertTrue(shows("Анна Смирнова", "Ольга Иванова", "Ирина Кузнецова", "Светлана Волкова"))
        assertEquals(!showActive, Preferences.getInstance().isShowActive)
        printScreen()
    }

    @Test
    fun withNoWorkerCheckedTheJournalAsksToCheckWorkers() {
        logInOwner()
        openFilter()
        clickInWindows(app.activity.getString(R.string.reset))
        assertTrue(app.runUntil { composeNode(app.activity.getString(R.string.checked, 0)) != null })
        clickInWindows(app.activity.getString(R.string.ready))
        // The day page shows its empty state, not a grid or the error view.
        assertTrue(app.runUntil { shownTable() == null })
        assertFalse(app.screenTexts().any { "Retry" in it })
        // Back on the journal tab, it asks to check workers; its button opens the filter.
        val tabs = app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.nav_settings
        assertTrue(app.runUntil { "SettingsFragment" in app.fragments() })
        tabs.selectedItemId = R.id.nav_book
        assertTrue(shows(app.activity.getString(R.string.hint_workers_not_checked), app.activity.getString(R.string.to_check_workers)))
        printScreen()
        app.clickText(app.activity.getString(R.string.to_check_workers))
        assertTrue(app.runUntil { composeNode(app.activity.getString(R.string.check_all)) != null })
        assertEquals(6, appointments.size)
    }

    @Test
    fun tappingAnAppointmentOrAFreeHourOpensTheAppointmentScreen() {
        logInOwner()
        assertTrue(shows("Елена Соколова"))
        // Елена Соколова's appointment with Ольга at 10:00-11:00.
        val table = shownTable()!!
        gridPoint(table, "Ольга Иванова", "10 AM", "11 AM", 30).let { (x, y) -> touch(table, x, y) }
        var intent = startedIntent()!!
        assertEquals("EntryActivity", intent.component?.shortClassName?.substringAfterLast('.'))
        var info = intent.getBundleExtra("entry_info")!!
        assertEquals(501L, info.getParcelable("entry", Entry::class.java)!!.id)
        assertEquals(202, info.getParcelable("worker", Worker::class.java)!!.id)
        assertEquals(222, intent.getIntExtra("entry_mode", 0))
        // Ирина's free hour at 16:00: the dialog offers its free times; one opens a new appointment.
        gridPoint(table, "Ирина Кузнецова", "4 PM", "5 PM", 30).let { (x, y) -> touch(table, x, y) }
        assertTrue(app.runUntil { windowsShow("4:15 PM") })
        clickInWindows("4:15 PM")
        intent = startedIntent()!!
        assertEquals("EntryActivity", intent.component?.shortClassName?.substringAfterLast('.'))
        info = intent.getBundleExtra("entry_info")!!
        assertEquals(203, info.getParcelable("worker", Worker::class.java)!!.id)
        assertEquals(today.toString(), info.getString("date"))
        assertEquals("16:15", info.getString("time"))
        assertEquals(222, intent.getIntExtra("entry_mode", 0))
    }

    @Test
    fun theDayGridStartsAtAnAppointmentBeforeTheWorkingDayThoughOthersFollowIt() {
        // Ольга's client comes at 8:00, an hour before the working day (9:00-21:00); her later appointments follow it in the list.
        app.server.store().part(JournalEndpoints.JournalData::class.java, JournalEndpoints::JournalData).appointments.add(0, JournalEndpoints.Appointment().apply {
            id = 507; company = 101; worker = 202; date = today.toString(); start = "08:00"; end = "09:00"
            clientId = 1602; clientName = "Дмитрий Орлов"
        })
        logInOwner()
        assertTrue(shows("Ольга Иванова", "Елена Соколова", "12:00 PM - 2:30 PM"))
        // The grid's first row is 8:00's (its label is not drawn, its half-hour's is), so 9:00 has a row label.
        assertTrue(app.runUntil { gridTexts().let { "8:30" in it && "9 AM" in it } }.also { if (!it) printScreen() })
    }

    /** The windows over the activity's own (dialogs, bottom sheets), the topmost last. */
    private fun overActivity(): List<View> = app.windows().let { it.drop(it.indexOf(app.activity.window.decorView) + 1) }

    /** The texts of the windows over the activity, Views and Compose. */
    private fun dialogTexts() = app.texts(*overActivity().toTypedArray())

    /** The start times the free-slots list shows under today's title. */
    private fun todaysSlots(): List<String> {
        val texts = dialogTexts()
        val at = texts.indexOf(today.toString().formatToDayWeekMonth())
        return if (at < 0) emptyList() else texts.drop(at + 1).takeWhile { it.matches(Regex("\\d\\d?:\\d\\d.*")) }
    }

    /** Ольга (202) works today, whatever the weekday: 10:00-19:00, a break 14:00-15:00. */
    private fun olgaWorksToday() = app.server.store().part(ScheduleEndpoints.ScheduleData::class.java) { error("made at start") }
        .put(202, today.toString(), ScheduleEndpoints.Day().apply {
            type = "work"; begin = "10:00"; end = "19:00"; breakBegin = "14:00"; breakEnd = "15:00"
        })

    /** Ольга's free hours today: the working day less the break and her appointments of the seed. */
    private fun olgasFreeHours(): List<String> {
        val booked = appointments.filter { it.worker == 202 && it.date == today.toString() }.map { it.start + "-" + it.end }
        assertEquals(listOf("10:00-11:00", "12:00-14:30"), booked.sorted())
        return listOf("11:00", "15:00", "16:00", "17:00", "18:00").map { Dates.toInternationalTime(SlotItem(it).toString(), true) }
    }

    private fun toolbarAction(id: Int) =
        app.activity.findViewById<Toolbar>(R.id.toolbar_actionbar).menu.performIdentifierAction(id, 0)

    @Test
    fun freeSlotsFromTheJournalLeaveOutTheDaysAppointments() {
        olgaWorksToday()
        app.layOutCompose = true
        logInOwner()
        // The toolbar's share-windows item asks for the workers first.
        toolbarAction(R.id.share_windows)
        assertTrue(app.runUntil { "SmartSelectionFragment" in app.fragments() && "Ирина Кузнецова" in dialogTexts() })
        assertFalse("FreeSlotsFragment" in app.fragments())
        app.clickText("Ольга Иванова") { overActivity().last() }
        assertTrue(app.runUntil { app.activity.getString(R.string.checked, 1) in dialogTexts() })
        app.clickText(app.activity.getString(R.string.ready)) { overActivity().last() }
        // Her hours less what her appointments take: 10:00, 12:00 and 13:00 are not offered.
        val free = olgasFreeHours()
        assertTrue(app.runUntil { "FreeSlotsFragment" in app.fragments() && todaysSlots() == free })
        println(dialogTexts())
    }

    @Test
    fun aWorkersJournalOpensTheirOwnFreeSlots() {
        olgaWorksToday()
        app.layOutCompose = true
        app.logIn("9007654321", "master123")
        assertTrue(app.runUntil { "WorkerJournalPage" in app.fragments() })
        // A worker's share-windows item opens the free slots of their own.
        toolbarAction(R.id.share_windows)
        val free = olgasFreeHours()
        assertTrue(app.runUntil { "FreeSlotsFragment" in app.fragments() && todaysSlots() == free })
        assertFalse("SmartSelectionFragment" in app.fragments())
    }

    @Test
    @Config(shadows = [LegacyBitmapFactories::class])
    fun theChosenSlotsContinueIntoTheShareScreen() {
        olgaWorksToday()
        app.layOutCompose = true
        app.logIn("9007654321", "master123")
        assertTrue(app.runUntil { "WorkerJournalPage" in app.fragments() })
        toolbarAction(R.id.share_windows)
        val free = olgasFreeHours()
        assertTrue(app.runUntil { "FreeSlotsFragment" in app.fragments() && todaysSlots() == free })
        // The share screen's hint popup asks for a frame in every frame: from here frames come as the clock moves.
        ShadowChoreographer.setPaused(true)
        try {
            app.clickText(app.activity.getString(R.string.txt_continue)) { overActivity().last() }
            // The page shows the chosen windows: the worker, the day and her free times.
            val day = today.toString().formatToDayWeekMonth()
            assertTrue(app.runUntil { "ShareReviewFragment" in app.fragments() && app.screenTexts().containsAll(listOf("Ольга", day) + free) })
            assertTrue("1/1" in app.screenTexts())
            app.printScreen()
            // Cancel asks whether to drop the page; its Continue keeps it.
            clickInWindows(app.activity.getString(R.string.cancel))
            val drop = app.activity.getString(R.string.remove_progess)
            assertTrue(app.runUntil { composeNode(drop) != null })
            println(dialogTexts())
            clickInWindows(app.activity.getString(R.string.txt_continue))
            assertTrue(app.runUntil { composeNode(drop) == null })
            assertTrue("ShareReviewFragment" in app.fragments())
            // Share captures the page's graphics layer, which each frame records: the test draws the frame that
            // Robolectric doesn't, into a RenderNode as the renderer would. Compose captures in software here, where
            // Haze would blur through RenderScript (it has no Surface here); Haze's own switch for a device without
            // RenderScript leaves its scrim.
            val decor = app.activity.window.decorView
            val frame = RenderNode("frame")
            decor.draw(frame.beginRecording(decor.width, decor.height))
            frame.endRecording()
            val renderScript = Class.forName("dev.chrisbanes.haze.RenderScriptBlurEffect").getDeclaredField("isEnabled").apply { isAccessible = true }
            renderScript.setBoolean(null, false)
            try {
                clickInWindows(app.activity.getString(R.string.share))
                for (i in 0 until 50) if (shadowOf(app.activity).peekNextStartedActivity() == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                    Thread.sleep(20)
                }
            } finally {
                renderScript.setBoolean(null, true)
            }
            // The page's image went into MediaStore and its content Uri to the system's share intent.
            val sent = checkNotNull(shadowOf(app.activity).peekNextStartedActivity())
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals("image/*", sent.type)
            val image = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            val insert = shadowOf(app.activity.contentResolver).insertStatements.single()
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
            assertTrue(image.toString().startsWith(insert.uri.toString() + "/"))
            assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("review_"))
        } finally {
            // The hint popup, left open, would ask for frames into the next test: a back key closes it.
            app.windows().filter { it.javaClass.simpleName == "PopupLayout" }.forEach { popup ->
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { popup.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            }
            app.runUntil { app.windows().none { it.javaClass.simpleName == "PopupLayout" } }
            ShadowChoreographer.setPaused(false)
        }
    }

    /**
     * The Bitmap factory of a vector image's cache (Compose's ImageBitmap), which Robolectric's legacy
     * graphics leaves to native code (it answers null there): as the factory without display metrics.
     */
    @Implements(Bitmap::class)
    class LegacyBitmapFactories : ShadowLegacyBitmap() {
        companion object {
            @JvmStatic @Implementation
            fun createBitmap(display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace): Bitmap =
                Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace).also { if (display != null) it.density = display.densityDpi }
        }
    }
}
