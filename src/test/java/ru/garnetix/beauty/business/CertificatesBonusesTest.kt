package ru.garnetix.beauty.business

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BonusEndpoints
import stubserver.CertificateEndpoints

/**
 * Certificates (the control tab's menu row 25) and bonuses (row 66) from the program's start,
 * against the stub (issue 21). The seed's owner logs in.
 */
@RunWith(RobolectricTestRunner::class)
class CertificatesBonusesTest {

    private val app = AppRun()
    private val certificates get() = CertificateEndpoints.data(app.server.store())
    private val bonuses get() = BonusEndpoints.data(app.server.store())

    @After
    fun stop() = app.stop()

    private fun shows(text: String) = text in app.screenTexts()
    private fun waitFor(fragment: String) = check(app.runUntil { fragment in app.fragments() }) { "no $fragment" }

    /** The control tab, then the menu row titled [id]. */
    private fun openRow(id: Int) {
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(app.runUntil { "SettingsFragment" in app.fragments() && app.screenTexts().size > 3 })
        app.clickText(app.activity.getString(id))
    }

    @Test
    fun withoutTheModulesThePromosShow() {
        certificates.access[101] = false
        bonuses.access[101] = false
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        val promo = app.activity.getString(R.string.promo_certificate_title)
        check(app.runUntil { shows(promo) })
        assertFalse(shows("Сертификат на 3000"))
        app.printScreen()
        app.activity.onBackPressed()
        openRow(R.string.more_bonuses)
        waitFor("BonusesPromoFragment")
        assertFalse("BonusMainFragment" in app.fragments())
        app.printScreen()
        // The modules bought: the rows open the templates and the operations.
        certificates.access[101] = true
        bonuses.access[101] = true
        app.activity.onBackPressed()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows(app.activity.getString(R.string.certificates)) && !shows(promo) })
        app.runUntil(5) { false }
        app.printScreen()
        app.activity.onBackPressed()
        openRow(R.string.more_bonuses)
        waitFor("BonusOperationFragment")
        check(app.runUntil { shows(app.activity.getString(R.string.operations)) })
        app.printScreen()
    }
}
