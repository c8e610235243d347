package ru.garnetix.beauty.business

import android.os.SystemClock
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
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

    /** The screen's Compose text field that holds [value]. */
    private fun field(value: String): SemanticsNode? {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null &&
                n.config.getOrNull(SemanticsProperties.EditableText)?.text == value
            ) n else n.children.firstNotNullOfOrNull(::find)
        fun walk(v: View): SemanticsNode? =
            (if (v is RootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode) else null)
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(app.activity.window.decorView)
    }

    /** Types [value] into the text field that holds [old], once the screen shows it. */
    private fun type(old: String, value: String, sample: Boolean = true) {
        check(app.runUntil { field(old) != null }) { "no field with \"$old\"" }
        field(old)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        // The screen's state holds it once the card's sample shows it.
        check(app.runUntil { field(value) != null && (old.isEmpty() || !shows(old)) && (value.isEmpty() || !sample || shows(value)) })
    }

    /** Taps the textless icon (the edit pencil) nearest before [title] on the list card that shows it. */
    private fun clickIconBefore(title: String) {
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        fun roots(v: View): List<SemanticsNode> =
            (if (v is RootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        check(app.runUntil {
            val all = roots(app.activity.window.decorView).flatMap(::nodes)
            val at = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
            val icon = if (at < 0) null else all.subList(0, at).lastOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it)
            }
            icon?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        }) { "no icon before $title" }
    }

    private fun menu(id: Int) = (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)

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

    /**
     * A template's settings from its card: saved without a title the app refuses it (its message,
     * nothing saved); with a new title it is saved, with its denominations and backgrounds, and listed so.
     */
    @Test
    fun aTemplateIsEdited() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        clickIconBefore("Сертификат на 3000")
        waitFor("CertificateTemplateEditFragment")
        type("Сертификат на 3000", "")
        menu(R.id.save)
        val refused = app.activity.getString(R.string.fill_fields_correctly)
        check(app.runUntil { ShadowToast.getTextOfLatestToast() == refused })
        assertEquals("Сертификат на 3000", certificates.templates[2101]!!.title)
        type("", "Подарок на 3000")
        app.printScreen()
        menu(R.id.save)
        check(app.runUntil { certificates.templates[2101]!!.title == "Подарок на 3000" })
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Подарок на 3000") })
        val t = certificates.templates[2101]!!
        // The denominations and backgrounds the card had are sent back with it.
        assertEquals(listOf(3000f, 5000f), t.prices.map { it.priceFrom.toFloat() })
        assertEquals(10f, t.prices[1].discountPercent.toFloat())
        assertEquals(listOf("2121", "2122"), t.backgrounds.list.map { it.id })
        app.printScreen()
    }

    /**
     * A classic certificate sold from the template's card: its number, the buyer picked from the
     * clients, paid in cash; the stub holds it sold, with its number, client and payment.
     */
    @Test
    fun aCertificateIsSoldAndPaid() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.sell))
        waitFor("CertificateSaleFragment")
        type("", "200001", sample = false)
        app.printScreen()
        // Tapped again while the screen's state may not yet hold the number (the app refuses without it).
        check(app.runUntil {
            app.clickText(app.activity.getString(R.string.next))
            app.runUntil(3) { "SaleConfirmFragment" in app.fragments() }
        })
        app.clickText(app.activity.getString(R.string.check_client))
        waitFor("ClientsFragment")
        app.clickText("Елена Соколова")
        waitFor("SaleConfirmFragment")
        check(app.runUntil { app.screenTexts().any { "Елена" in it } })
        app.printScreen()
        app.clickText(app.activity.getString(R.string.go_to_payment))
        waitFor("PaymentFragment")
        app.clickText(app.activity.getString(R.string.cash))
        check(app.runUntil { shows(app.activity.getString(R.string.paid_price, "3000.0")) })
        app.printScreen()
        // Save is enabled once the screen has checked the paid sum; tapped again until then.
        check(app.runUntil {
            app.clickText(app.activity.getString(R.string.save))
            app.runUntil(3) { "PaymentSuccessFragment" in app.fragments() }
        })
        app.printScreen()
        val sold = certificates.sold.values.single { it.number == "200001" }
        assertEquals(2101, sold.templateId)
        assertEquals(1601, sold.client)
        assertEquals(3000.0, sold.amount.toDouble(), 0.0)
        assertEquals(listOf(3000.0), certificates.payments.values.single())
    }
}
