/*
 * Drives the app's start and login under Robolectric against the stub backend, through an AppRun
 * harness that each test gets fresh. Each test reaches a screen with skipPresentation or logIn,
 * acts on views found by id, then polls with runUntil until a fragment name, the activity class or
 * a screen text shows up. Results are read from the screens, Preferences, CookieStorage and the
 * harness's list of launched activities. Tests that call restart depend on the login state kept
 * across the restart.
 */
package ru.garnetix.beauty.business

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.preferences.Preferences

/** The start and the login as Android runs them, against the stub backend (jobs of the start issue). */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    /**
     * JUnit builds a new test instance for every test method, so each test runs its own harness.
     */
    private val app = AppRun()

    /**
     * Runs after every test, whether it passed or failed, so each harness is ended.
     */
    @After
    fun stop() = app.stop()

    /**
     * The default number, with a leading 7, is the one RepositoryTest logs into.
     */
    private fun enterPhoneAndPassword(password: String, phone: String = "9001234567") =
        app.enterPhoneAndPassword(password, phone)

    private fun logIn() {
        // After login the drawer is opened without animation (the false argument), so its texts
        // can be read at once.
        app.logIn()
        app.activity.findViewById<DrawerLayout>(R.id.root_view).openDrawer(GravityCompat.START, false)
        // The project name is only in the drawer, so seeing it proves both the login and the
        // drawer's data load.
        assertTrue(app.runUntil { "Салон Анны" in app.screenTexts() })
    }

    @Test
    fun startLoggedOutShowsTheWelcomeScreen() {
        // With no saved session, passing the presentation must land on LoginActivity.
        app.skipPresentation()
        assertTrue(app.activity is LoginActivity)
        app.printScreen()
    }

    @Test
    fun logInShowsTheTabsAndTheProjectInTheDrawer() {
        logIn()
        assertTrue("JournalFragment" in app.fragments())
        // Setting the selected item works like a tap on the settings tab.
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        // Both parts must hold, so a moment with both fragments attached does not count as done.
        assertTrue(app.runUntil { "SettingsFragment" in app.fragments() && "JournalFragment" !in app.fragments() })
        // The session flag must be kept in the preferences, not only on the screens.
        assertTrue(Preferences.getInstance().isUserAuthenticated())
        app.printScreen()
    }

    /** A paste into the phone field with nothing copied changes nothing, and the number typed after it goes on. */
    @Test
    fun aPasteWithAnEmptyClipboardLeavesThePhoneScreenWorking() {
        // Passes the presentation to reach the entry screen.
        app.skipPresentation()
        app.activity.findViewById<View>(R.id.btnPhone).performClick()
        // check throws IllegalStateException, which keeps a failed setup step apart from the
        // assertions below.
        check(app.runUntil { "AuthorizationFragment" in app.fragments() })
        val login = app.activity.findViewById<View>(R.id.phone_input).findViewById<EditText>(R.id.login)
        // Emptying the clipboard leaves the paste with nothing to insert.
        app.activity.getSystemService(ClipboardManager::class.java).clearPrimaryClip()
        // The test expects the field to report the paste as not handled, and not to throw.
        assertFalse(login.onTextContextMenuItem(android.R.id.paste))
        login.setText("9001234567")
        // Reaching the password screen shows that the field still accepts input after the empty
        // paste.
        app.activity.findViewById<View>(R.id.tvContinue).performClick()
        assertTrue(app.runUntil { "EnterPasswordFragment" in app.fragments() })
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStaysOnThePasswordScreen() {
        enterPhoneAndPassword("wrong-password")
        // Waits for any toast first, so a slow reply does not end up comparing the text against
        // null.
        assertTrue(app.runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Неверный пароль", ShadowToast.getTextOfLatestToast())
        // The user must stay on the password screen of LoginActivity.
        assertTrue("EnterPasswordFragment" in app.fragments())
        assertTrue(app.activity is LoginActivity)
    }

    @Test
    fun startWhenLoggedInOpensMainDirectly() {
        logIn()
        // The saved session should let the new start go straight to MainActivity.
        app.restart()
        assertTrue(app.runUntil { app.activity is MainActivity && "NavigationFragment" in app.fragments() })
        // Class names in launch order: the login goes through Start, Login and Main, and the
        // restart goes from Start directly to Main, with no LoginActivity.
        assertEquals(listOf("StartActivity", "LoginActivity", "MainActivity", "StartActivity", "MainActivity"), app.history)
    }

    @Test
    fun anEndedSessionLogsOutAtTheNextStart() {
        logIn()
        // The server ends the session (here through the app's own logout call).
        runBlocking { Repository.getInstance().apiLogout(Preferences.getInstance().token) }
        // The next start finds the token no longer valid.
        app.restart()
        assertTrue(app.runUntil { app.activity is LoginActivity })
        // The app must also clear its own session flag, not only show the login screen.
        assertFalse(Preferences.getInstance().isUserAuthenticated())
    }

    @Test
    fun anOwnerWithoutACompanyIsLedToCreateOne() {
        // This phone and password belong to a seeded owner who has no company yet.
        enterPhoneAndPassword("newowner1", "9005550000")
        assertTrue(app.runUntil { app.activity is MainActivity && "CreateProjectContainer" in app.fragments() })
    }

    @Test
    fun logOutFromTheDrawerReturnsToLogin() {
        logIn()
        // A cookie is added so that the empty storage checked at the end proves logout cleared it.
        // Cookie.parse returns null for an invalid cookie, and the !! would then fail the test.
        CookieStorage.getInstance().addCookie(Cookie.parse("https://salon.example/".toHttpUrl(), "cf=1")!!)
        app.activity.findViewById<View>(R.id.user_icon).performClick()
        assertTrue(app.runUntil { "UserFragment" in app.fragments() })
        // The logout item is found by its localized text, not by id.
        app.clickText(app.activity.getString(R.string.logout))
        assertTrue(app.runUntil { app.activity is LoginActivity })
        assertFalse(Preferences.getInstance().isUserAuthenticated())
        // Logout has to clear the cookies as well as the preferences.
        assertTrue(CookieStorage.getInstance().getCookies().isEmpty())
    }
}
