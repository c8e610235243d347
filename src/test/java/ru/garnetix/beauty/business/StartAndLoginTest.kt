package ru.garnetix.beauty.business

import android.view.View
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.activity.LoginActivity

/** The start and the login as Android runs them, against the stub backend (jobs of the start issue). */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /** A first start shows the presentation over the welcome screen; Skip closes it. */
    private fun skipPresentation() {
        assertTrue(app.runUntil { "PresentationFragment" in app.fragments() })
        app.activity.findViewById<View>(R.id.skip).performClick()
        assertTrue(app.runUntil { "WelcomeFragment" in app.fragments() && "PresentationFragment" !in app.fragments() })
    }

    @Test
    fun startLoggedOutShowsTheWelcomeScreen() {
        skipPresentation()
        assertTrue(app.activity is LoginActivity)
        app.printScreen()
    }
}
