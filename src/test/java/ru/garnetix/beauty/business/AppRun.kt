package ru.garnetix.beauty.business

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.garnetix.beauty.business.activity.StartActivity
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.database.AppDatabase
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.data.preferences.ServicesPermissionPreferencesImpl
import stubserver.StubServer
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs the app as Android would under Robolectric: Business is created by the test runner from the
 * manifest, StartActivity is launched, and each activity it starts is launched in turn. The stub
 * backend runs in this process; the stored host (a setting, PREF_KEY_DNS) points the app at it.
 */
class AppRun(seed: String = "stubs/server/seed.json") {

    val server: StubServer = StubServer.start(0, Paths.get(seed))

    init {
        // A new process holds none of the last app's static state, which the tests of a class share: the
        // singletons that hold its settings file and database (this test's app is a new install with its
        // own) and what it keeps in memory (workers, reference data, badges), which this start loads again.
        // Dropped here, not as the last test ends: a thread of that app may still make one before this.
        listOf(
            ServicesPreferencesImpl::class.java to "INSTANCE", ServicesPermissionPreferencesImpl::class.java to "INSTANCE",
            AppDatabase::class.java to "INSTANCE", DatabaseManager::class.java to "instance"
        ).forEach { (cls, name) -> cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        GlobalScope.workers = arrayListOf()
        GlobalScope.cleanWorkers = arrayListOf()
        GlobalScope.static = null
        BadgesHolder.badgesData = ConcurrentHashMap()
        Api.fetched = false
        // A phone is in touch mode; out of it, focusable Compose parts (a sheet's drag handle) keep a
        // tooltip popup open that asks for frames without end.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        RuntimeEnvironment.getApplication().let {
            // Android creates the manifest's content providers as the process starts (libraries
            // initialize themselves there); Robolectric creates them only when first queried.
            it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
            }
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("PREF_KEY_DNS", server.host()).commit()
        }
    }

    /** The activities shown so far, by class name. */
    val history = mutableListOf("StartActivity")

    /** The activities this run started, to end them with it (see stop). */
    private val started = mutableListOf<ActivityController<out Activity>>()

    private fun launch(cls: Class<out Activity>, intent: Intent? = null): Activity =
        Robolectric.buildActivity(cls, intent).setup().also { started += it }.get()

    var activity: Activity = launch(StartActivity::class.java)
        private set

    /** Lets the main looper and the app's background work run until [done] or the timeout. */
    fun runUntil(seconds: Long = 20, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        // As many rounds as the seconds hold on the looper's clock, however slow the machine is.
        var rounds = 0L
        while (rounds++ < seconds * 10 || System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            followStartedActivity()
            if (layOutCompose) layOutCompose()
            if (done()) return true
            Thread.sleep(20)
        }
        println("timed out after $history")
        printScreen()
        return false
    }

    /** Launches the activity that the current one started, as the system would. */
    private fun followStartedActivity() {
        val intent = shadowOf(activity).nextStartedActivity ?: return
        // Another app's screen (a browser, a share sheet) is not run here.
        if (intent.component == null) return println("started outside the app: $intent")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        activity = launch(cls, intent)
        history += cls.simpleName
    }

    /** Starts the app again from its launcher activity, as after the process ended. */
    fun restart() {
        activity.finish()
        activity = launch(StartActivity::class.java)
        history += "StartActivity"
    }

    /**
     * Clicks what shows [text], in Compose (the nearest clickable node around it) or in Views (the
     * nearest clickable view around the TextView), scrolling the screen's lists down until it shows.
     */
    fun clickText(text: String, root: () -> View = { activity.window.decorView }) {
        fun clickNode(n: SemanticsNode): Boolean {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
                var c: SemanticsNode? = n
                while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
                c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                return c != null
            }
            return n.children.any(::clickNode)
        }
        fun walk(v: View): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is RootForTest && clickNode(v.semanticsOwner.unmergedRootSemanticsNode)) return true
            if (v is TextView && v.text.toString() == text) {
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                if (c != null) return c.performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        // Until it shows: the screen may still be loading (the stub answers in real time) or drawing its rows.
        val end = System.currentTimeMillis() + 5000
        var tries = 0
        while (tries++ < 40 || System.currentTimeMillis() < end) {
            if (walk(root())) return
            scrollDown(root())
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            if (layOutCompose) layOutCompose()
            Thread.sleep(20)
        }
        printScreen()
        error("nothing clickable shows \"$text\"")
    }

    /** Scrolls each visible list of the screen (Compose or Views) down by part of a screen. */
    fun scrollDown(root: View = activity.window.decorView): Boolean {
        var scrolled = false
        fun walkNode(n: SemanticsNode) {
            n.config.getOrNull(SemanticsActions.ScrollBy)?.action?.let { if (it(0f, 400f)) scrolled = true }
            n.children.forEach(::walkNode)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v.canScrollVertically(1)) { v.scrollBy(0, v.height / 2 + 1); scrolled = true }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return scrolled
    }

    /** A first start shows the presentation over the welcome screen; Skip closes it. */
    fun skipPresentation() {
        check(runUntil { "PresentationFragment" in fragments() })
        activity.findViewById<View>(R.id.skip).performClick()
        check(runUntil { "WelcomeFragment" in fragments() && "PresentationFragment" !in fragments() })
    }

    /** Welcome, phone and password screens after the first-run presentation, as a user fills them in. */
    fun enterPhoneAndPassword(password: String, phone: String) {
        skipPresentation()
        activity.findViewById<View>(R.id.btnPhone).performClick()
        check(runUntil { "AuthorizationFragment" in fragments() })
        activity.findViewById<View>(R.id.phone_input).findViewById<EditText>(R.id.login).setText(phone)
        activity.findViewById<View>(R.id.tvContinue).performClick()
        check(runUntil { "EnterPasswordFragment" in fragments() })
        activity.findViewById<EditText>(R.id.password_text).setText(password)
        activity.findViewById<View>(R.id.login_button).performClick()
    }

    /** Logs in as a user of the seed (phone without the country code) and waits for the main screen. */
    fun logIn(phone: String = "9001234567", password: String = "salon123") {
        enterPhoneAndPassword(password, phone)
        check(runUntil { activity.javaClass.simpleName == "MainActivity" && "NavigationFragment" in fragments() })
    }

    /** Opens the settings tab and clicks the menu row that shows [title] (SettingsViewModel.menuItemsList). */
    fun openSettingsRow(title: String) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        check(runUntil { "SettingsFragment" in fragments() })
        clickText(title)
    }

    /** The texts the current screen shows, from Views and from Compose. */
    fun screenTexts(): List<String> = texts(activity.window.decorView)

    /** The texts of the visible views under [roots], from Views and Compose ([editable]: what Compose fields hold too). */
    fun texts(vararg roots: View, editable: Boolean = false): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is RootForTest) nodes(v).forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                if (editable) n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots.forEach(::walk)
        return out
    }

    /** The Compose semantics nodes of the visible views under [roots], in tree order. */
    fun nodes(vararg roots: View = arrayOf(activity.window.decorView)): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach(::walkNode) }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots.forEach(::walk)
        return out
    }

    /** Every window's root view (the activities', dialogs', sheets', popups'), in the order they were added. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getMethod("getWindowViews").invoke(global) as List<View>).toList()
    }

    /** The visible fragments of the current activity, innermost last. */
    fun shownFragments(): List<Fragment> {
        val fa = activity as? FragmentActivity ?: return emptyList()
        fun walk(fm: FragmentManager): List<Fragment> =
            fm.fragments.filter { it.isVisible }.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(fa.supportFragmentManager)
    }

    /** The visible fragments of the current activity by class name, innermost last. */
    fun fragments(): List<String> = shownFragments().map { it.javaClass.simpleName }

    fun printScreen() {
        println("== " + activity.javaClass.simpleName + " " + fragments())
        screenTexts().forEach { println("   " + it) }
    }

    /**
     * Ends this run's app as the end of its process would, before the next test starts: its activities
     * are destroyed (the latest first) and the windows left (dialogs, popups) removed; the main looper
     * runs what the app still does until neither it nor the stub has had work for a while, then the stub
     * stops. What is still queued for later is dropped with the looper's reset; what the app left in
     * static fields, as the next AppRun starts.
     */
    fun stop() {
        started.asReversed().forEach { it.close() }
        val windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)
        fun removeWindows() = windows().asReversed().forEach { windowManager.removeViewImmediate(it) }
        removeWindows()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end &&
            !(System.currentTimeMillis() - quietSince >= 300 && server.quietFor(300))) {
            if (!looper.isIdle) { looper.idle(); quietSince = System.currentTimeMillis() }
            Thread.sleep(20)
        }
        removeWindows()
        server.stop()
    }

    /** Clicks what shows [text] in the dialog on top (its own window), as clickText does on the screen. */
    fun clickInDialog(text: String) = clickText(text) { ShadowDialog.getLatestDialog().window!!.decorView }

    /**
     * When set, runUntil and clickText lay out the Compose views of every window each round, as a
     * device's frame would: Compose measures a changed child (a lazy list's rows, content added after
     * its data arrived) in its draw pass, which doesn't run under Robolectric.
     */
    var layOutCompose = false

    @Suppress("UNCHECKED_CAST")
    fun layOutCompose() {
        fun walk(v: View) {
            if (v is RootForTest && v.isAttachedToWindow) v.measureAndLayoutForTest()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        val decor = activity.window.decorView
        // A layout that was asked for and not yet done (the frame that would do it may not come).
        if (decor.isLayoutRequested && decor.width > 0) {
            decor.measure(
                View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY)
            )
            decor.layout(decor.left, decor.top, decor.right, decor.bottom)
        }
        val views = windows()
        // Only the current activity's window and those over it, not those of the activities under it.
        views.drop(views.indexOf(decor).coerceAtLeast(0)).forEach(::walk)
    }

    init {
        composeDispatchAgain()
    }

    /**
     * Compose's main dispatcher is one for the JVM (AndroidUiDispatcher.Main): a dispatch it had asked
     * the looper for when the last test ended was dropped with the looper's queue, and it waits for it
     * still, so no state change reaches a Compose view again. It asks again, as a new process's would.
     */
    private fun composeDispatchAgain() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val flags = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")
            .map { AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true } }
        if (flags.none { it.getBoolean(main) }) return
        println("compose: the last test's dispatch asked again")
        flags.forEach { it.setBoolean(main, false) }
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }
}
