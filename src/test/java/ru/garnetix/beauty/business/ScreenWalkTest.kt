package ru.garnetix.beauty.business

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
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

/**
 * The way in from the start by touch on a phone of 360 by 740 dp (issue 46): each control is tapped at its
 * centre, as a finger would, so one that is 0 px, off the screen or under another view stops the walk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /** Touches [v] at its centre through its window, after checking that it has a size and lies on the screen. */
    private fun tap(v: View, then: () -> Boolean) {
        val name = v.resources.getResourceEntryName(v.id)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        assertTrue("$name is ${v.width}x${v.height} px", v.isShown && v.width > 0 && v.height > 0)
        assertTrue("$name is off the screen at $x,$y", x < v.rootView.width && y < v.rootView.height && x >= 0 && y >= 0)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0))
        }
        assertTrue("a touch on $name did nothing", app.runUntil(10, then))
    }

    private fun view(id: Int): View = app.activity.findViewById<View>(id)!!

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

        val nav = app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        listOf(R.id.nav_chat, R.id.nav_control, R.id.nav_settings, R.id.nav_book, R.id.nav_schedule).forEach { id ->
            tap(nav.findViewById<View>(id)!!) { nav.selectedItemId == id }
        }
        val drawer = app.activity.findViewById<DrawerLayout>(R.id.root_view)!!
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(app.runUntil(5) { drawer.isDrawerOpen(GravityCompat.START) })
        tap(view(R.id.user_icon)) { "UserFragment" in app.fragments() }
    }
}
