package ru.garnetix.beauty.business

import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.view.phone.PhoneField
import ru.garnetix.beauty.business.common.preferences.Preferences

/** The start and the login as Android runs them, against the stub backend (jobs of the start issue). */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private fun openPasswordScreen(phone: String) {
        assertTrue(app.runUntil { "WelcomeFragment" in app.fragments() })
        app.activity.findViewById<TextView>(R.id.btn_phone).performClick()
        assertTrue(app.runUntil { "AuthorizationFragment" in app.fragments() })
        val field = app.activity.findViewById<PhoneField>(R.id.phone_input)
        val digits = field.phoneCode?.filter(Char::isDigit).orEmpty()
        field.findViewById<EditText>(R.id.login).setText(phone.removePrefix(digits))
        app.activity.findViewById<TextView>(R.id.tvContinue).performClick()
        assertTrue(app.runUntil { "EnterPasswordFragment" in app.fragments() })
    }

    private fun enterPassword(password: String) {
        app.activity.findViewById<EditText>(R.id.password_text).setText(password)
        app.activity.findViewById<TextView>(R.id.login_button).performClick()
    }

    @Test
    fun startLoggedOutShowsTheWelcomeScreen() {
        assertTrue(app.runUntil { app.activity is LoginActivity && "WelcomeFragment" in app.fragments() })
        app.printScreen()
    }

    @Test
    fun loginWithStoredPhoneAndPasswordOpensMain() {
        openPasswordScreen("79001234567")
        enterPassword("salon123")
        assertTrue(app.runUntil { app.activity is MainActivity && "NavigationFragment" in app.fragments() })
        assertTrue(Preferences.getInstance().isUserAuthenticated())
        app.printScreen()
    }

    @Test
    fun startWhenLoggedInOpensMainDirectly() {
        openPasswordScreen("79001234567")
        enterPassword("salon123")
        assertTrue(app.runUntil { app.activity is MainActivity })
        app.restart()
        assertTrue(app.runUntil { app.activity is MainActivity })
        assertTrue(app.history.takeLast(2) == listOf("StartActivity", "MainActivity"))
    }

    @Test
    fun wrongPasswordKeepsThePasswordScreen() {
        openPasswordScreen("79001234567")
        enterPassword("not-the-password")
        app.runUntil(5)
        assertEquals(LoginActivity::class.java, app.activity.javaClass)
        assertTrue("EnterPasswordFragment" in app.fragments())
        assertTrue(!Preferences.getInstance().isUserAuthenticated())
    }
}
