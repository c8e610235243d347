/*
 * Drives the workers, online settings, notifications and permissions screens as the owner, then
 * checks what the screens show and what the stub server's Store holds. The private helpers wrap
 * the harness: open logs in and goes through settings, dialog fills and confirms the latest
 * dialog, listed scrolls lists to find text, and idle pumps the main looper in real time. Company
 * 101 and worker ids such as 202 and 203 are the seed's. The h1400dp qualifier makes the screen
 * 1400dp tall, so longer forms and lists are laid out.
 */
package ru.garnetix.beauty.business

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.utils.GlobalScope
import stubserver.Store
import stubserver.WorkerEndpoints
import java.util.concurrent.TimeUnit

/** Workers, their online settings and notifications, their access; the permissions overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class WorkersTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /**
     * Resolves a string resource through the current activity, so the text matches what the
     * screens show in the current locale.
     */
    private fun text(id: Int) = app.activity.getString(id)

    /**
     * Same as runUntil, with a default wait of 10 seconds.
     */
    private fun until(seconds: Long = 10, done: () -> Boolean) = app.runUntil(seconds, done)

    /** Logs in as the owner and opens the settings row [title] once the menu shows it. */
    private fun open(title: Int) {
        // Every test that uses this starts from a fresh login.
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        // Also waits for the row's text, because clicking a text that is not on screen yet would
        // find nothing.
        check(until { "SettingsFragment" in app.fragments() && text(title) in app.screenTexts() })
        app.clickText(text(title))
    }

    /**
     * All given texts must be on screen at the same time.
     */
    private fun shows(vararg texts: String) = until { app.screenTexts().containsAll(texts.toList()) }

    /** Whether the screen's lists show [text] once scrolled down as far as needed. */
    private fun listed(text: String): Boolean {
        // Up to 10 rounds of checking, then scrolling and pausing 0.2 s; it gives up early when
        // scrollDown returns false. For example, a row that becomes visible after three scrolls is
        // found in the fourth round.
        repeat(10) {
            if (text in app.screenTexts()) return true
            if (!app.scrollDown()) return false
            idle(0.2)
        }
        return false
    }

    /** Lets the looper and the app's background work run for a while. */
    private fun idle(seconds: Double = 1.0) {
        // Real-time loop: each pass moves the main looper on by 100 ms and sleeps 20 ms so
        // background threads can make progress. The default of one second gives at most about 50
        // passes.
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Waits until the named fragment is attached.
     */
    private fun at(fragment: String) = until { fragment in app.fragments() }

    private fun click(id: Int) = app.activity.findViewById<View>(id).performClick()

    /**
     * Triggers the toolbar menu item as a tap would; the cast and the !! fail the test when the
     * activity has no toolbar.
     */
    private fun menu(id: Int) = (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)

    /** Fills the fields of the dialog on top (TextInputLayouts by id) and confirms it. */
    private fun dialog(vararg fields: Pair<Int, String>) {
        // Idles first so the dialog opened by the last click exists before getLatestDialog is
        // called.
        idle()
        val d = ShadowDialog.getLatestDialog()
        fields.forEach { (id, value) ->
            val v = d.findViewById<View>(id)
            (if (v is TextInputLayout) v.editText!! else v as EditText).setText(value)
        }
        // Confirms the dialog, then idles so the app can handle the result.
        d.findViewById<View>(R.id.dialog_button).performClick()
        idle()
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowOf(text: String): View {
        // Gathers the text of every TextView under a view, at any depth.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Depth-first search that returns the first direct child of a RecyclerView whose subtree
        // holds the text, which is the whole row. When a RecyclerView has no such child, the
        // search goes on into its children and any nested lists.
        fun find(v: View): View? {
            if (v is RecyclerView) (0 until v.childCount).map { v.getChildAt(it) }.firstOrNull { text in texts(it) }?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The search starts at the decor view; the !! fails the test when no row shows the text.
        return find(app.activity.window.decorView)!!
    }

    /**
     * Looks up a stored worker by first name within company 101; it is null once the worker is
     * removed.
     */
    private fun worker(name: String): Store.Worker? = app.server.store().workers.values.firstOrNull { it.name == name && it.company == 101 }

    private fun openWorker(fullName: String) {
        open(R.string.workers)
        // The list must be loaded before clicking by text.
        check(shows("Анна Смирнова"))
        app.clickText(fullName)
        check(at("EditWorkerFragment"))
        // Waits for the first name anywhere in the joined screen text, so the card has loaded its
        // data even if name parts sit in separate views.
        check(until { fullName.substringBefore(' ') in app.screenTexts().joinToString(" ") })
    }

    @Test
    fun addAWorkerWithNamePostAndContacts() {
        open(R.string.workers)
        assertTrue(shows("Анна Смирнова", "Ольга Иванова"))
        click(R.id.add_worker)
        assertTrue(at("EditWorkerFragment"))
        click(R.id.name_text)
        dialog(R.id.article_field to "Светлана", R.id.last_name_field to "Орлова")
        click(R.id.edit_post_area)
        idle()
        // Picks the first category; the assertion below expects category 1 on the server for it.
        ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.categories).setSelection(0)
        dialog(R.id.post_field to "Стилист")
        click(R.id.edit_contacts_area)
        dialog(R.id.email to "sveta@salon.example")
        app.printScreen()
        menu(R.id.save)
        // Saving returns to the list; listed then scrolls to find the new row.
        assertTrue(until { "WorkersFragment" in app.fragments() && "Анна Смирнова" in app.screenTexts() })
        assertTrue(until { listed("Светлана Орлова") })
        app.printScreen()
        // Reads back what the server stored for the new worker.
        val w = worker("Светлана")!!
        assertEquals("Орлова", w.surname)
        assertEquals("Стилист", w.post)
        assertEquals(1, w.category)
        assertEquals("sveta@salon.example", w.email)
        assertEquals(101, w.company)
    }

    @Test
    fun workersWithNoScheduleYetAreLoadedAndListed() {
        // A salon whose workers have no schedule yet: the worker list carries no last work day.
        app.server.store().workers.values.filter { it.company == 101 }.forEach { it.lastWorkday = "" }
        open(R.string.workers)
        assertTrue(shows("Анна Смирнова", "Ольга Иванова", "Ирина Кузнецова"))
        // The empty last workday in the store must reach the app as null for each of the three
        // workers.
        assertEquals(listOf(null, null, null), GlobalScope.workers.map { it.lastWorkDay })
    }

    @Test
    fun editAndRemoveAWorker() {
        openWorker("Ирина Кузнецова")
        click(R.id.edit_post_area)
        dialog(R.id.post_field to "Топ-мастер маникюра")
        menu(R.id.save)
        assertTrue(until { "WorkersFragment" in app.fragments() && "Анна Смирнова" in app.screenTexts() })
        // The new post must show in the list and be stored on the server.
        assertTrue(until { listed("Топ-мастер маникюра") })
        assertEquals("Топ-мастер маникюра", worker("Ирина")!!.post)

        app.clickText("Ирина Кузнецова")
        assertTrue(at("EditWorkerFragment"))
        menu(R.id.delete)
        idle()
        // call_button confirms the removal in the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.call_button).performClick()
        assertTrue(until { "WorkersFragment" in app.fragments() && "Анна Смирнова" in app.screenTexts() })
        // listed returns false once scrolling ends without a match, so this passes after the row
        // is gone.
        assertTrue(until { !listed("Ирина Кузнецова") })
        app.printScreen()
        assertNull(worker("Ирина"))
    }

    @Test
    fun onlineSettingsAndNotificationsOfAWorkerAreSaved() {
        openWorker("Ольга Иванова")
        click(R.id.btnOnlineSettings)
        assertTrue(at("OnlineSettingsFragment"))
        app.printScreen()
        // One tap on the online booking toggle is expected to leave the worker's online record off
        // after the save.
        click(R.id.btnOnlineBook)
        menu(R.id.save)
        assertTrue(at("EditWorkerFragment"))
        assertFalse(worker("Ольга")!!.onlineRecord)

        click(R.id.worker_alerts_button)
        assertTrue(at("WorkerNotificationsFragment"))
        // The switches can only be used once the notification settings have loaded and the layout
        // is shown.
        assertTrue(until { app.activity.findViewById<View>(R.id.notification_layout).visibility == View.VISIBLE })
        app.printScreen()
        click(R.id.sms_switch)
        click(R.id.email_switch)
        menu(R.id.save)
        assertTrue(until { ShadowToast.getTextOfLatestToast() != null })
        println("toast: " + ShadowToast.getTextOfLatestToast())
        // The notification settings are read back by worker id; both switches must end up on.
        val n = WorkerEndpoints.data(app.server.store()).notifications[202]!!
        assertTrue(n.smsOn)
        assertTrue(n.mailOn)
    }

    /** A save the server refuses (the worker was removed meanwhile) hides the progress dialog and says why. */
    @Test
    fun aRefusedSaveOfOnlineSettingsFreesTheScreen() {
        openWorker("Ольга Иванова")
        click(R.id.btnOnlineSettings)
        assertTrue(at("OnlineSettingsFragment"))
        // Removes the worker from the store after the screen has opened, so the server refuses the
        // save.
        app.server.store().workers.remove(worker("Ольга")!!.id)
        click(R.id.btnOnlineBook)
        menu(R.id.save)
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Сотрудник не найден" })
        // The latest dialog is the progress dialog of the save; it must be closed after the
        // refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue("OnlineSettingsFragment" in app.fragments())
    }

    @Test
    fun giveAWorkerARoleAndInviteByPhone() {
        openWorker("Ирина Кузнецова")
        idle() // the card loads the roles it offers
        click(R.id.access_area)
        assertTrue(at("EditPermissionFragment"))
        app.printScreen()
        click(R.id.btnPermissionRole)
        assertTrue(at("RolesFragment"))
        // The roles list loads from the server, so this waits for the role to appear.
        assertTrue(shows("Мастер"))
        app.printScreen()
        app.clickText("Мастер")
        menu(R.id.save)
        assertTrue(at("EditPermissionFragment"))
        assertTrue(shows("Мастер", "Журнал", "только свои записи, телефоны видны"))
        app.clickText("Журнал")
        assertTrue(at("ParamsFragment"))
        app.printScreen()
        // Every parameter row has its own swBoolValue switch, so the switch is searched for inside
        // the phone row; a plain findViewById on the activity would hit the first row.
        rowOf("Телефоны клиентов").findViewById<View>(R.id.swBoolValue).performClick()
        // Going back must update the summary on the permission screen, which now shows phones as
        // hidden.
        app.activity.onBackPressed()
        assertTrue(at("EditPermissionFragment"))
        assertTrue(shows("только свои записи, телефоны скрыты"))
        click(R.id.tvPhoneCode)
        idle()
        // The country code is picked from a dialog by its label.
        app.clickInDialog("Россия (+7)")
        app.activity.findViewById<EditText>(R.id.tvPermissionPhone).setText("9005550000")
        idle()
        menu(R.id.save)
        assertTrue(at("EditWorkerFragment"))
        app.printScreen()
        val p = WorkerEndpoints.data(app.server.store()).permissionOf(203)!!
        // The stored number is the code plus the typed digits: "7" + "9005550000" gives
        // "79005550000".
        assertEquals("79005550000", p.number)
        assertEquals(3, p.role)
        // The phone switch must be stored as the field_phone entry set to deny_all in the access
        // params.
        assertTrue(p.accessParams.toString().contains("\"key\":\"field_phone\",\"value\":\"deny_all\""))
        // Staff with role id 3 must now be worker 203, with that role's name.
        val staff = app.server.store().company(101).staffOf(3)
        assertEquals(203, staff.worker)
        assertEquals("Мастер", staff.role)
    }

    @Test
    fun permissionsOverviewShowsRolesAndHoldersAndChangesOne() {
        open(R.string.more_access_to_account)
        assertTrue(shows("Анна Смирнова", "Владелец", "Ольга Иванова", "Мастер"))
        app.clickText("Ольга Иванова")
        assertTrue(at("EditPermissionFragment"))
        click(R.id.btnPermissionRole)
        assertTrue(at("RolesFragment"))
        assertTrue(shows("Администратор"))
        app.clickText("Администратор")
        menu(R.id.save)
        assertTrue(at("EditPermissionFragment"))
        // The first save confirms the role on RolesFragment and the second saves the permission
        // itself.
        menu(R.id.save)
        assertTrue(until { "PermissionsFragment" in app.fragments() && "Администратор" in app.screenTexts() })
        app.printScreen()
        val staff = app.server.store().company(101).staffOf(2)
        // roleId is stored as a string.
        assertEquals("2", staff.roleId)
    }
}
