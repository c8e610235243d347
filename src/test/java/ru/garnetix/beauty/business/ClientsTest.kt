package ru.garnetix.beauty.business

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.client.filter.GroupsFilter
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.feature_retention.lost.LostClientsFragment
import ru.garnetix.beauty.business.feature_retention.main.RetentionFragment
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionAccess
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_clients.filter.WorkersFragment
import stubserver.ClientEndpoints
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The clients part: from the control tab's Clients row, as the owner of the seed. */
@RunWith(RobolectricTestRunner::class)
class ClientsTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private val data get() = ClientEndpoints.data(app.server.store())

    private fun shows(vararg texts: String) = app.screenTexts().let { s -> texts.all { t -> s.any { it.contains(t) } } }

    /** Logs in, opens the control tab and its Clients row (SettingsViewModel row 3), waits for the list. */
    private fun openClients() {
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(app.runUntil { "SettingsFragment" in app.fragments() && shows(app.activity.getString(R.string.clients)) })
        app.clickText(app.activity.getString(R.string.clients))
        check(app.runUntil { "ClientsFragment" in app.fragments() && shows("Елена Соколова") })
    }

    /** Lets the main looper and the app's background work run for a moment. */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        app.layOutCompose()
        Thread.sleep(20)
    }

    private val toolbar get() = (app.activity as BaseActivity).toolbar!!

    private fun back() = (app.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    /** A view of the dialog shown last. */
    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** The root views of the windows shown now (the activity, dialogs, popups), newest last. */
    private fun windowRoots(): List<View> {
        val shadow = Shadow.extract<ShadowWindowManagerImpl>(app.activity.windowManager).views
        return (app.windows() + shadow).distinct().filter { it.isAttachedToWindow }
    }

    /** Clicks what shows [text] in the newest window that shows it (a dialog, a popup menu), Views or Compose. */
    private fun clickInDialog(text: String) {
        idle()
        fun node(n: SemanticsNode): Boolean {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
                var c: SemanticsNode? = n
                while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
                return c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
            }
            return n.children.any(::node)
        }
        fun walk(v: View): Boolean {
            if (v is RootForTest && node(v.semanticsOwner.unmergedRootSemanticsNode)) return true
            if (v is TextView && v.text.toString() == text) {
                var c: View = v
                // A popup menu's item is a row of its list.
                while (c.parent is View && c.parent !is AbsListView && !c.isClickable) c = c.parent as View
                (c.parent as? AbsListView)?.let { return it.performItemClick(c, it.getPositionForView(c), 0) }
                return c.performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        if (!windowRoots().reversed().any(::walk)) {
            fun texts(v: View): List<String> = when (v) {
                is TextView -> listOf(v.text.toString())
                is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else -> emptyList()
            }
            windowRoots().forEach { println("window " + it + ": " + texts(it)) }
            error("no \"$text\" in a window")
        }
        idle()
    }

    /**
     * Clicks the [nth] clickable Compose element without text (an icon, a switch) of the nearest
     * part of the screen around [text] that holds that many.
     */
    private fun clickIconBeside(text: String, nth: Int = 0) {
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun icons(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n)) listOf(n) else emptyList()) +
                n.children.flatMap(::icons)
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
            else n.children.firstNotNullOfOrNull(::find)
        var c = composeRoots().firstNotNullOfOrNull(::find) ?: error("no \"$text\"")
        while (icons(c).size <= nth) c = c.parent ?: error("no icon beside \"$text\"")
        icons(c)[nth].config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Runs [action] and lets the app work until it starts another app's screen, which it returns. */
    private fun startedOutside(action: () -> Unit): Intent? {
        action()
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            app.layOutCompose()
            shadowOf(app.activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The Compose semantics roots of the screen and of the dialog shown last. */
    private fun composeRoots(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is RootForTest) out += v.semanticsOwner.unmergedRootSemanticsNode
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(app.activity.window.decorView)
        return out
    }

    /** Types [text] into the Compose text field that shows [hint] (its hint while empty, or the text it holds). */
    private fun typeInto(hint: String, text: String) {
        fun has(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == hint } == true ||
                n.config.getOrNull(SemanticsProperties.EditableText)?.text == hint || n.children.any(::has)
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null && has(n)) n else n.children.firstNotNullOfOrNull(::find)
        val field = composeRoots().firstNotNullOfOrNull(::find) ?: error("no field with the hint \"$hint\"")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The row of the list [list] that shows [text], scrolling the list down to it. */
    private fun row(list: Int, text: String): View {
        val rv = app.activity.findViewById<RecyclerView>(list)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        repeat(20) {
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in texts(it) }?.let { return it }
            rv.scrollBy(0, rv.height / 2 + 1)
            idle()
        }
        error("no row shows \"$text\"")
    }

    /** Clicks the view [id] inside the row of the list [list] that shows [text]. */
    private fun clickInRow(list: Int, text: String, id: Int) = row(list, text).findViewById<View>(id).performClick()

    private fun search(text: String) {
        val item = toolbar.menu.findItem(R.id.search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(text, false)
    }

    @Test
    fun listShowsTheClientsAndASearchNarrowsIt() {
        openClients()
        app.printScreen()
        assertTrue(shows("Дмитрий Орлов", "Ирина Волкова", "Павел Морозов", "Наталья Лебедева"))
        assertFalse(shows("Сергей Козлов"))
        search("Орлов")
        assertTrue(app.runUntil { shows("Дмитрий Орлов") && !shows("Елена Соколова") })
        search("7916333")
        assertTrue(app.runUntil { shows("Ирина Волкова") && !shows("Дмитрий Орлов") })
        app.printScreen()
    }

    @Test
    fun groupsAreCreatedFilledOpenedRenamedAndDeleted() {
        openClients()
        app.activity.findViewById<View>(R.id.btnGroups).performClick()
        assertTrue(app.runUntil { "GroupsFragment" in app.fragments() && shows("Постоянные") })
        // A group without a name is refused by the dialog itself.
        app.activity.findViewById<View>(R.id.fab_add_group).performClick()
        idle()
        inDialog<View>(R.id.ok_button).performClick()
        assertEquals(app.activity.getString(R.string.error_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(1, data.groupsOf(101).size)
        inDialog<EditText>(R.id.group_name).setText("Новинки")
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { shows("Новинки") })
        val group = data.groupsOf(101).single { it.name == "Новинки" }

        // Check two clients in the list and add them to the new group.
        back()
        assertTrue(app.runUntil { "ClientsFragment" in app.fragments() && shows("Елена Соколова") })
        toolbar.menu.performIdentifierAction(R.id.check_all, 0)
        idle()
        clickInRow(R.id.rvClients, "Дмитрий Орлов", R.id.checkbox)
        idle()
        clickInRow(R.id.rvClients, "Ирина Волкова", R.id.checkbox)
        idle()
        assertEquals("2", app.activity.findViewById<TextView>(R.id.tv_count_selected).text.toString())
        app.activity.findViewById<View>(R.id.btnAddToGroups).performClick()
        assertTrue(app.runUntil { "GroupsFragment" in app.fragments() && shows("Новинки") })
        clickInRow(R.id.rv_groups, "Новинки", R.id.checkbox_group)
        idle()
        toolbar.menu.performIdentifierAction(R.id.ready, 0)
        assertTrue(app.runUntil { data.byId(1602).groups.contains(group.id) && "GroupsFragment" !in app.fragments() })
        assertTrue(data.byId(1603).groups.contains(group.id))
        assertFalse(data.byId(1601).groups.contains(group.id))

        // The group's own list shows its clients only.
        app.activity.findViewById<View>(R.id.btnGroups).performClick()
        assertTrue(app.runUntil { "GroupsFragment" in app.fragments() && shows("Новинки") })
        app.clickText("Новинки")
        assertTrue(app.runUntil { shows("Дмитрий Орлов", "Ирина Волкова") && !shows("Елена Соколова") })
        app.printScreen()

        // Rename, then delete, from the group's menu.
        back()
        assertTrue(app.runUntil { "GroupsFragment" in app.fragments() && shows("Новинки") })
        clickInRow(R.id.rv_groups, "Новинки", R.id.iv_menu)
        clickInDialog("Edit")
        idle()
        inDialog<EditText>(R.id.group_name).setText("Новые клиенты")
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { shows("Новые клиенты") && group.name == "Новые клиенты" })
        clickInRow(R.id.rv_groups, "Новые клиенты", R.id.iv_menu)
        clickInDialog("Delete")
        idle()
        clickInDialog(app.activity.getString(R.string.ok))
        assertTrue(app.runUntil { !shows("Новые клиенты") && data.groupsOf(101).size == 1 })
        assertFalse(data.byId(1602).groups.contains(group.id))
    }

    /** A group's name changed in its edit dialog, then Cancel: the group keeps its name, as the next edit shows. */
    @Test
    fun aCancelledGroupEditKeepsTheName() {
        openClients()
        app.activity.findViewById<View>(R.id.btnGroups).performClick()
        assertTrue(app.runUntil { "GroupsFragment" in app.fragments() && shows("Постоянные") })
        clickInRow(R.id.rv_groups, "Постоянные", R.id.iv_menu)
        clickInDialog("Edit")
        inDialog<EditText>(R.id.group_name).setText("Новые клиенты")
        inDialog<View>(R.id.cancel_button).performClick()
        idle()
        clickInRow(R.id.rv_groups, "Постоянные", R.id.iv_menu)
        clickInDialog("Edit")
        assertEquals("Постоянные", inDialog<EditText>(R.id.group_name).text.toString())
    }

    @Test
    fun filterByGenderShowsOnlyMatchingClientsAndClearingShowsAll() {
        openClients()
        app.activity.findViewById<View>(R.id.edit_filter).performClick()
        assertTrue(app.runUntil { "ClientFilterFragment" in app.fragments() })
        val sex = app.activity.getString(R.string.sex)
        // The row's switch takes a touch first (the adapter ignores changes made without one).
        val switch = row(R.id.filters, sex).findViewById<CompoundButton>(R.id.switch_item)
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        switch.isChecked = true
        idle()
        clickInRow(R.id.filters, sex, R.id.value)
        idle()
        inDialog<RadioButton>(R.id.woman).isChecked = true
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { shows(app.activity.getString(R.string.female)) })
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        assertTrue(app.runUntil { "ClientFilterFragment" !in app.fragments() && shows("Ирина Волкова") && !shows("Дмитрий Орлов") })
        // One filter, one list: each of the three women once (the list is bound again on the way back).
        idle()
        assertEquals(3, app.activity.findViewById<RecyclerView>(R.id.rvClients).adapter!!.itemCount)
        assertTrue(shows("Елена Соколова", "Наталья Лебедева"))
        assertFalse(shows("Павел Морозов"))
        app.printScreen()
        app.activity.findViewById<View>(R.id.cancel_filter).performClick()
        assertTrue(app.runUntil { shows("Дмитрий Орлов", "Павел Морозов", "Елена Соколова") })
    }

    @Test
    fun aWorkerCheckedForTheFilterIsUncheckedWhenItsBarClosesAfterAPause() {
        openClients()
        app.activity.findViewById<View>(R.id.edit_filter).performClick()
        assertTrue(app.runUntil { "ClientFilterFragment" in app.fragments() })
        val byWorkers = app.activity.getString(R.string.by_workers)
        val switch = row(R.id.filters, byWorkers).findViewById<CompoundButton>(R.id.switch_item)
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        switch.isChecked = true
        idle()
        clickInRow(R.id.filters, byWorkers, R.id.value)
        assertTrue(app.runUntil { "WorkersFragment" in app.fragments() && shows("Ольга Иванова") })
        val workers = allFragments().filterIsInstance<WorkersFragment>().single()
        app.clickText("Ольга Иванова")
        assertTrue(app.runUntil { workers.listAdapter?.selectedCount == 1 &&
            windowRoots().any { it.findViewById<View>(R.id.action_next)?.isShown == true } })
        // The screen pauses and resumes (the app sent to the background and back); its bar stays open.
        listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach {
            workers.parentFragmentManager.beginTransaction().setMaxLifecycle(workers, it).commitNow()
        }
        // Closing the bar unchecks the worker, as it does without the pause.
        workers.finishActionMode()
        assertEquals(0, workers.listAdapter!!.selectedCount)
    }

    @Test
    fun theFilterScreensCopyIsEditedWithoutTheFilterItWasCopiedFrom() {
        app.logIn()
        val filter = ClientsFilter()
        // The filter screen edits a clone and drops the groups row from it in the group mode.
        val copy = filter.clone()
        copy.genderFilter.isEnabled = true
        copy.genderFilter.sex = "2"
        copy.filterItems.removeIf { it is GroupsFilter }
        assertFalse(filter.isEnabled)
        assertEquals("0", filter.genderFilter.sex)
        assertTrue(filter.groupsFilter in filter.filterItems)
        assertTrue(copy.genderFilter in copy.filterItems)
    }

    @Test
    fun statisticsCountTheKindsOfClientsAndATileListsThatKind() {
        openClients()
        assertTrue(app.runUntil { shows(app.activity.getString(R.string.label_sleeping)) })
        // Of the five clients (the deleted one aside): one regular (several visits, the last within
        // 60 days), one sleeping (60-180 days ago), one missing (longer ago), one blacklisted.
        fun tile(label: Int) = row(R.id.rvStatistic, app.activity.getString(label)).findViewById<TextView>(R.id.value).text.toString()
        assertEquals("1", tile(R.string.label_regular))
        assertEquals("1", tile(R.string.label_sleeping))
        assertEquals("1", tile(R.string.label_lost))
        assertEquals("1", tile(R.string.label_blocked))
        // The statistics load again after each first page, and a tap that lands while the tiles are rebound finds
        // no position and is dropped: the user, seeing the list unchanged, taps again. The tile is looked up in
        // its own list, since a blocked client's row shows the same label.
        fun tapTile(label: Int, listed: () -> Boolean) =
            assertTrue((1..3).any { row(R.id.rvStatistic, app.activity.getString(label)).performClick(); app.runUntil(10, listed) })
        tapTile(R.string.label_sleeping) { shows("Ирина Волкова") && !shows("Елена Соколова") && !shows("Дмитрий Орлов") }
        app.activity.findViewById<View>(R.id.cancel_filter).performClick()
        assertTrue(app.runUntil { shows("Дмитрий Орлов", "Елена Соколова") })
        tapTile(R.string.label_blocked) { shows("Павел Морозов") && !shows("Ирина Волкова") }
    }

    @Test
    fun addAClientWithNameBirthdayNotesAndLinks() {
        openClients()
        app.activity.findViewById<View>(R.id.btnAddClient).performClick()
        idle()
        clickInDialog("Create new")
        assertTrue(app.runUntil { "EditClientFragment" in app.fragments() })
        // The editor fills its state from the new client in a posted update; typing waits for it.
        repeat(3) { idle() }
        typeInto(app.activity.getString(R.string.name), "Анастасия")
        typeInto(app.activity.getString(R.string.second_name), "Белова")
        // Birthday from the date picker. The editor's updates are posted and the newest wins, so one that the
        // screen's redraw posts at the same time can drop the date: the user, seeing it empty, picks it again.
        val editor = { allFragments().filterIsInstance<EditClientFragment>().firstOrNull() }
        check((1..3).any {
            app.clickText(app.activity.getString(R.string.birthday))
            idle()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                updateDate(1995, 5, 20)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            app.runUntil(3) { editor()?.viewModel?.state?.value?.birthDay != null }
        })
        // A link from the links screen (the link kinds come from the company's static options).
        app.clickText(app.activity.getString(R.string.links))
        // One row for each kind of link the company offers (vk first); an empty row shows its hint.
        val links = { app.activity.findViewById<RecyclerView>(R.id.rv_links) }
        assertTrue(app.runUntil { "EditClientLinksFragment" in app.fragments() && links().childCount == 3 })
        links().getChildAt(0).performClick()
        idle()
        inDialog<EditText>(R.id.edit_field).setText("https://vk.ru/belova")
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { shows("vk.ru/belova") })
        toolbar.menu.performIdentifierAction(R.id.save, 0)
        assertTrue(app.runUntil { "EditClientFragment" in app.fragments() })
        // Notes from the description dialog.
        app.clickText(app.activity.getString(R.string.add_notes_customer))
        idle()
        inDialog<EditText>(R.id.description_text).setText("Аллергия на лак")
        inDialog<View>(R.id.dialog_button).performClick()
        assertTrue(app.runUntil { shows("Аллергия на лак") })
        // The phone last: the editor's state updates are posted, so a field typed just before leaving the
        // screen and coming back may be overwritten by an update computed from the state before it.
        typeInto(app.activity.getString(R.string.phone), "+79167778899")
        app.printScreen()
        app.clickText(app.activity.getString(R.string.save))
        assertTrue(app.runUntil { "ClientsFragment" in app.fragments() && shows("Анастасия Белова") })
        val added = data.byPhone(101, "79167778899")
        assertEquals("Анастасия", added.name)
        assertEquals("Белова", added.surname)
        assertEquals("1995-06-20", added.birthday)
        assertEquals("Аллергия на лак", added.comment)
        assertEquals(listOf("https://vk.ru/belova"), added.links.map { it.link })
        app.printScreen()
    }

    /** Opens the card of the seed's client [name] from the list. */
    private fun openCard(name: String) {
        openClients()
        app.clickText(name)
        check(app.runUntil { "ClientFragment" in app.fragments() && shows(name.substringBefore(" ")) })
    }

    @Test
    fun theCardShowsContactsVisitsNotesSourceAndItsActions() {
        openCard("Дмитрий Орлов")
        assertTrue(shows("+7 916 222-33-44", "1985-07-22"))
        app.printScreen()
        // Visits and appointments; with none ahead the list offers to invite the client to book.
        app.clickText(app.activity.getString(R.string.client_infp_total_entries))
        assertTrue(app.runUntil { "ClientsEntryFragment" in app.fragments() && shows("Стрижка") })
        app.printScreen()
        app.activity.findViewById<View>(R.id.tvInvite).performClick()
        assertTrue(app.runUntil { "InviteDialog" in app.fragments() })
        val sms = startedOutside { inDialog<View>(R.id.btnSms).performClick() }!!
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertTrue(sms.data.toString(), sms.data.toString().contains("916"))
        assertTrue(sms.getStringExtra("sms_body")!!.contains("101"))
        back()
        assertTrue(app.runUntil { "ClientFragment" in app.fragments() })
        // Notes through the description dialog.
        app.clickText(app.activity.getString(R.string.notes))
        idle()
        inDialog<EditText>(R.id.description_text).setText("Пьёт чай")
        inDialog<View>(R.id.dialog_button).performClick()
        assertTrue(app.runUntil { data.byId(1602).comment == "Пьёт чай" })
        // The source the client came from.
        app.clickText(app.activity.getString(R.string.sources))
        assertTrue(app.runUntil { "SourcesFragment" in app.fragments() && shows("Instagram", "Рекомендация") })
        app.clickText("Рекомендация")
        idle()
        toolbar.menu.performIdentifierAction(R.id.save, 0)
        assertTrue(app.runUntil { data.byId(1602).source == 1632 && "ClientFragment" in app.fragments() })
        // Notification settings of the client: ask for a review after the visit.
        app.clickText(app.activity.getString(R.string.notification))
        assertTrue(app.runUntil { "NotificationSettingsFragment" in app.fragments() })
        clickIconBeside(app.activity.getString(R.string.sms_request_feedback))
        app.clickText(app.activity.getString(R.string.save))
        assertTrue(app.runUntil { data.byId(1602).askReviewAppointment == 1 && "ClientFragment" in app.fragments() })
    }

    /** The editor's state (what it will save), once the editor shows. */
    private fun editorState() = allFragments().filterIsInstance<EditClientFragment>().firstOrNull()?.viewModel?.state?.value

    /** Whether a text field of the screen holds [text]. */
    private fun holds(text: String): Boolean {
        fun has(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.EditableText)?.text == text || n.children.any(::has)
        return composeRoots().any(::has)
    }

    /** Types [text] into the phone field beside the country code [code]. */
    private fun typeIntoPhone(code: String, text: String) {
        fun field(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::field)
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == code } == true) n
            else n.children.firstNotNullOfOrNull(::find)
        var c: SemanticsNode? = composeRoots().firstNotNullOfOrNull(::find) ?: error("no \"$code\"")
        while (c != null && field(c) == null) c = c.parent
        val field = field(c ?: error("no phone field beside \"$code\""))!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Whether a dialog of the class [name] is open. */
    private fun dialogOpen(name: String) = allFragments().any { it.javaClass.simpleName == name }

    @Test
    fun editAClientsNameAndPhone() {
        openCard("Дмитрий Орлов")
        app.clickText(app.activity.getString(R.string.change))
        // The editor fills in the client a moment after it opens; each field is typed once the one before
        // shows in the state.
        assertTrue(app.runUntil { editorState()?.name == "Дмитрий" && holds("Дмитрий") })
        repeat(3) { idle() }
        typeInto("Дмитрий", "Димитрий")
        assertTrue(app.runUntil { editorState()?.name == "Димитрий" && holds("Димитрий") })
        typeIntoPhone("+7", "9162220000")
        assertTrue(app.runUntil { editorState()?.phone?.number == "9162220000" && editorState()?.name == "Димитрий" })
        app.printScreen()
        app.clickText(app.activity.getString(R.string.save))
        assertTrue(app.runUntil { "ClientFragment" in app.fragments() && "EditClientFragment" !in app.fragments() && shows("Димитрий", "+7 916 222-00-00") })
        assertEquals("Димитрий", data.byId(1602).name)
        assertEquals("79162220000", data.byId(1602).phone)
        app.printScreen()
        // The list shows the new name.
        back()
        assertTrue(app.runUntil { "ClientsFragment" in app.fragments() && shows("Димитрий Орлов") && !shows("Дмитрий Орлов") })
    }

    @Test
    fun deleteAClientAndRestoreIt() {
        openCard("Дмитрий Орлов")
        // Delete from the card, confirmed: the list no longer shows the client.
        app.clickText(app.activity.getString(R.string.delete_customer))
        assertTrue(app.runUntil { dialogOpen("DeleteDialog") })
        inDialog<View>(R.id.call_button).performClick()
        assertTrue(app.runUntil { "ClientsFragment" in app.fragments() && "ClientFragment" !in app.fragments() && !shows("Дмитрий Орлов") })
        assertTrue(shows("Елена Соколова"))
        assertTrue(data.byId(1602).deleted)
        // The deleted ones show through the filter's client type.
        app.activity.findViewById<View>(R.id.edit_filter).performClick()
        assertTrue(app.runUntil { "ClientFilterFragment" in app.fragments() })
        val category = app.activity.getString(R.string.service_filter_category)
        val switch = row(R.id.filters, category).findViewById<CompoundButton>(R.id.switch_item)
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        switch.isChecked = true
        idle()
        clickInRow(R.id.filters, category, R.id.value)
        assertTrue(app.runUntil { dialogOpen("ClientTypeDialog") })
        inDialog<RadioButton>(R.id.deleted_button).isChecked = true
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { !dialogOpen("ClientTypeDialog") })
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        assertTrue(app.runUntil { shows("Сергей Козлов", "Дмитрий Орлов") && !shows("Елена Соколова") })
        app.printScreen()
        // Its card offers to restore it; confirmed, the stub holds it again and the card offers to delete it.
        app.clickText("Дмитрий Орлов")
        assertTrue(app.runUntil { "ClientFragment" in app.fragments() && shows(app.activity.getString(R.string.restore_client)) })
        app.clickText(app.activity.getString(R.string.restore_client))
        assertTrue(app.runUntil { dialogOpen("RestoreDialog") })
        inDialog<View>(R.id.call_button).performClick()
        assertTrue(app.runUntil { !data.byId(1602).deleted && shows(app.activity.getString(R.string.delete_customer)) })
        assertTrue(data.byId(1606).deleted)
    }

    /** The phone's address book as the system's contacts provider serves it (the phones table). */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection ?: arrayOf(ContactsContract.Data.CONTACT_ID))
            if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
                rows.forEach { (id, name, phone) -> cursor.addRow(arrayOf<Any?>(id, "key$id", name, null, phone)) }
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /** contact id, display name, phone number: one row per phone, a contact's rows together. */
            val rows = listOf(
                Triple(1, "Елена Соколова", "79161112233"),
                Triple(2, "Мария Смирнова", "+7 916 888-11-22"),
                Triple(3, "Олег Павлов", "+7 916 888-33-44"),
                Triple(3, "Олег Павлов", "+7 916 888-55-66"),
                Triple(4, "Пётр Ошибкин", "12-34"),
            )
        }
    }

    @Test
    fun importClientsFromThePhonesContacts() {
        Robolectric.buildContentProvider(DeviceContacts::class.java).create(ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        openClients()
        app.activity.findViewById<View>(R.id.btnAddClient).performClick()
        idle()
        clickInDialog("From contacts")
        assertTrue(app.runUntil { "ContactsFragment" in app.fragments() && shows("Мария Смирнова", "Олег Павлов") })
        app.printScreen()
        // A contact already among the clients (the stub checks the phones shown) can't be chosen.
        idle()
        app.clickText("Елена Соколова")
        assertEquals(app.activity.getString(R.string.contact_already_added_to_clients), ShadowToast.getTextOfLatestToast())
        // A number that is no phone: AddErrorPhoneDialog asks for a right one; cancelled, nothing is saved.
        app.clickText("Пётр Ошибкин")
        idle()
        app.activity.findViewById<View>(R.id.start_query_contacts).performClick()
        idle()
        assertEquals(app.activity.getString(R.string.error_in_phone_number), inDialog<TextView>(R.id.txt_attention).text.toString())
        inDialog<View>(R.id.cancel_button).performClick()
        app.clickText("Пётр Ошибкин")
        idle()
        assertEquals(6, data.ofCompany(101).size)
        // Two chosen (each tap lets the list lay out again before the next, as between a user's taps).
        for (name in listOf("Мария Смирнова", "Олег Павлов")) {
            app.clickText(name)
            idle()
        }
        assertEquals(app.activity.getString(R.string.contacts_selected, "2"), app.activity.findViewById<TextView>(R.id.title_action).text.toString())
        app.activity.findViewById<View>(R.id.start_query_contacts).performClick()
        idle()
        // Two phones: AddClientPhoneDialog asks which one.
        clickInDialog("+7 916 888-55-66")
        inDialog<View>(R.id.ok_button).performClick()
        assertTrue(app.runUntil { "ContactsFragment" !in app.fragments() && shows("Мария Смирнова", "Олег Павлов") })
        assertEquals("Мария Смирнова", data.byPhone(101, "79168881122").name)
        assertEquals("Олег Павлов", data.byPhone(101, "79168885566").name)
        assertEquals(null, data.byPhone(101, "79168883344"))
        assertEquals(8, data.ofCompany(101).size)
        app.printScreen()
    }

    private fun allFragments(): List<androidx.fragment.app.Fragment> {
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((app.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    /** The retention screen that the list's retention button opened, found among the fragments. */
    private fun retentionScreen(): RetentionFragment? = allFragments().filterIsInstance<RetentionFragment>().firstOrNull()

    /** Opens the retention screen from the list's retention button and waits for its figures. */
    private fun openRetention() {
        app.layOutCompose = true
        openClients()
        app.activity.findViewById<View>(R.id.btnRetention).performClick()
        check(app.runUntil { "RetentionFragment" in app.fragments() && shows(app.activity.getString(R.string.lost)) })
    }

    @Test
    fun retentionCountsTheLostClientsPerWorkerFromTheVisits() {
        openRetention()
        // The workers' cards further down the list.
        assertTrue(app.runUntil { shows("Ольга Иванова", "Ирина Кузнецова") || run { app.scrollDown(); false } })
        app.printScreen()
        val data = retentionScreen()!!.viewModel.state.value.retentionData
        // Within the last 30 days Елена and Дмитрий came; Елена came in the 30 days before too (returned),
        // Дмитрий did not (lost; new too: it was his first visit).
        with(data.companyData) {
            assertEquals(listOf(2, 1, 1, 1, 1), listOf(totalCount, newCount, totalRetentionCount, totalLostCount, newLostCount))
        }
        val byWorker = data.employeesData.associateBy { it.username }
        assertEquals(1, byWorker.getValue("Ольга Иванова").lostStat.all)
        assertEquals(0, byWorker.getValue("Ирина Кузнецова").lostStat.all)
        assertEquals(1, byWorker.getValue("Ирина Кузнецова").returnStat.all)
        assertEquals(0, byWorker.getValue("Анна Смирнова").visitStats.all)
    }

    @Test
    fun theLostClientsListShowsTheCompanysLostOnes() {
        openRetention()
        assertTrue(app.runUntil { retentionScreen()!!.viewModel.state.value.retentionData.companyData.totalLostCount == 1 })
        // The company's lost ones: Дмитрий did not come back, Елена did.
        app.clickText(app.activity.getString(R.string.lost))
        assertTrue(app.runUntil { "LostClientsFragment" in app.fragments() && shows("Дмитрий Орлов") })
        assertFalse(shows("Елена Соколова"))
        assertEquals(0, lostList()!!.viewModel.state.value.workerId)
        app.printScreen()
    }

    private fun lostList() = allFragments().filterIsInstance<LostClientsFragment>().firstOrNull()

    /** The clickable Lost rows inside the card of the retention screen that shows [name]. */
    private fun lostRowsOf(name: String): List<SemanticsNode> {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true) n
            else n.children.firstNotNullOfOrNull(::find)
        fun clickable(n: SemanticsNode): SemanticsNode? {
            var c: SemanticsNode? = n
            while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
            return c
        }
        val lost = app.activity.getString(R.string.lost)
        fun rows(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == lost } == true) listOfNotNull(clickable(n)) else emptyList()) +
                n.children.flatMap(::rows)
        val card = composeRoots().firstNotNullOfOrNull(::find)?.let(::clickable) ?: return emptyList()
        return rows(card)
    }

    @Test
    fun aWorkersLostRowListsThatWorkersLostClients() {
        openRetention()
        val worker = { retentionScreen()!!.viewModel.state.value.retentionData.employeesData.firstOrNull { it.username == "Ольга Иванова" } }
        // The figures are loaded (after the access check) before the card is tapped.
        assertTrue(app.runUntil { worker()?.lostStat?.all == 1 })
        app.clickText("Ольга Иванова")
        // The tapped card opens its figures: its total and its new clients' Lost rows.
        assertTrue(app.runUntil { worker()!!.expanded && lostRowsOf("Ольга Иванова").size == 2 })
        app.printScreen()
        val id = worker()!!.id
        lostRowsOf("Ольга Иванова")[0].config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(app.runUntil { "LostClientsFragment" in app.fragments() && shows("Дмитрий Орлов") })
        assertEquals(id, lostList()!!.viewModel.state.value.workerId)
        assertFalse(lostList()!!.viewModel.state.value.isNew)
        assertFalse(shows("Елена Соколова"))
        app.printScreen()
    }

    @Test
    fun theLostListsWriteMenuOffersAnSmsToTheClient() {
        openRetention()
        assertTrue(app.runUntil { retentionScreen()!!.viewModel.state.value.retentionData.companyData.totalLostCount == 1 })
        app.clickText(app.activity.getString(R.string.lost))
        assertTrue(app.runUntil { "LostClientsFragment" in app.fragments() && shows("Дмитрий Орлов") && lostList()!!.viewModel.state.value.messageAndPhoneEnabled })
        // The client's menu and its Write menu are Compose popups: frames come as the clock moves.
        ShadowChoreographer.setPaused(true)
        try {
            val windows = windowRoots().size
            clickIconBeside("Дмитрий Орлов")
            assertTrue(app.runUntil { windowRoots().size > windows })
            clickInDialog(app.activity.getString(R.string.customers_client_contact_write))
            assertTrue(app.runUntil { windowRoots().any { it.javaClass.simpleName == "PopupLayout" } })
            // SMS: the phone's SMS app, to the client's number (the app sends nothing to the server).
            val sms = startedOutside { clickInDialog("SMS") }!!
            assertEquals(Intent.ACTION_SENDTO, sms.action)
            assertTrue(sms.data.toString(), sms.data.toString().startsWith("smsto:") && sms.data.toString().replace(Regex("\\D"), "").endsWith("9162223344"))
            // Each pick closes its menu.
            assertTrue(app.runUntil { windowRoots().none { it.javaClass.simpleName == "PopupLayout" } })
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun theCardsCallMenuOpensTheDialer() {
        openCard("Дмитрий Орлов")
        // The menu is a Compose popup, which asks for a frame in every frame: frames now come as the clock moves.
        ShadowChoreographer.setPaused(true)
        val windows = windowRoots().size
        app.clickText(app.activity.getString(R.string.call))
        assertTrue(app.runUntil { windowRoots().size > windows })
        clickInDialog(app.activity.getString(R.string.phone))
        assertTrue(app.runUntil { dialogOpen("CallDialog") })
        val dial = startedOutside { inDialog<View>(R.id.call_button).performClick() }!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString(), dial.data.toString().replace(Regex("\\D"), "").endsWith("9162223344"))
        // The menu stays open under the dialog; left open it would ask for frames into the next test: a back key closes it.
        val popup = windowRoots().first { it.javaClass.simpleName == "PopupLayout" }
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { popup.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertTrue(app.runUntil { windowRoots().none { it.javaClass.simpleName == "PopupLayout" } })
    }

    /** Clicks [text] in the window shown last (the period sheet). */
    private fun clickInTopWindow(text: String) = app.clickText(text, ::topWindow)

    private fun topWindow() = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    /** The Compose texts of the window shown last. */
    private fun topWindowTexts(): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(topWindow())
        return out
    }

    @Test
    fun thePeriodSheetSetsTheVisitPeriodOfTheFigures() {
        openRetention()
        val screen = { retentionScreen()!!.viewModel.state.value.retentionData }
        assertTrue(app.runUntil { screen().companyData.totalCount == 2 })
        // The period block opens the sheet; its week page: the last 7 days, Apply.
        app.clickText(app.activity.getString(R.string.filter_settings_visit_period))
        assertTrue(app.runUntil { ShadowDialog.getShownDialogs().any { it.isShowing } })
        clickInTopWindow(app.activity.getString(R.string.week))
        val week = Last7DaysPeriod(Calendar.getInstance())
        // The pager moves to the page in an animation (the tab is tapped again if it hadn't taken the tap yet).
        check((1..3).any {
            app.runUntil(4) { week.label + "\n" + week.uiDate() in topWindowTexts() } ||
                run { clickInTopWindow(app.activity.getString(R.string.week)); false }
        })
        clickInTopWindow(week.label + "\n" + week.uiDate())
        clickInTopWindow(app.activity.getString(R.string.service_apply))
        // Within the last 7 days only Елена came (to Ирина Кузнецова), not for the first time.
        assertTrue(app.runUntil { screen().visitPeriod is Last7DaysPeriod && screen().companyData.totalCount == 1 })
        assertEquals(0, screen().companyData.newCount)
        val byWorker = screen().employeesData.associateBy { it.username }
        assertEquals(1, byWorker.getValue("Ирина Кузнецова").visitStats.all)
        assertEquals(0, byWorker.getValue("Ольга Иванова").visitStats.all)
        assertTrue(app.runUntil { shows(week.uiDate()) })
        app.printScreen()
    }

    /** An image the phone's photo picker returns, as the system's media provider serves it. */
    class DevicePhotos : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(context!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("consent.png", file(context!!).length())) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val uri: Uri = Uri.parse("content://media/picker/0/1001")

            fun file(context: Context) = File(context.cacheDir, "device-photo.png").apply {
                if (!exists()) outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /** Hands the picker's (or chooser's) request that the app just started the photo the user picked. */
    private fun pickPhoto() {
        val request = shadowOf(app.activity).nextStartedActivityForResult ?: error("no picker was started")
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(DevicePhotos.uri))
    }

    @Test
    fun aPhotoOnTheCardAndConsentFilesAddedOpenedAndDeleted() {
        Robolectric.buildContentProvider(DevicePhotos::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        openCard("Елена Соколова")
        app.clickText(app.activity.getString(R.string.add_photo))
        pickPhoto()
        assertTrue(app.runUntil { data.byId(1601).gallery.size == 1 })
        // Consents: given, with the signed page as a photo.
        app.clickText(app.activity.getString(R.string.client_info_agree_title))
        assertTrue(app.runUntil { "ConsentsFragment" in app.fragments() && shows("Согласие на фотосъёмку") })
        clickIconBeside("Согласие на фотосъёмку", 0)
        clickIconBeside("Согласие на фотосъёмку", 1)
        pickPhoto()
        idle()
        app.clickText(app.activity.getString(R.string.save))
        assertTrue(app.runUntil { data.byId(1601).consents["photo"]?.files?.size == 1 })
        assertTrue(data.byId(1601).consents["photo"]!!.active)
        app.printScreen()
        // Open it: the photo viewer shows it.
        clickIconBeside("Согласие на фотосъёмку", 2)
        assertTrue(app.runUntil { "PhotoPreviewFragment" in app.fragments() })
        back()
        assertTrue(app.runUntil { "ConsentsFragment" in app.fragments() })
        // Delete it and save.
        clickIconBeside("Согласие на фотосъёмку", 3)
        app.clickText(app.activity.getString(R.string.save))
        assertTrue(app.runUntil { data.byId(1601).consents["photo"]?.files?.isEmpty() == true })
    }
}
