package ru.garnetix.beauty.business

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.SalaryEndpoints

/** Salary and salary schemes (issue 20): the settings row "Salary" as the seed's owner and worker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SalaryTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private fun text(id: Int) = app.activity.getString(id)

    private fun until(seconds: Long = 10, done: () -> Boolean) = app.runUntil(seconds, done)

    private fun shows(vararg texts: String) = until { app.screenTexts().containsAll(texts.toList()) }

    private val data get() = SalaryEndpoints.data(app.server.store())

    /** Logs in and opens the settings row Salary once the menu shows it. */
    private fun open(phone: String = "9001234567", password: String = "salon123") {
        app.logIn(phone, password)
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        check(until { "SettingsFragment" in app.fragments() && text(R.string.salary_title) in app.screenTexts() })
        app.clickText(text(R.string.salary_title))
    }

    @Test
    fun overview() {
        open()
        until(15) { "SalaryMainFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() }
        app.printScreen()
        assertTrue(shows("Ольга Иванова"))
    }
}
