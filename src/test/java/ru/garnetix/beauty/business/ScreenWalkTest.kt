/*
 * Walks from the first screen to the chat tab on a 360 by 740 dp screen, sending real touches to
 * each window's root view so that size, visibility and overlap all affect the result. tap finds
 * the centre of a View, and tapText finds the centre of a text in either a TextView or a Compose
 * semantics tree. Both pass that point to touch, which sends the gesture and then polls the
 * caller's condition. The single test runs its steps in order, and each condition must hold before
 * the next lookup, because the next view only exists on the screen the last touch opened.
 */
package ru.garnetix.beauty.business

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.garnetix.beauty.business.common.App

/**
 * The way in from the start by touch on a phone of 360 by 740 dp: each control is tapped at its
 * centre, as a finger would, so one that is 0 px, off the screen or under another view stops the walk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /** Touches [root]'s window at [x],[y] as a finger would, after checking that the point lies on the screen. */
    private fun touch(root: View, x: Float, y: Float, name: String, then: () -> Boolean) {
        // Bounds are checked against the root's own width and height, the same frame as window
        // coordinates, so a control laid out past the edge fails here instead of missing silently.
        assertTrue("$name is off the screen at $x,$y", x >= 0 && y >= 0 && x < root.width && y < root.height)
        // Down and up share one timestamp and one point, so they read as a tap, not a drag.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0))
        }
        // A false result from app.runUntil names the control whose touch had no visible effect.
        assertTrue("a touch on $name did nothing", app.runUntil(10, then))
    }

    /** Touches [v] at its centre, after checking that it shows and has a size. */
    private fun tap(v: View, then: () -> Boolean) {
        // The failure messages use the id's entry name, so every view passed here needs a resource
        // id.
        val name = v.resources.getResourceEntryName(v.id)
        assertTrue("$name is ${v.width}x${v.height} px", v.isShown && v.width > 0 && v.height > 0)
        // Window coordinates match the frame dispatchTouchEvent uses on the root. For example, a
        // 100x40 view at (20, 600) is touched at (70, 620).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        touch(v.rootView, at[0] + v.width / 2f, at[1] + v.height / 2f, name, then)
    }

    private fun view(id: Int): View = app.activity.findViewById<View>(id)!!

    /** Touches the row that shows [text] (a View or a Compose node) at the centre of that text. */
    private fun tapText(text: String, then: () -> Boolean) {
        assertTrue("\"$text\" doesn't show", app.runUntil { text in app.screenTexts() })
        val decor = app.activity.window.decorView
        // Depth first in child order, skipping hidden subtrees. The first exact match wins, either
        // a TextView with that whole text or a Compose node with that text in its list.
        fun find(v: View): Pair<View, FloatArray>? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                assertTrue("\"$text\" is ${v.width}x${v.height} px", v.width > 0 && v.height > 0)
                return v to floatArrayOf(at[0] + v.width / 2f, at[1] + v.height / 2f)
            }
            if (v is RootForTest) app.nodes(v).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?.let { val c = it.boundsInWindow.center; return v to floatArrayOf(c.x, c.y) }
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        // Only the activity's decor view is searched.
        val (v, xy) = find(decor)!!
        touch(v.rootView, xy[0], xy[1], "\"$text\"", then)
    }

    @Test
    fun fromTheStartEachWayInIsReachedByTouch() {
        assertTrue(app.runUntil { "PresentationFragment" in app.fragments() })
        tap(view(R.id.startButton)) { app.activity.findViewById<View>(R.id.presentation_pager) != null }
        tap(view(R.id.skip)) { "WelcomeFragment" in app.fragments() && "PresentationFragment" !in app.fragments() }
        tap(view(R.id.btnPhone)) { "AuthorizationFragment" in app.fragments() }
        view(R.id.phone_input).findViewById<EditText>(R.id.login)!!.setText("9001234567")
        tap(view(R.id.tvContinue)) { "EnterPasswordFragment" in app.fragments() }
        app.activity.findViewById<EditText>(R.id.password_text)!!.setText("salon123")
        tap(view(R.id.login_button)) { app.activity.javaClass.simpleName == "MainActivity" && "JournalFragment" in app.fragments() }

        val drawer = app.activity.findViewById<DrawerLayout>(R.id.root_view)!!
        // The drawer is opened directly with no animation, so the user icon is in place at once.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(app.runUntil(5) { drawer.isDrawerOpen(GravityCompat.START) })
        tap(view(R.id.user_icon)) { "UserFragment" in app.fragments() }
        app.activity.onBackPressed()
        // Back pops UserFragment, and closing the drawer keeps it from covering the bottom
        // navigation.
        drawer.closeDrawer(GravityCompat.START, false)
        assertTrue(app.runUntil { "UserFragment" !in app.fragments() && "JournalFragment" in app.fragments() })

        val nav = app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        // Each tab must become the selected item before the next is touched.
        listOf(R.id.nav_control, R.id.nav_settings, R.id.nav_book, R.id.nav_schedule, R.id.nav_chat).forEach { id ->
            tap(nav.findViewById<View>(id)!!) { nav.selectedItemId == id }
        }
        // The chat row is touched only once the app no longer reports fromBackground.
        assertTrue(app.runUntil { !(app.activity.application as App).fromBackground() })
        tapText("Ольга Иванова") { "ChatFragment" in app.fragments() }
    }
}
