/*
 * Robolectric tests that work through the owner's services, categories, workers and resources
 * screens and check both what the screens list and what the stub server's store then holds. Each
 * test logs in through AppRun, navigates by clicks, menu actions and dialog buttons, and waits for
 * the result by polling the main looper. Assertions read the store through the `data` getter, so
 * they see the state after the app's requests. The ids (101 for the company, 202 for Ольга, 3xx
 * for services and categories) come from the stub's seed.
 */
package ru.garnetix.beauty.business

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import stubserver.ServiceEndpoints
import java.util.concurrent.TimeUnit

/** Services, their categories and workers, and resources. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class ServicesTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /**
     * As a getter, this rebuilds the view of the store on every access, so an assertion reads the
     * store as it is at that moment, not a copy taken when the test began.
     */
    private val data get() = ServiceEndpoints.data(app.server.store())

    private fun text(id: Int) = app.activity.getString(id)

    /**
     * Returns whether done became true within the time; callers wrap it in assertTrue or check, so
     * a timeout fails the test instead of passing silently.
     */
    private fun until(seconds: Long = 10, done: () -> Boolean) = app.runUntil(seconds, done)

    /** Logs in as the owner and opens the settings row [title] once the menu shows it. */
    private fun open(title: Int) {
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        // check throws if the settings menu never shows the row, so a test fails while navigating
        // rather than in a later, less clear assertion.
        check(until { "SettingsFragment" in app.fragments() && text(title) in app.screenTexts() })
        app.clickText(text(title))
    }

    /**
     * True only when every text is on screen at the same poll; the order of the texts doesn't
     * matter.
     */
    private fun shows(vararg texts: String) = until { app.screenTexts().containsAll(texts.toList()) }

    private fun at(fragment: String) = until { fragment in app.fragments() }

    /**
     * findViewById returns a platform type here, so an id missing from the current layout throws
     * when performClick is called on it.
     */
    private fun click(id: Int) = app.activity.findViewById<View>(id).performClick()

    /**
     * Acts as if the toolbar item was selected; the !! throws when the activity has no toolbar.
     */
    private fun menu(id: Int) = (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)

    /** A finger's tap (down and up) on the view, as the screens that check isPressed expect. */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        // Both events share the down time t; the up event comes 50 ms later, at (1, 1) just inside
        // the view's top-left corner, so the view registers a press followed by a release.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle(0.3)
    }

    private fun idle(seconds: Double = 1.0) {
        // The loop is bounded by wall-clock time, not by looper time; with a sleep of at least 20
        // ms per pass, one second allows at most 50 passes, and each one advances the main looper
        // by 100 ms, about 5 s of looper time in all.
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The services the list shows (the titles of its rows, top to bottom). */
    private fun listed(): List<String> {
        // Keeps the screen texts that match a stub service name, in screen order; non-service
        // texts such as headers and prices drop out.
        val names = data.services.values.map { it.name }.toSet()
        return app.screenTexts().filter { it in names }
    }

    /**
     * Returns null once the service is gone from the store, which the delete test relies on; if
     * two services share a name, the first one is returned.
     */
    private fun service(name: String) = data.services.values.firstOrNull { it.name == name }

    private fun openServices() {
        open(R.string.services)
        // The seed holds four services, so the list counts as loaded only when all four are shown.
        check(until { listed().size == 4 })
    }

    @Test
    fun listFilterByCategoryAndSearch() {
        openServices()
        assertEquals(listOf("Женская стрижка", "Мужская стрижка", "Маникюр классический", "Покрытие гель-лаком"), listed())
        app.printScreen()
        // This text is the category chip, whose label carries a count; choosing it narrows the
        // list to that category's services.
        app.clickText("Маникюр (2)")
        assertTrue(until { listed() == listOf("Маникюр классический", "Покрытие гель-лаком") })

        // The search keeps the category chosen.
        menu(R.id.search)
        assertTrue(at("SearchFragment"))
        val search = app.activity.findViewById<EditText>(R.id.et_search)
        search.setText("гель")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(until { listed() == listOf("Покрытие гель-лаком") })
        search.setText("стрижка")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // "стрижка" matches only haircut services, and those fall outside the chosen category, so
        // the list empties and the empty-state view shows.
        assertTrue(until { app.activity.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE && listed().isEmpty() })
        app.printScreen()
    }

    @Test
    fun filterByStatusAndWorker() {
        openServices()
        (app.activity as BaseActivity).toolbar!!.menu.findItem(R.id.filter).actionView!!.performClick()
        assertTrue(at("ServiceFilterFragment"))
        click(R.id.btn_filter_status)
        assertTrue(at("StatusFragment"))
        // Uses tap rather than performClick because the status screen reads isPressed.
        tap(app.activity.findViewById<CheckBox>(R.id.cb_menu_offline))
        menu(R.id.ready)
        assertTrue(at("ServiceFilterFragment"))
        app.printScreen()
        menu(R.id.accept_service_filter)
        // Lets the filter's requests and the list reload run before polling for the filtered
        // result.
        idle()
        app.printScreen()
        assertTrue(until { listed() == listOf("Покрытие гель-лаком") })

        (app.activity as BaseActivity).toolbar!!.menu.findItem(R.id.filter).actionView!!.performClick()
        assertTrue(at("ServiceFilterFragment"))
        // Clearing first drops the status filter chosen earlier, so only the worker choice shapes
        // the next list.
        click(R.id.btn_filter_clear)
        click(R.id.btn_filter_worker)
        assertTrue(at("WorkersFragment"))
        assertTrue(shows("Ольга Иванова"))
        rowOf("Ольга Иванова").findViewById<View>(R.id.cb_filter).performClick()
        menu(R.id.accept_service_filter)
        assertTrue(at("ServiceFilterFragment"))
        // The second press applies the filter; the first, on the worker screen, only returned to
        // the filter form.
        menu(R.id.accept_service_filter)
        assertTrue(until { listed() == listOf("Женская стрижка", "Мужская стрижка") })
    }

    @Test
    fun addAServiceWithCategoryWorkerAndNote() {
        openServices()
        click(R.id.fab_add_services)
        assertTrue(at("AddEditServiceFragment"))
        app.activity.findViewById<EditText>(R.id.etServiceName).setText("Окрашивание корней")
        click(R.id.etCost)
        idle()
        app.activity.findViewById<EditText>(R.id.etCost).setText("2500")
        click(R.id.clDuration)
        idle()
        app.printScreen()
        // Confirms the duration picker without turning it, so its first value is saved, as the
        // duration assertion at the end checks.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_confirm).performClick()
        click(R.id.clCategory)
        assertTrue(at("CategoriesFragment"))
        assertTrue(shows("Окрашивание"))
        app.clickText("Окрашивание")
        menu(R.id.ready)
        assertTrue(at("AddEditServiceFragment"))
        // Opened again with that category, Ready without a tap keeps it.
        click(R.id.clCategory)
        // Reopening must show the category already chosen; Ready then returns with it unchanged.
        assertTrue(at("CategoriesFragment") && shows("Окрашивание"))
        menu(R.id.ready)
        assertTrue(at("AddEditServiceFragment"))
        click(R.id.clAddWorker)
        idle()
        app.clickInDialog("Ольга Иванова")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ready).performClick()
        click(R.id.clDescriptionService)
        idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_note).setText("Только по записи")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ready).performClick()
        idle()
        app.printScreen()
        menu(R.id.save)
        assertTrue(until { "ServicesFragment" in app.fragments() && "Окрашивание корней" in app.screenTexts() })
        val s = service("Окрашивание корней")!!
        assertEquals(2500f, s.price)
        // 303 is the stub's id for the chosen category and 202 is Ольга's, so these check the
        // request's content, not only the list row.
        assertEquals(303, s.category)
        assertEquals("Только по записи", s.note)
        assertEquals(listOf(202), s.workers.map { it.worker })
        assertEquals(5, s.duration) // the picker's first length, 0 h 5 min
    }

    @Test
    fun aServiceWithoutANameIsRefused() {
        openServices()
        click(R.id.fab_add_services)
        assertTrue(at("AddEditServiceFragment"))
        click(R.id.etCost)
        idle()
        app.activity.findViewById<EditText>(R.id.etCost).setText("700")
        menu(R.id.save)
        idle()
        assertEquals(text(R.string.add_service_error_empty_name), ShadowToast.getTextOfLatestToast())
        assertTrue("AddEditServiceFragment" in app.fragments())
        // The count is unchanged, so the empty name was refused before anything reached the stub.
        assertEquals(4, data.services.size)
    }

    @Test
    fun editAWorkersOwnPriceThenDeleteTheService() {
        openServices()
        app.clickText("Мужская стрижка")
        assertTrue(at("AddEditServiceFragment"))
        assertTrue(shows("Ольга Иванова"))
        app.printScreen()
        app.clickText("Ольга Иванова")
        assertTrue(at("WorkerServiceFragment"))
        app.printScreen()
        click(R.id.etServiceCost)
        idle()
        // A price begun with its point is typed first to exercise that input; the real value then
        // replaces it.
        app.activity.findViewById<EditText>(R.id.etServiceCost).setText(".") // a price begun with its point
        app.activity.findViewById<EditText>(R.id.etServiceCost).setText("1100")
        menu(R.id.save)
        assertTrue(at("AddEditServiceFragment"))
        // The first save stores the worker's own terms and returns to the service form; this
        // second save sends the service.
        menu(R.id.save)
        assertTrue(until { "ServicesFragment" in app.fragments() && listed().size == 4 })
        assertEquals(1100f, service("Мужская стрижка")!!.termsOf(202).price)

        app.clickText("Мужская стрижка")
        assertTrue(at("AddEditServiceFragment"))
        click(R.id.cvRemoveService)
        idle()
        app.clickInDialog(text(R.string.ok))
        assertTrue(until { "ServicesFragment" in app.fragments() && listed().size == 3 })
        assertNull(service("Мужская стрижка"))
        // Passes if resource 321 is gone or no longer lists 312, the id the resource test expects
        // for Мужская стрижка.
        assertFalse(321 in data.resources.keys && 312 in data.resources[321]!!.services)
    }

    @Test
    fun addRenameAndDeleteACategory() {
        openServices()
        click(R.id.clServicesCategories)
        assertTrue(at("CategoriesFragment"))
        assertTrue(shows("Стрижки", "Маникюр", "Окрашивание"))
        click(R.id.fab_add_categories)
        idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.value).setText("Брови")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_button).performClick()
        assertTrue(shows("Брови"))
        app.clickText("Брови")
        idle()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.value).setText("Брови и ресницы")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_button).performClick()
        assertTrue(shows("Брови и ресницы"))
        // The id is taken after the rename, so the last assertion checks that the renamed category
        // still belongs to company 101.
        val id = data.categories.values.first { it.name == "Брови и ресницы" }.id
        rowOf("Окрашивание").findViewById<View>(R.id.clDelete).performClick()
        idle()
        app.clickInDialog(text(R.string.ok))
        assertTrue(until { "Окрашивание" !in app.screenTexts() })
        // categoriesOf(101) keeps the store's order, so the new category sits last and the deleted
        // one is missing.
        assertEquals(listOf("Стрижки", "Маникюр", "Брови и ресницы"), data.categoriesOf(101).map { it.name })
        assertEquals(101, data.categories[id]!!.company)
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowOf(text: String): View {
        // A depth-first search: each direct child of a RecyclerView is one row and matches if any
        // TextView in its subtree shows the text; the first match in traversal order wins.
        fun find(v: View): View? {
            if (v is RecyclerView) {
                for (i in 0 until v.childCount) {
                    val row = v.getChildAt(i)
                    if (texts(row).contains(text)) return row
                }
            }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The !! makes a missing row throw here rather than failing in the caller.
        return find(app.activity.window.decorView)!!
    }

    /**
     * An EditText is a TextView, so typed input counts; text drawn by Compose is not reached by
     * this walk.
     */
    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun servicesOfAWorkerChosenFromTheWorkersCard() {
        open(R.string.workers)
        assertTrue(shows("Ольга Иванова"))
        app.clickText("Ольга Иванова")
        assertTrue(at("EditWorkerFragment"))
        // The button opens the services once the card holds its worker.
        assertTrue(until { app.activity.findViewById<View?>(R.id.worker_services_button)?.performClick(); "ServicesFragment" in app.fragments() })
        assertTrue(until { listed() == listOf("Маникюр классический", "Покрытие гель-лаком") })
        app.clickText("Маникюр классический")
        click(R.id.llShowSelected)
        idle()
        app.printScreen()
        // next saves the chosen services for the worker; the list then keeps only those still left
        // to choose.
        menu(R.id.next)
        // Saved for the worker; the list keeps the services still to choose from.
        assertTrue(until { listed() == listOf("Покрытие гель-лаком") })
        assertTrue(data.services[313]!!.termsOf(202) != null)
        // Service 313 gains terms for 202, and the stub then counts three services for that
        // worker.
        assertEquals(3, data.ofWorker(202).size)
    }

    @Test
    fun addAResourceWithServicesEditSearchAndDeleteIt() {
        open(R.string.resources)
        assertTrue(shows("Кресло у окна", "Кабинет маникюра"))
        click(R.id.fab_add_resource)
        assertTrue(at("AddEditResourceFragment"))
        app.activity.findViewById<EditText>(R.id.et_name).setText("Мойка")
        app.printScreen()
        menu(R.id.save)
        assertTrue(until { "ResourcesFragment" in app.fragments() && "Мойка" in app.screenTexts() })
        // The created resource is found by title, and its id is used to check the deletion at the
        // end.
        val r = data.resources.values.first { it.title == "Мойка" }

        app.clickText("Мойка")
        assertTrue(at("AddEditResourceFragment"))
        click(R.id.clRelatedServices)
        assertTrue(at("EditServicesFragment"))
        app.printScreen()
        click(R.id.btnAddResourceService)
        assertTrue(at("ServicesFragment"))
        // The picker lists all four services, so the two chosen below are a subset.
        assertTrue(until { listed().size == 4 })
        app.clickText("Женская стрижка")
        app.clickText("Мужская стрижка")
        idle()
        app.printScreen()
        menu(R.id.next)
        idle()
        app.printScreen()
        assertTrue(until { "EditServicesFragment" in app.fragments() && listed() == listOf("Женская стрижка", "Мужская стрижка") })
        // 311 and 312 are the stub's ids for the two haircuts, in the order they were chosen.
        assertEquals(listOf(311, 312), r.services)

        // Back from the related services returns to the resource form, where the rename follows.
        app.activity.onBackPressed()
        assertTrue(at("AddEditResourceFragment"))
        app.activity.findViewById<EditText>(R.id.et_name).setText("Мойка у окна")
        menu(R.id.save)
        assertTrue(until { "ResourcesFragment" in app.fragments() && "Мойка у окна" in app.screenTexts() })
        app.activity.findViewById<EditText>(R.id.etSearchResources).setText("окна")
        // Searching "окна" keeps both names that contain it and hides the one that doesn't.
        assertTrue(until { app.screenTexts().containsAll(listOf("Кресло у окна", "Мойка у окна")) && "Кабинет маникюра" !in app.screenTexts() })

        app.clickText("Мойка у окна")
        assertTrue(at("AddEditResourceFragment"))
        click(R.id.cvRemoveResource)
        idle()
        // call_button is the confirming button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.call_button).performClick()
        assertTrue(until { "ResourcesFragment" in app.fragments() && "Мойка у окна" !in app.screenTexts() })
        assertFalse(r.id in data.resources.keys)
    }
}
