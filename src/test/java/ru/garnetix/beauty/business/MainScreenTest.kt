/*
 * Starts the whole app under Robolectric against the stub backend and checks the main screen, its
 * drawer, the profile, dialogs and prompts, then looks at what the stub's store holds. Each test
 * first calls start(), which seeds the stub from seed.json as changed for that test and creates
 * the AppRun, then logs in and acts. The screens mix Views and Compose, and dialogs live in their
 * own windows. windows() lists the current activity's root views, views() and nodes() flatten each
 * one, and texts(), click(), typeInCompose() and view() search them, newest window first. stop()
 * also undoes the process-wide locale state that a language change leaves.
 */
package ru.garnetix.beauty.business

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.Permission
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import stubserver.ProfileEndpoints
import stubserver.ProjectEndpoints

/** The main screen and its drawer, from the program's start against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * lateinit: set only by start(), which every test calls first; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: AppRun

    /** The JVM's and the system's locale, which the app's language change sets for the whole process. */
    private val locale = Locale.getDefault()
    /**
     * Read when the test instance is built, before any test code can change them.
     */
    private val systemLocales = Resources.getSystem().configuration.locales

    @After
    fun stop() {
        app.stop()
        // The app ends its process after a language change; here the process goes on, so what
        // the change left in it (the default locale, the date names) is set back.
        Locale.setDefault(locale)
        // Copies the system configuration and puts back only its locale list.
        Resources.getSystem().let {
            it.updateConfiguration(Configuration(it.configuration).apply { setLocales(systemLocales) }, it.displayMetrics)
        }
        // The stored language and the repository's region are set back to match the restored
        // default locale.
        Preferences.getInstance().appLang = locale.language
        Repository.getInstance().region = locale.country
        // Runs last, so the date names are rebuilt from the locale just restored.
        DateUtil.updateResources()
    }

    /** Starts the app with the shared seed, changed by [edit] for this test only. */
    private fun start(edit: (JsonObject) -> Unit = {}): AppRun {
        // A relative path, resolved against the working directory of the test run.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        edit(seed)
        // A temporary copy, so the shared seed file is never changed; it is deleted when the JVM
        // exits.
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        app = AppRun(file.path)
        return app
    }

    private fun openDrawer() {
        // false opens the drawer without animation; runUntil(1) then lets the layout settle.
        app.activity.findViewById<DrawerLayout>(R.id.root_view).openDrawer(GravityCompat.START, false)
        app.runUntil(1)
    }

    /** The root views of the current activity's windows (its own, dialogs', bottom sheets'), oldest first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Can include windows added before this activity's own; the drop below cuts those off.
        val all = app.windows()
        // Windows are listed in the order they were added: the activity's own, then its dialogs.
        return all.drop(all.indexOf(app.activity.window.decorView)).filter { it.visibility == View.VISIBLE }
    }

    /**
     * Depth-first, parent before children, all appended to one shared list. A view that is not
     * VISIBLE hides every Compose node under it.
     */
    private fun nodes(v: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        if (v.visibility != View.VISIBLE) return out
        // The unmerged tree keeps a text and its click action as separate nodes, which the walk up
        // the parents in click() relies on.
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) nodes(v.getChildAt(i), out)
        return out
    }

    /**
     * A view is listed only if it and all its ancestors are VISIBLE.
     */
    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.visibility != View.VISIBLE) return out
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    /** The texts of every window, Views and Compose. */
    private fun texts(): List<String> = windows().flatMap { w ->
        views(w).filterIsInstance<TextView>().map { it.text.toString() } +
            nodes(w).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Clicks what shows [text] in the newest window that shows it (a dialog before the screen). */
    private fun click(text: String) {
        // Newest window first, so a text shown both in a dialog and on the screen behind it is
        // clicked in the dialog. Within a window, Compose nodes are tried before Views.
        for (w in windows().reversed()) {
            nodes(w).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }?.let {
                var c: SemanticsNode? = it
                // Walks up to the nearest node with a click action; !! fails if none has one.
                while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
                c!!.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
            views(w).firstOrNull { it is TextView && it.text.toString() == text }?.let {
                var c: View? = it
                // Walks up to the first clickable View; as? gives null at a parent that is not a
                // View, and !! then fails.
                while (c != null && !c.isClickable) c = c.parent as? View
                c!!.performClick()
                return
            }
        }
        // No window of this activity showed the text, so AppRun's own clickText is asked.
        app.clickText(text)
    }

    /** Types into the Compose text field of the newest window that has one. */
    private fun typeInCompose(text: String) {
        // firstNotNullOf throws if no window has a field that accepts SetText.
        val field = windows().reversed().firstNotNullOf { w -> nodes(w).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // SetText replaces the field's whole content.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Newest window first, so an id in a dialog wins over the same id on the screen; throws if no
     * window has the id.
     */
    private fun <T : View> view(id: Int): T = windows().reversed().firstNotNullOf { it.findViewById<T>(id) }

    /**
     * A runUntil that times out becomes a failed assertion.
     */
    private fun until(done: () -> Boolean) = assertTrue(app.runUntil(done = done))

    /** The dialog fragments shown, by class name (they are not in the activity's view tree). */
    private fun dialogs(): List<String> {
        val out = mutableListOf<String>()
        // Recurses into child fragment managers, so dialogs shown by nested fragments are found
        // too; only dialogs that are showing count.
        fun walk(fm: FragmentManager): Unit = fm.fragments.forEach {
            if (it is DialogFragment && it.dialog?.isShowing == true) out += it.javaClass.simpleName
            walk(it.childFragmentManager)
        }
        walk((app.activity as FragmentActivity).supportFragmentManager)
        return out
    }

    private fun printScreen() {
        println("== " + app.activity.javaClass.simpleName + " " + app.fragments())
        texts().forEach { println("   $it") }
    }

    /**
     * Returns a seed edit that replaces the changelog with one entry per (code, name), with the
     * same has_info and critical for all. The release month comes from code % 9 + 1, e.g. 441 % 9
     * + 1 = 1.
     */
    private fun changelog(vararg versions: Pair<Int, String>, hasInfo: Int = 1, critical: Int = 0): (JsonObject) -> Unit = { seed ->
        seed.add("changelog", JsonParser.parseString(versions.joinToString(",", "[", "]") { (code, name) ->
            """{"id": $code, "version": $code, "version_name": "$name", "description": "Что нового в $name",
               "min_platform": 21, "release_date": "2026-0${code % 9 + 1}-01", "critical": $critical, "has_info": $hasInfo}"""
        }))
    }

    @Test
    fun switchingTheProjectInTheDrawerMovesTheAppToTheOtherCompany() {
        // A banner of the second company waits for the journal; one of the first is kept for later.
        start { it.add("banners", JsonParser.parseString("""[
            {"id": 71, "company": 101, "position": "clients", "size": "short", "header": "Клиенты"},
            {"id": 72, "company": 102, "position": "appointments", "size": "short", "is_close": 1,
             "header": "Студия: новые услуги", "body": "Добавьте услуги студии"}]""")) }
        // The seed edit is applied before start, so the banners are in place when the app first
        // loads.
        app.logIn()
        openDrawer()
        assertTrue(texts().containsAll(listOf("Салон Анны", "Студия на Невском")))
        click("Студия на Невском")
        // Waits for the checked project to become 102 and for that company's banner to show as a
        // dialog.
        until { Preferences.getInstance().checkedProjectID == 102 && "ShortBannerDialog" in dialogs() }
        // The next requests carry the new company: its workers are the ones loaded.
        until { GlobalScope.workers.map { it.name } == listOf("Анна", "Елена") }
        assertTrue("NavigationFragment" in app.fragments() && "JournalFragment" in app.fragments())
        openDrawer()
        // The company just chosen is listed first in the drawer.
        val first = app.activity.findViewById<RecyclerView>(R.id.project_list).getChildAt(0)
        assertEquals("Студия на Невском", first.findViewById<TextView>(R.id.project_name).text.toString())
        // The banner dialog is still showing over the opened drawer.
        assertTrue("Студия: новые услуги" in texts())
        printScreen()
    }

    @Test
    fun anOwnerWithoutACompanyCreatesOneFromTheStart() {
        start()
        app.enterPhoneAndPassword("newowner1", "9005550000")
        // This account has no company, so login lands on project creation.
        until { "CreateProjectFragment" in app.fragments() }
        // The first project's creation replaces the main screen and leaves the drawer open to use.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
            app.activity.findViewById<DrawerLayout>(R.id.root_view).getDrawerLockMode(GravityCompat.START))
        app.activity.findViewById<View>(R.id.cvCreateProject).performClick()
        until { "ChooseTypeFragment" in app.fragments() }
        app.activity.findViewById<View>(R.id.rl_company).performClick()
        until { "Красота" in texts() }
        click("Красота")
        until { "Парикмахерская" in texts() }
        click("Парикмахерская")
        click("Косметология")
        // Lets the choices reach the screen's state before Continue is pressed.
        app.runUntil(1)
        app.activity.findViewById<View>(R.id.clContinue).performClick()
        until { "Сколько у вас сотрудников?" in texts() }
        click("2-5")
        click("Онлайн")
        app.runUntil(1)
        app.activity.findViewById<View>(R.id.clContinue).performClick()
        until { "CreateCompanyFragment" in app.fragments() }
        app.activity.findViewById<View>(R.id.city_area).performClick()
        until { "Россия" in texts() }
        click("Россия")
        until { "Москва" in texts() }
        click("Москва")
        // Picking the city returns to the company form.
        until { "CreateCompanyFragment" in app.fragments() }
        app.activity.findViewById<EditText>(R.id.tvAddressLine1).setText("Тверская ул.")
        app.activity.findViewById<EditText>(R.id.tvAddressLine2).setText("7")
        app.activity.findViewById<CompoundButton>(R.id.swAgreement).isChecked = true
        app.activity.findViewById<CompoundButton>(R.id.promotional_check).isChecked = true
        printScreen()
        // Without a name the server refuses, and the app shows its answer; nothing is created.
        app.activity.findViewById<View>(R.id.tvButton).performClick()
        until { "Укажите название компании" in texts() }
        // The store has no company for user 3, the new owner.
        assertTrue(app.server.store().companiesOf(3).isEmpty())
        app.activity.findViewById<EditText>(R.id.tvName).setText("Салон Марии")
        app.activity.findViewById<View>(R.id.tvButton).performClick()
        until { "ProjectCreatedFragment" in app.fragments() }
        assertTrue("Салон Марии" in texts())
        // single(): exactly one company exists after the second try.
        val company = app.server.store().companiesOf(3).single()
        assertEquals(listOf("Салон Марии", "Тверская ул.", "7"), listOf(company.name, company.street, company.house))
        // The one creation request the stub recorded, compared field by field with the choices
        // made above.
        val sent = ProjectEndpoints.data(app.server.store()).created.single()
        assertEquals(listOf("611", "salon"), listOf(sent.city, sent.type))
        assertEquals(listOf("11", "13"), sent.categories)
        assertEquals(mapOf("1" to listOf("2"), "2" to listOf("5")), sent.details)
        printScreen()
        app.activity.findViewById<View>(R.id.btn_start).performClick()
        until { "NavigationFragment" in app.fragments() && "ProjectCreatedFragment" !in app.fragments() }
        openDrawer()
        assertTrue("Салон Марии" in texts())
    }

    @Test
    fun theDrawersAddActionStacksCompanyCreationOverTheProjects() {
        start()
        app.logIn()
        openDrawer()
        // With a project already there, the add action stacks creation over the projects.
        app.activity.findViewById<View>(R.id.add_project_button).performClick()
        until { "CreateProjectFragment" in app.fragments() }
        // With projects, the creation goes on the back stack and the drawer is locked.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            app.activity.findViewById<DrawerLayout>(R.id.root_view).getDrawerLockMode(GravityCompat.START))
        // Back pops the stacked creation and returns to navigation.
        app.activity.onBackPressed()
        until { "NavigationFragment" in app.fragments() && "CreateProjectContainer" !in app.fragments() }
    }

    private fun openProfile() {
        app.activity.findViewById<View>(R.id.user_icon).performClick()
        until { "UserFragment" in app.fragments() }
        // From here frames follow only the clock that runUntil moves: the profile's Compose bottom
        // sheets animate on every frame, and a frame that moves the clock itself never lets them end.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun theProfileChangesTheNameAndThePassword() {
        start()
        app.logIn()
        openProfile()
        // The name editor is a Compose field, so the test waits for a node that accepts SetText.
        click(app.activity.getString(R.string.name))
        until { windows().any { w -> nodes(w).any { it.config.getOrNull(SemanticsActions.SetText) != null } } }
        typeInCompose("Анна Кузнецова")
        click(app.activity.getString(R.string.save))
        // Waits until both the store and the screen show the new name.
        until { app.server.store().users[1]!!.name == "Анна Кузнецова" && "Анна Кузнецова" in texts() }
        assertEquals("Анна Кузнецова", Preferences.getInstance().user.name)

        click(app.activity.getString(R.string.password))
        until { "PasswordBottomDialog" in dialogs() }
        view<EditText>(R.id.etNew).setText("newpass1")
        // A mismatch is tried first.
        view<EditText>(R.id.etRepeat).setText("newpass2")
        view<View>(R.id.btnSend).performClick()
        // Different passwords: the app's own message, nothing sent.
        assertEquals(app.activity.getString(R.string.error_password_not_equals), ShadowToast.getTextOfLatestToast())
        // The password in the store is still the one from before the change.
        assertEquals("salon123", app.server.store().users[1]!!.password)
        view<EditText>(R.id.etRepeat).setText("newpass1")
        view<View>(R.id.btnSend).performClick()
        // Matching passwords reach the store, and the sheet closes.
        until { app.server.store().users[1]!!.password == "newpass1" && "PasswordBottomDialog" !in dialogs() }
    }

    @Test
    fun deletingTheProfileDropsTheUserAndLogsOut() {
        start()
        app.logIn()
        openProfile()
        click(app.activity.getString(R.string.delete_profile))
        until { "DeleteDialog" in dialogs() }
        // call_button leads to a second confirmation dialog.
        view<View>(R.id.call_button).performClick()
        until { "DeleteProfileDialog" in dialogs() }
        view<View>(R.id.positive_button).performClick()
        // Deleting sends the app to the login activity; the store then has neither the user nor
        // the user's companies.
        until { app.activity is LoginActivity }
        assertTrue(1 !in app.server.store().users)
        assertTrue(app.server.store().companiesOf(1).isEmpty())
    }

    @Test
    fun thePartnerProgramShowsThePartnersBalanceAndPromoCode() {
        start()
        app.logIn()
        openDrawer()
        app.activity.findViewById<View>(R.id.btn_partner_program).performClick()
        until { "ANNA1500" in texts() }
        // The balance from the stub is shown as 1500.0 followed by ₽.
        assertTrue("1500.0 ₽" in texts())
        printScreen()
    }

    @Test
    fun aUserWhoIsNoPartnerBecomesOne() {
        start()
        // A second seeded user who is not yet a partner.
        app.logIn("9007654321", "master123")
        openDrawer()
        app.activity.findViewById<View>(R.id.btn_partner_program).performClick()
        // isShown needs the view and all its ancestors to be visible; ?. is there because the view
        // may not be in the layout yet.
        until { app.activity.findViewById<View>(R.id.becomePartner)?.isShown == true }
        app.activity.findViewById<View>(R.id.becomePartner).performClick()
        until { "P1002" in texts() }
        // The promo code shown is the one the stub stored for user 2's new agent.
        assertEquals("P1002", ProfileEndpoints.data(app.server.store()).agents.single { it.user == 2 }.promo)
    }

    @Test
    fun theHistoryOfVersionsListsTheChangelog() {
        start(changelog(441 to "6.8.0", 430 to "6.7.0", 420 to "6.6.0"))
        app.logIn()
        openDrawer()
        app.activity.findViewById<View>(R.id.btnHistoryVersions).performClick()
        // The overview shows the first entry of the list.
        until { "HistoryVersionFragment" in app.fragments() && "Что нового в 6.8.0" in texts() }
        printScreen()
        app.activity.findViewById<View>(R.id.cvHistoryVersions).performClick()
        until { "HistoryVersionListFragment" in app.fragments() && "Что нового в 6.7.0" in texts() }
        // The third entry is below the (small) screen: the list holds all three.
        assertEquals(3, app.activity.findViewById<RecyclerView>(R.id.rv_versions).adapter!!.itemCount)
        printScreen()
    }

    @Test
    fun aNewerVersionInTheChangelogPromptsAnUpdate() {
        // The changelog has an entry above the running version, so login brings up the update
        // dialog.
        start(changelog(450 to "6.9.0", 441 to "6.8.0"))
        app.logIn()
        until { "UpdateVersionDialog" in dialogs() && "Что нового в 6.9.0" in texts() }
        printScreen()
        view<View>(R.id.tvUpdate).performClick()
        // peek leaves the intent queued; it is a market link to the app's own id.
        assertEquals("market://details?id=ru.garnetix.beauty.business", shadowOf(app.activity).peekNextStartedActivity()?.dataString)
    }

    /** On a device with no app for the store link the update button starts nothing, and the app goes on. */
    @Test
    fun theUpdateButtonWithNoStoreAppStartsNothing() {
        start(changelog(450 to "6.9.0", 441 to "6.8.0"))
        app.logIn()
        until { "UpdateVersionDialog" in dialogs() }
        // From here, starting an activity that nothing resolves throws, as it would on such a
        // device. The click gets through, so the app handles that failure.
        shadowOf(app.activity.application).checkActivities(true)
        view<View>(R.id.tvUpdate).performClick()
        assertEquals(null, shadowOf(app.activity).peekNextStartedActivity())
    }

    @Test
    fun aCriticalVersionPromptsWithoutTheChoiceToWait() {
        start(changelog(450 to "6.9.0", critical = 1))
        app.logIn()
        until { "OneButtonDialog" in dialogs() }
        assertTrue(app.activity.getString(R.string.critical_update_available) in texts())
        // A critical update uses the one-button dialog, not the usual update dialog.
        assertTrue("UpdateVersionDialog" !in dialogs())
    }

    @Test
    fun theJournalsBannerShowsAndItsCloseReachesTheStub() {
        start { it.add("banners", JsonParser.parseString("""[{"id": 73, "position": "appointments", "size": "short",
            "is_close": 1, "header": "Онлайн-запись", "body": "Включите онлайн-запись"}]""")) }
        app.logIn()
        until { "ShortBannerDialog" in dialogs() && "Онлайн-запись" in texts() }
        printScreen()
        view<View>(R.id.ivClose).performClick()
        // Closing is sent to the stub, which records user 1 in the banner's closed_by.
        until { app.server.store().banners.single().has("closed_by") && "ShortBannerDialog" !in dialogs() }
        assertEquals("[1]", app.server.store().banners.single().get("closed_by").toString())
    }

    @Test
    fun theCompanyAppButtonOffersTheStoreWhenTheAppIsAbsent() {
        start()
        app.logIn()
        openDrawer()
        app.activity.findViewById<View>(R.id.btn_garnetix_online).performClick()
        until { "GarnetixDialog" in dialogs() }
        view<View>(R.id.download_button).performClick()
        assertEquals("market://details?id=ru.garnetix.beauty.business", shadowOf(app.activity).peekNextStartedActivity()?.dataString)
    }

    @Test
    fun savingAnAppointmentAsksForARatingAndALikeLeadsToTheStore() {
        start()
        app.logIn()
        // The journal hands a new appointment to the main screen, which starts EntryActivity for a
        // result; here that activity is not run, and it answers "saved" (213) as it does on saving.
        val main = app.activity as MainActivity
        // Opening an appointment starts EntryActivity for a result.
        main.openAppointment(main, Bundle(), 222)
        val entry = shadowOf(main).nextStartedActivityForResult
        assertEquals(EntryActivity::class.java.name, entry.intent.component?.className)
        // Takes a second queued start off the queue, so a later peekNextStartedActivity sees only
        // what starts after the result.
        shadowOf(main).nextStartedActivity
        shadowOf(main).receiveResult(entry.intent, 213, Intent())
        until { "AddReviewDialog" in dialogs() }
        view<View>(R.id.btn_like_app).performClick()
        until { "ActionLikeDialog" in dialogs() && "AddReviewDialog" !in dialogs() }
        view<View>(R.id.ok_button).performClick()
        // Liking leads to the store link and clears isUserNoReview.
        assertEquals("market://details?id=ru.garnetix.beauty.business", shadowOf(main).peekNextStartedActivity()?.dataString)
        assertFalse(Preferences.getInstance().isUserNoReview)
        // Shown once: the next saved appointment asks no more.
        shadowOf(main).receiveResult(entry.intent, 213, Intent())
        // No dialog is expected, so a short fixed wait is used.
        app.runUntil(1)
        assertTrue("AddReviewDialog" !in dialogs())
    }

    @Test
    fun aDislikeOffersALetterInstead() {
        start()
        app.logIn()
        val main = app.activity as MainActivity
        main.openAppointment(main, Bundle(), 222)
        val entry = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).nextStartedActivity
        // Result 412 also brings up the rating prompt.
        shadowOf(main).receiveResult(entry.intent, 412, Intent())
        until { "AddReviewDialog" in dialogs() }
        view<View>(R.id.btn_dislike_app).performClick()
        until { "SendLetterDialog" in dialogs() && "AddReviewDialog" !in dialogs() }
        // Disliking sets isUserNoReview.
        assertTrue(Preferences.getInstance().isUserNoReview)
        view<View>(R.id.send_button).performClick()
        val letter = shadowOf(main).peekNextStartedActivity()
        // The letter goes out through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, letter?.action)
    }

    /** Turns Runtime.exit, with which the app ends its process, into an exception the test catches. */
    private class NoExit : SecurityManager() {
        /**
         * Every permission check other than exit passes, so the test otherwise runs as if there
         * were no security manager.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        /**
         * Throws from inside Runtime.exit, so the exit status reaches the test in the exception's
         * message.
         */
        override fun checkExit(status: Int) = throw SecurityException("exit($status)")
    }

    @Test
    fun changingTheLanguageRestartsTheAppInIt() {
        start()
        app.logIn()
        // Before the change, the journal shows an English month and year, such as "December 2026",
        // under Robolectric's default locale.
        assertTrue("December 2026" in texts() || texts().any { it.matches(Regex("[A-Z][a-z]+ 20\\d\\d")) })
        openProfile()
        click(app.activity.getString(R.string.language))
        until { "LanguageFragment" in app.fragments() }
        click("Русский (Россия)")
        // Kept so it can be put back in finally, whatever the outcome.
        val exit = System.getSecurityManager()
        System.setSecurityManager(NoExit())
        try {
            (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(R.id.menu_change_lang, 0)
            // Reached only if the call did not try to end the process.
            fail("the app did not end its process")
        } catch (e: SecurityException) {
            assertEquals("exit(0)", e.message)
        } finally {
            System.setSecurityManager(exit)
        }
        // The system starts the app again from its launcher, logged in, in the chosen language.
        until { app.history.last() == "MainActivity" && app.history.size > 4 && "NavigationFragment" in app.fragments() }
        // The chosen language is stored as ru.
        assertEquals("ru", Preferences.getInstance().appLang)
        printScreen()
        openProfile()
        until { "Русский" in texts() }
    }
}
