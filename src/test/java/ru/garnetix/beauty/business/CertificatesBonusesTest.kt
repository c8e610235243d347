package ru.garnetix.beauty.business

import android.os.SystemClock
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

    init {
        // The device's wall clock is now: the framework's own classes (android.icu's Calendar, which
        // the sold list's period reads) see Robolectric's clock, which starts at 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    // The Compose lists of the part (and the control tab's menu) lay out their rows in a pass of their own.
    private val app = AppRun().apply { layOutCompose = true }
    private val certificates get() = CertificateEndpoints.data(app.server.store())
    private val bonuses get() = BonusEndpoints.data(app.server.store())

    @After
    fun stop() {
        // The screens' view models end as when the app's process ends: their paged lists stop loading.
        val activity = app.activity as androidx.fragment.app.FragmentActivity
        fun clear(fm: androidx.fragment.app.FragmentManager) {
            fm.fragments.forEach { clear(it.childFragmentManager); it.viewModelStore.clear() }
        }
        clear(activity.supportFragmentManager)
        activity.viewModelStore.clear()
        app.stop()
    }

    private fun shows(text: String) = text in app.screenTexts()
    /** Whether [text] shows, or comes into view as the screen's lists are scrolled down. */
    private fun showsScrolled(text: String) = app.runUntil { shows(text) || app.scrollDown() && false }
    private fun waitFor(fragment: String) = check(app.runUntil { fragment in app.fragments() }) { "no $fragment" }

    /** The control tab, then the menu row titled [id]. */
    private fun openRow(id: Int) {
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(app.runUntil { "SettingsFragment" in app.fragments() })
        check(showsScrolled(app.activity.getString(id)))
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

    /** The seed's templates (in list mode) and bonus programs. */
    @Test
    fun theTemplatesAndTheProgramsList() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.mode_list_name))
        check(showsScrolled("Сертификат на 3000"))
        app.printScreen()
        app.activity.onBackPressed()
        openRow(R.string.more_bonuses)
        waitFor("BonusProgramsFragment")
        check(app.runUntil { shows("Кешбэк 5%") && shows("Кешбэк 10%") })
        app.printScreen()
    }

    /** The sold certificates with their statistics, one sold certificate, the redeemed ones. */
    @Test
    fun soldAndRedeemedCertificates() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.sold))
        waitFor("SoldCertificatesFragment")
        // The statistics of the three sales (count, paid, denominations); the newest sale first.
        check(app.runUntil { shows("100002") && shows("3") && shows("7200") && shows("7500") })
        app.printScreen()
        app.clickText("100002")
        waitFor("SoldCertificateInfoFragment")
        check(app.runUntil { app.screenTexts().any { "Дмитрий" in it } })
        app.printScreen()
        app.activity.onBackPressed()
        waitFor("SoldCertificatesFragment")
        app.activity.onBackPressed()
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.certificate_write_off))
        waitFor("RedeemedCertificatesFragment")
        check(app.runUntil { app.screenTexts().any { "100001" in it } })
        app.printScreen()
    }
}
