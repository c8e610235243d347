package ru.garnetix.beauty.business

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.web.customtabs.WebViewActivity
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.utils.formatToDayWeekMonth
import ru.garnetix.beauty.business.firebase.FCMService
import stubserver.ClientEndpoints
import stubserver.ReviewEndpoints
import stubserver.ScheduleEndpoints
import java.time.LocalDate

/** The settings menu's web rows and banners, free slots from the menu, and push messages. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /** The app's push service, as the system creates it when a message or a token arrives. */
    private val fcm by lazy { Robolectric.buildService(FCMService::class.java).create().get() }

    /** A data message as the server sends it: the text and the params JSON. */
    private fun push(params: String, message: String? = null) = fcm.onMessageReceived(
        RemoteMessage.Builder("server@fcm.googleapis.com").apply {
            message?.let { addData("message", it) }
            addData("params", params)
        }.build()
    )

    private fun notifications() =
        shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications

    private fun drawerTexts(): List<String> {
        app.activity.findViewById<DrawerLayout>(R.id.root_view).openDrawer(GravityCompat.START, false)
        return app.screenTexts()
    }

    /** Selects the bottom tab [tab] of [main] and clicks its menu row titled [title]. */
    private fun clickRow(main: android.app.Activity, tab: Int, title: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        check(app.runUntil { "SettingsFragment" in app.fragments() || main !== app.activity })
        // The menu's rows show once the menu has loaded and is laid out.
        app.runUntil { main !== app.activity || app.layOutCompose().let { app.screenTexts().size > 4 } }
        app.clickText(main.getString(title)) { main.window.decorView }
    }

    /** The link the current screen's WebView loaded. */
    private fun loadedUrl(): String? = app.activity.findViewById<WebView?>(R.id.view_web)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun webRowsOpenTheCompanysPages() {
        app.logIn()
        val main = app.activity
        val host = "https://" + app.server.host() + "/"

        // The business database opens in WebFragment inside the main screen; its page loads from the stub.
        clickRow(main, R.id.nav_settings, R.string.title_db_web)
        assertTrue(app.runUntil { "WebFragment" in app.fragments() && loadedUrl() != null })
        println(loadedUrl())
        assertTrue(loadedUrl(), loadedUrl()!!.startsWith(host + "owner/view/info/business/?") && "company=101" in loadedUrl()!!)
        assertTrue("<h1>База знаний для бизнеса</h1><p>Салон Анны</p>" in URL(loadedUrl()!!).readText())
        app.printScreen()
        main.onBackPressed()
        assertTrue(app.runUntil { "WebFragment" !in app.fragments() })

        // The others go through GoogleTabsUtils: with no custom-tabs browser on this device its
        // fallback, WebViewActivity, opens the link; the outside address stays as the code names it.
        val rows = listOf(
            Triple(R.id.nav_control, R.string.title_tips, "/owner/view/tips/"),
            Triple(R.id.nav_control, R.string.penalties, "/owner/view/fines/"),
            Triple(R.id.nav_settings, R.string.more_integration, "/owner/view/integration/type/"),
            Triple(R.id.nav_settings, R.string.title_tariff, "/business/tariff/"),
            Triple(R.id.nav_settings, R.string.acquiring, "owner/view/acquiring/settings"),
        )
        for ((tab, title, path) in rows) {
            clickRow(main, tab, title)
            assertTrue(app.runUntil { app.activity is WebViewActivity && loadedUrl()?.contains(path) == true })
            assertTrue(loadedUrl(), loadedUrl()!!.startsWith(host))
            if (title != R.string.acquiring) assertTrue("<p>Салон Анны</p>" in URL(loadedUrl()!!).readText())
        }
        // The partner pages are in the promotion menu (control tab, promotion row).
        clickRow(main, R.id.nav_control, R.string.promotion)
        app.runUntil(2)
        app.clickText(main.getString(R.string.yandex_business)) { main.window.decorView }
        assertTrue(app.runUntil { app.activity is WebViewActivity && loadedUrl()?.contains("/owner/view/yaBusiness/") == true })
        assertTrue("<h1>Яндекс Бизнес</h1>" in URL(loadedUrl()!!).readText())
        app.clickText(main.getString(R.string.yandex_direct)) { main.window.decorView }
        assertTrue(app.runUntil { app.activity is WebViewActivity && loadedUrl()?.startsWith("https://yandex.ru/project/direct/partner/") == true })
    }

    /** The windows over the activity's own (dialogs, bottom sheets), topmost first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val all = app.windows()
        return all.drop(all.indexOf(app.activity.window.decorView) + 1).reversed()
    }

    /** The texts of a window, Views and Compose. */
    private fun texts(root: View) = app.texts(root)

    private fun dialogTexts() = windows().flatMap(::texts)

    /** Ольга (202) works today, whatever the weekday, in her hours of the seed: 10:00-19:00, a break 14:00-15:00. */
    private fun olgaWorksToday() = app.server.store().part(ScheduleEndpoints.ScheduleData::class.java) { error("made at start") }
        .put(202, LocalDate.now().toString(), ScheduleEndpoints.Day().apply {
            type = "work"; begin = "10:00"; end = "19:00"; breakBegin = "14:00"; breakEnd = "15:00"
        })

    /** The times the free-slots list shows under today's title. */
    private fun todaysSlots(): List<String> {
        app.layOutCompose()
        val texts = dialogTexts()
        val at = texts.indexOf(LocalDate.now().toString().formatToDayWeekMonth())
        return if (at < 0) emptyList() else texts.drop(at + 1).takeWhile { it.matches(Regex("\\d\\d:\\d\\d.*")) }
    }

    /** Ольга's free hours today: her appointments take 10:00-11:00 and 12:00-14:30, the break 14:00-15:00. */
    private val olgasFreeHours = listOf("11:00", "15:00", "16:00", "17:00", "18:00").map { Dates.toInternationalTime(SlotItem(it).toString(), true) }

    @Test
    fun freeSlotsFromTheMenuOwnerChoosesEmployeesFirst() {
        olgaWorksToday()
        app.logIn()
        clickRow(app.activity, R.id.nav_control, R.string.free_windows)
        assertTrue(app.runUntil { "SmartSelectionFragment" in app.fragments() && "Ирина Кузнецова" in dialogTexts() })
        println(dialogTexts())
        assertTrue("Ольга Иванова" in dialogTexts())
        assertTrue("FreeSlotsFragment" !in app.fragments())
        // Ольга chosen: the free slots of her schedule less her appointments (the stub's), by day.
        app.clickText("Ольга Иванова") { windows().first() }
        // Ready works once a worker is checked.
        assertTrue(app.runUntil { app.activity.getString(R.string.checked, 1) in dialogTexts() })
        app.clickText(app.activity.getString(R.string.ready)) { windows().first() }
        assertTrue(app.runUntil { "FreeSlotsFragment" in app.fragments() && todaysSlots() == olgasFreeHours })
        println(dialogTexts())
    }

    @Test
    fun freeSlotsFromTheMenuAWorkerGoesStraightThere() {
        olgaWorksToday()
        app.logIn("9007654321", "master123")
        clickRow(app.activity, R.id.nav_control, R.string.free_windows)
        assertTrue(app.runUntil { "FreeSlotsFragment" in app.fragments() && todaysSlots().isNotEmpty() })
        println(dialogTexts())
        assertTrue("SmartSelectionFragment" !in app.fragments())
        // A booked time is not offered.
        assertEquals(olgasFreeHours, todaysSlots())
    }

    @Test
    fun theMenusBadgesAndClientsCountAreTheStubsFigures() {
        app.logIn()
        val store = app.server.store()
        // The reviews without the company's answer, and the company's clients (not deleted).
        val unanswered = store.part(ReviewEndpoints.Reviews::class.java) { error("made by the login") }.list
            .count { it.company == 101 && it.answer == null }
        val clients = ClientEndpoints.data(store).ofCompany(101).count { !it.deleted }
        println("unanswered reviews $unanswered, clients $clients")
        val tabs = app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.nav_control
        // The clients tile's count; the tab's badge and the Reviews row's badge (further down) count the reviews.
        assertTrue(app.runUntil { app.layOutCompose(); "$clients" in app.screenTexts() && tabs.getBadge(R.id.nav_control)?.number == unanswered })
        assertTrue(app.runUntil {
            app.layOutCompose()
            app.screenTexts().let { val at = it.indexOf(app.activity.getString(R.string.reviews)); at >= 0 && "$unanswered" in it.drop(at) }
                .also { if (!it) app.scrollDown() }
        })
        app.printScreen()
    }

    /** A banner of the stub's list (the app's Banner JSON), closable. */
    private fun banner(id: Int, position: String, controller: String, header: String? = null) = JsonObject().apply {
        addProperty("id", id)
        addProperty("position", position)
        addProperty("is_close", 1)
        addProperty("controller", controller)
        addProperty("ratio", 3.0)
        addProperty("link", "")
        header?.let { addProperty("header", it); addProperty("size", "short") }
    }

    /** The menu's banners as shown: clickable images with a clickable close icon and no text. */
    private fun bannerNodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n) &&
                n.children.any { it.config.getOrNull(SemanticsActions.OnClick) != null }) out += n
            n.children.forEach(::walk)
        }
        fun walkView(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(app.activity.window.decorView)
        return out
    }

    private fun closedBy(id: Int) = app.server.store().banners.first { it["id"].asInt == id }["closed_by"]?.toString()

    @Test
    fun menuBannersShowCloseAndOpenTheirScreens() {
        app.server.store().banners += listOf(
            banner(901, "settings_top", "notify"),
            banner(902, "control_top", "mailing"),
            banner(903, "settings", "", "Новая функция"),
        )
        app.logIn()
        assertTrue(app.runUntil { Preferences.getInstance().banners.size == 3 })
        val main = app.activity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        // The bottom-sheet banner shows as the menu opens; closed, it stays closed.
        assertTrue(app.runUntil { "ShortBannerDialog" in app.fragments() })
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Новая функция", sheet.findViewById<android.widget.TextView>(R.id.tvName).text.toString())
        sheet.findViewById<View>(R.id.ivClose).performClick()
        app.runUntil { "ShortBannerDialog" !in app.fragments() && closedBy(903) == "[1]" }
        println("903 closed by " + closedBy(903) + " " + app.fragments())
        app.runUntil(2)
        assertTrue("ShortBannerDialog" !in app.fragments())

        // The settings top banner shows; its close icon hides it and the server leaves it out.
        app.runUntil { bannerNodes().size == 1 }
        println("banners " + bannerNodes().size)
        app.printScreen()
        bannerNodes().first().children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(app.runUntil { bannerNodes().isEmpty() && closedBy(901) == "[1]" })

        // The control tab's banner opens the screen its controller names.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        assertTrue(app.runUntil { bannerNodes().size == 1 })
        bannerNodes().single().config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(app.runUntil { "MassMailingContainer" in app.fragments() })
        app.printScreen()
    }

    @Test
    fun pushTokenIsSentAndANotificationOpensTheProjectItNames() {
        app.logIn()
        fcm.onNewToken("push-token-1")
        assertTrue(app.runUntil { app.server.store().devices.values.any { it.deviceToken == "push-token-1" && it.user == 1 } })

        // An online booking in the owner's second project: "n" shows even while the app is in front.
        push("""{"t":"n","p":102}""", "Новая онлайн-запись")
        val shown = notifications().single()
        assertEquals("Новая онлайн-запись", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(101, Preferences.getInstance().checkedProjectID)

        // Tapping it opens MainActivity with PUSH_DATA: the project switches and the control tab shows.
        shown.contentIntent.send()
        assertTrue(app.runUntil {
            app.history.count { it == "MainActivity" } == 2 && Preferences.getInstance().checkedProjectID == 102 &&
                "SettingsFragment" in app.fragments()
        })
        app.printScreen()
        assertTrue("Студия на Невском" in drawerTexts())
    }

    @Test
    fun aNewChatAndAReviewPushedInTheBackgroundBothShow() {
        app.logIn()
        // The app goes to the background, as the process lifecycle tells it, past the 2 s delay.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        assertTrue(app.runUntil(5) { (app.activity.application as App).fromBackground() })

        push("""{"t":"dialog_create","p":101}""", "Новый чат")
        push("""{"t":"rvn","p":101}""", "Новый отзыв")
        assertEquals(listOf("Новый отзыв", "Новый чат"),
            notifications().map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.sorted())
    }

    @Test
    fun silentPushesUpdateWhatTheyNameAndOthersProjectsAreIgnored() {
        app.logIn()
        assertTrue("Студия на Невском" in drawerTexts())

        // The project list changed on the server: "ip" reloads it.
        app.server.store().companies[102]!!.name = "Студия на Литейном"
        push("""{"t":"ip","p":102}""")
        assertTrue(app.runUntil { "Студия на Литейном" in drawerTexts() })

        // A project update for a project the user doesn't hold changes nothing; no notification without a text.
        push("""{"t":"up","p":999}""")
        app.runUntil(2)
        assertEquals(101, Preferences.getInstance().checkedProjectID)
        assertTrue(notifications().isEmpty())
    }
}
