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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
import org.junit.Test
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.base.valuteFormatter
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BonusEndpoints
import android.Manifest
import android.content.Intent
import org.robolectric.Robolectric
import ru.garnetix.beauty.business.feature_barcode_capture.BarcodeCaptureActivity
import ru.garnetix.beauty.business.feature_barcode_capture.CertificateScannedData
import stubserver.ClientEndpoints
import org.robolectric.Shadows.shadowOf
import stubserver.CertificateEndpoints
import stubserver.SaleEndpoints
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import ru.garnetix.beauty.business.feature_sale.payment_create.PaymentCreationFragment
import ru.garnetix.beauty.business.feature_sale.payment_create.dialog.CertificateInputDialog
import ru.garnetix.beauty.business.feature_sale.sale.SaleFragment
import ru.garnetix.beauty.business.adapter.bonus.LevelAdapter
import ru.garnetix.beauty.business.fragment.bonus.LevelItem

/**
 * Certificates (the control tab's menu row 25) and bonuses (row 66) from the program's start,
 * against the stub. The seed's owner logs in.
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

    /** The prolong sheet of a sold certificate names its two ways: by a period and to a date. */
    @Test
    fun theProlongSheetNamesItsTwoWays() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.sold))
        waitFor("SoldCertificatesFragment")
        check(app.runUntil { shows("100002") })
        app.clickText("100002")
        waitFor("SoldCertificateInfoFragment")
        clickIconBefore(app.activity.getString(R.string.extend_period))
        val sheet = { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { app.texts(it.window!!.decorView) } }
        assertTrue(app.runUntil(5) {
            app.activity.getString(R.string.prolong_certificate) in sheet() &&
                sheet().containsAll(listOf(app.activity.getString(R.string.period), app.activity.getString(R.string.date)))
        })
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

    /** The visible fragment of class [name] (a dialog's too). */
    private fun fragment(name: String): androidx.fragment.app.Fragment? {
        fun find(fm: androidx.fragment.app.FragmentManager): androidx.fragment.app.Fragment? =
            fm.fragments.firstOrNull { it.javaClass.simpleName == name && it.isVisible }
                ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find((app.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    /**
     * The operations tab shows the day's operations (two of the seed's made today), with the day's
     * accrued and written-off sums; the period set to all time, the older one shows too.
     */
    @Test
    fun bonusOperationsByPeriod() {
        val today = DateUtil.createDate(System.currentTimeMillis())
        bonuses.operations.values.filter { it.clientId == 1601L }.forEach { it.insert = "$today 12:00:00" }
        app.logIn()
        openRow(R.string.more_bonuses)
        waitFor("BonusOperationFragment")
        app.clickText(app.activity.getString(R.string.operations))
        check(app.runUntil { shows("Начисление за визит") && shows("Оплата бонусами") && shows("150") && shows("100") })
        assertFalse(shows("Начисление за стрижку"))
        app.printScreen()
        fragment("BonusOperationFragment")!!.requireView().findViewById<View>(R.id.date_time_area).performClick()
        check(app.runUntil { fragment("PeriodDialog")?.view != null })
        fragment("PeriodDialog")!!.requireView().findViewById<View>(R.id.rl_all_time).performClick()
        fragment("PeriodDialog")!!.requireView().findViewById<View>(R.id.tv_ready).performClick()
        check(app.runUntil { fragment("PeriodDialog") == null && shows("Начисление за стрижку") && shows("Начисление за визит") })
        check(shows(app.activity.getString(R.string.for_all_time)))
        // Each operation once.
        app.runUntil(2) { app.screenTexts().count { it == "Начисление за визит" } > 1 }
        assertEquals(1, app.screenTexts().count { it == "Начисление за визит" })
        app.printScreen()
    }

    /** Scrolls the screen's lazy lists that hold an item [index] to it, as a fling there would. */
    private fun scrollListsTo(index: Int) =
        app.nodes().forEach { n -> n.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.let { runCatching { it(index) } } }

    /** Taps the [count] first textless clickables (a grid's pictures) after the node showing [text]. */
    private fun clickIconsAfter(text: String, count: Int) {
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        fun roots(v: View): List<SemanticsNode> =
            (if (v is RootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun icons(): List<SemanticsNode> {
            val all = roots(app.activity.window.decorView).flatMap(::nodes)
            val at = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            return if (at < 0) emptyList() else all.drop(at + 1).filter {
                it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it)
            }
        }
        check(app.runUntil { icons().size >= count }) { "no $count icons after $text" }
        repeat(count) { i ->
            val before = icons()[i].children.size
            icons()[i].config[SemanticsActions.OnClick].action!!()
            // Picked: its tick shows (as a user waits for it before the next tap).
            check(app.runUntil { icons()[i].children.size > before }) { "icon $i not picked" }
        }
    }

    /**
     * A new template: its title, a denomination, two backgrounds picked from the company's library;
     * the stub holds it so and the list shows it.
     */
    @Test
    fun aTemplateIsCreated() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        app.clickText(app.activity.getString(R.string.add_certificate_template))
        waitFor("CertificateTemplateEditFragment")
        type("", "Подарок на 4000")
        app.clickText(app.activity.getString(R.string.add_denomination))
        type("", "4000", sample = false)
        app.clickText(app.activity.getString(R.string.customize_appearance))
        waitFor("BackgroundSettingsFragment")
        app.clickText(app.activity.getString(R.string.edit))
        waitFor("BackgroundSelectFragment")
        clickIconsAfter(app.activity.getString(R.string.download_your_background), 2)
        app.printScreen()
        menu(R.id.ready)
        waitFor("BackgroundSettingsFragment")
        menu(R.id.ready)
        waitFor("CertificateTemplateEditFragment")
        check(app.runUntil { field("4000") != null })
        app.printScreen()
        menu(R.id.save)
        check(app.runUntil { certificates.templates.values.any { it.title == "Подарок на 4000" } })
        waitFor("CertificatesFragment")
        // The third template of the list.
        check(app.runUntil { scrollListsTo(2); shows("Подарок на 4000") })
        val t = certificates.templates.values.single { it.title == "Подарок на 4000" }
        assertEquals(listOf(4000f), t.prices.map { it.priceFrom.toFloat() })
        assertEquals(listOf("2121", "2122"), t.backgrounds.list.map { it.id })
        app.printScreen()
    }

    /** The grid mode's page of the first template: switched off, then on again; the stub holds each status. */
    @Test
    fun aTemplateIsSwitchedOffAndOn() {
        app.logIn()
        openRow(R.string.more_certificates)
        waitFor("CertificatesFragment")
        check(app.runUntil { shows("Сертификат на 3000") })
        // The mode that pages the templates, each page with its buttons below.
        app.clickText(app.activity.getString(R.string.mode_list_name))
        val off = app.activity.getString(R.string.to_make_inactive)
        val on = app.activity.getString(R.string.to_make_active)
        check(app.runUntil { scrollListsTo(2); shows(off) })
        app.printScreen()
        app.clickText(off)
        check(app.runUntil { certificates.templates[2101]!!.statusId == 2 })
        check(app.runUntil { scrollListsTo(2); shows(on) })
        app.printScreen()
        app.clickText(on)
        check(app.runUntil { certificates.templates[2101]!!.statusId == 1 })
        check(app.runUntil { scrollListsTo(2); shows(off) })
    }

    /** A program's card from the list (the short card the list opens): loaded by its id, it shows its name. */
    @Test
    fun aProgramCardOpens() {
        app.logIn()
        openRow(R.string.more_bonuses)
        waitFor("BonusProgramsFragment")
        check(app.runUntil { shows("Кешбэк 5%") && shows("Кешбэк 10%") })
        app.clickText("Кешбэк 10%")
        waitFor("EditBonusProgramFragment")
        check(app.runUntil { shows("Кешбэк 10%") && shows(app.activity.getString(R.string.bonus_title_edit)) })
        assertFalse(shows("Кешбэк 5%"))
        app.printScreen()
    }

    /** The program card's view, once its program (an id, else a new one) shows its name. */
    private fun card(name: String): View {
        waitFor("EditBonusProgramFragment")
        check(app.runUntil {
            fragment("EditBonusProgramFragment")?.view?.findViewById<android.widget.TextView>(R.id.name_text)?.text?.toString() == name
        }) { "no card of \"$name\"" }
        return fragment("EditBonusProgramFragment")!!.requireView()
    }

    /** The card's name through its dialog (the name row, then OK). */
    private fun rename(card: View, name: String) {
        card.findViewById<View>(R.id.name_text).performClick()
        check(app.runUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.edit_field).setText(name)
        dialog.findViewById<View>(R.id.ok_button).performClick()
        check(app.runUntil { card.findViewById<android.widget.TextView>(R.id.name_text).text.toString() == name })
    }

    /** The first level's cashback on the card. */
    private fun cashback(card: View): android.widget.EditText {
        check(app.runUntil { card.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.level_list).childCount > 0 })
        return card.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.level_list).getChildAt(0)
            .findViewById(R.id.cashback)
    }

    private fun openPrograms() {
        app.logIn()
        openRow(R.string.more_bonuses)
        waitFor("BonusProgramsFragment")
        check(app.runUntil { shows("Кешбэк 5%") && shows("Кешбэк 10%") })
    }

    /**
     * A new program (the list's Add): refused without a name (the app's message, nothing saved),
     * then named, its cashback set and saved: the stub holds it, switched on, and the list shows it.
     */
    @Test
    fun aProgramIsCreated() {
        openPrograms()
        fragment("BonusProgramsFragment")!!.requireView().findViewById<View>(R.id.add_bonus).performClick()
        val card = card("")
        check(app.runUntil { shows(app.activity.getString(R.string.bonus_title_add)) })
        menu(R.id.save)
        check(app.runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.activity.getString(R.string.name_must_not_be_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(2, bonuses.programs.size)
        rename(card, "Кешбэк 7%")
        cashback(card).setText("7")
        app.printScreen()
        menu(R.id.save)
        check(app.runUntil { bonuses.programs.values.any { it.name == "Кешбэк 7%" } })
        val p = bonuses.programs.values.single { it.name == "Кешбэк 7%" }
        assertEquals(listOf(7), p.levels.map { it.cashback })
        assertEquals(1, p.active)
        waitFor("BonusProgramsFragment")
        check(app.runUntil { "EditBonusProgramFragment" !in app.fragments() && shows("Кешбэк 7%") })
        app.printScreen()
    }

    /**
     * A program's card: renamed, its cashback changed and its pay limit set in the limit dialog (101 % is
     * refused there with the app's range message, 100 % is taken); the stub holds all three, the list shows the new name.
     */
    @Test
    fun aProgramIsEdited() {
        openPrograms()
        app.clickText("Кешбэк 10%")
        val card = card("Кешбэк 10%")
        check(app.runUntil { cashback(card).text.toString() == "10" })
        rename(card, "Кешбэк 12%")
        cashback(card).setText("12")
        card.findViewById<View>(R.id.limit_area).performClick()
        check(app.runUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<android.widget.EditText>(R.id.discount_value)
        assertEquals("50", field.text.toString())
        field.setText("101")
        dialog.findViewById<View>(R.id.ok_button).performClick()
        assertEquals(app.activity.getString(R.string.discount_hint_value_range),
            dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.discount_value_field).error)
        assertTrue(dialog.isShowing)
        field.setText("100")
        dialog.findViewById<View>(R.id.ok_button).performClick()
        check(app.runUntil { card.findViewById<android.widget.TextView>(R.id.limit_value).text.toString() == "100%" })
        card.findViewById<View>(R.id.limit_area).performClick()
        check(app.runUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().let { it != dialog && it.isShowing } })
        val again = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        again.findViewById<android.widget.EditText>(R.id.discount_value).setText("30")
        again.findViewById<View>(R.id.ok_button).performClick()
        check(app.runUntil { card.findViewById<android.widget.TextView>(R.id.limit_value).text.toString() == "30%" })
        menu(R.id.save)
        // The screen closes on the save's answer, once the stub has written every field.
        check(app.runUntil { "EditBonusProgramFragment" !in app.fragments() && shows("Кешбэк 12%") && !shows("Кешбэк 10%") })
        assertEquals("Кешбэк 12%", bonuses.programs[2202]!!.name)
        assertEquals(listOf(12), bonuses.programs[2202]!!.levels.map { it.cashback })
        assertEquals("30", bonuses.programs[2202]!!.payLimit)
        app.printScreen()
    }

    /**
     * A program card's level row shown again for another level (as its list reuses rows): what is typed
     * reaches that level alone, and its zero check shows empty, not the last level's.
     */
    @Test
    fun aLevelRowShownForAnotherLevelEditsThatLevelOnly() {
        val levels = arrayListOf(LevelItem(5, 1000f, 2), LevelItem(10, 0f, 0))
        val adapter = LevelAdapter(levels, null)
        val row = adapter.onCreateViewHolder(android.widget.FrameLayout(app.activity), 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        row.itemView.findViewById<EditText>(R.id.cashback).setText("12")
        assertEquals(listOf(5, 12), levels.map { it.cashback })
        assertEquals("", row.itemView.findViewById<EditText>(R.id.check).text.toString())
    }

    /** A program switched off on its card: the stub holds active 0 and the list shows it inactive. */
    @Test
    fun aProgramIsSwitchedOff() {
        openPrograms()
        val inactive = app.activity.getString(R.string.bonus_program_inactive)
        assertFalse(shows(inactive))
        app.clickText("Кешбэк 5%")
        val card = card("Кешбэк 5%")
        val switch = card.findViewById<android.widget.CompoundButton>(R.id.switch_active)
        check(switch.isChecked)
        switch.performClick()
        check(app.runUntil { shows(app.activity.getString(R.string.program_not_active)) })
        menu(R.id.save)
        check(app.runUntil { bonuses.programs[2201]!!.active == 0 })
        check(app.runUntil { "EditBonusProgramFragment" !in app.fragments() && shows(inactive) })
        assertEquals(1, bonuses.programs[2202]!!.active)
        app.printScreen()
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** As AppointmentsTest: the journal's list mode, appointment 501 (Елена Соколова, 1 500 ₽), its Pay, then the sale's Pay. */
    private fun openPaymentOf501(): PaymentCreationFragment {
        app.logIn()
        waitFor("AdminJournalPage")
        val list = app.activity.getString(R.string.list)
        var item: View? = null
        check((1..8).any {
            Thread.sleep(200) // as AppointmentsTest: the switch takes no tap within 150 ms of the journal setting its mode
            app.activity.findViewById<PowerSpinnerView>(R.id.mode_switcher).performClick()
            app.runUntil(5) {
                item = app.windows().filter { it != app.activity.window.decorView }.flatMap { views(it) }
                    .firstOrNull { it is TextView && it.isShown && it.text.toString() == list }
                item != null
            }
        })
        while (item != null && !item!!.isClickable) item = item!!.parent as? View
        item!!.performClick()
        waitFor("ListModeFragment")
        val entries = app.activity.findViewById<RecyclerView>(R.id.entry_list)
        var row: View? = null
        check(app.runUntil {
            row = (0 until entries.childCount).map { entries.getChildAt(it) }.firstOrNull { r ->
                views(r).mapNotNull { (it as? TextView)?.text?.toString() }.containsAll(listOf("Елена Соколова", "Стрижка женская"))
            }
            row != null || entries.scrollBy(0, 300).let { false }
        })
        var c: View? = views(row!!).first { it is TextView && it.text.toString() == "Елена Соколова" }
        while (c != null && !c.isClickable) c = c.parent as? View
        c!!.performClick()
        waitFor("EntryPreviewFragment")
        check(app.runUntil { app.activity.findViewById<View>(R.id.pay_button)?.isShown == true })
        app.activity.findViewById<View>(R.id.pay_button).performClick()
        check(app.runUntil { app.shownFragments().filterIsInstance<SaleFragment>().firstOrNull()?.viewModel?.client?.value?.id == 1601 })
        // A tap while the sale is still settling may go unanswered: tap again, as a user would.
        check((1..3).any {
            if (app.shownFragments().none { it is PaymentCreationFragment }) app.activity.findViewById<View>(R.id.payment_button).performClick()
            app.runUntil(10) { app.shownFragments().filterIsInstance<PaymentCreationFragment>().firstOrNull()?.viewModel?.cashBoxList?.any { it.id == 301L } == true }
        })
        return app.shownFragments().filterIsInstance<PaymentCreationFragment>().first()
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aSoldCertificatesCodePaysTheSaleAndItsBalanceDrops() {
        val payment = openPaymentOf501()
        app.clickText(app.activity.getString(R.string.certificate))
        var dialog: CertificateInputDialog? = null
        check(app.runUntil { dialog = payment.childFragmentManager.fragments.filterIsInstance<CertificateInputDialog>().firstOrNull(); dialog?.view?.isShown == true })
        val root = dialog!!.requireView()
        fun enter(number: String, pin: String) {
            // One field at a time, as a user types: each edit is posted to the view model's state.
            root.findViewById<EditText>(R.id.certificate_number).setText(number)
            check(app.runUntil { dialog!!.viewModel.screenState.value?.certificateNumber == number })
            root.findViewById<EditText>(R.id.certificate_code).setText(pin)
            check(app.runUntil { dialog!!.viewModel.screenState.value?.let { it.certificateNumber == number && it.certificatePin == pin } == true })
            root.findViewById<View>(R.id.certificate_find_button).performClick()
        }
        // The seed's certificate 100001 (1 800 ₽ left) with a wrong pin: the stub's message shows, nothing is paid.
        enter("100001", "0000")
        val warning = root.findViewById<TextView>(R.id.certificate_not_found)
        check(app.runUntil { warning.isShown && warning.text.isNotEmpty() })
        assertEquals("Сертификат не найден", warning.text.toString())
        println("## wrong pin: ${warning.text}")
        check(SaleEndpoints.data(app.server.store()).payments.isEmpty())
        // Its own pin: the dialog closes and the certificate pays the sale's 1 500 ₽.
        enter("100001", "1111")
        check(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.size == 1 && dialog!!.isAdded.not() })
        // The header: deposited the sale's whole sum, in the app's own money format.
        val deposited = app.activity.getString(R.string.deposited, valuteFormatter.format(1500f))
        val header = app.activity.findViewById<TextView>(R.id.payment_description)
        check(app.runUntil { payment.viewModel.screenState.value?.paid == 1500f && header.text.startsWith(deposited) }) { header.text }
        app.printScreen()
        app.activity.findViewById<View>(R.id.save).performClick()
        val sales = SaleEndpoints.data(app.server.store())
        check(app.runUntil { sales.payments.isNotEmpty() && app.shownFragments().any { it is SaleFragment } })
        assertEquals(listOf("certificate 2301 1500.0"), sales.payments.values.single().methods.map { "${it.type} ${it.methodId} ${it.sum}" })
        assertEquals("300", certificates.sold[2301]!!.amountLeft)
        assertEquals(listOf("1500", sales.sales.values.single().id.toInt()), certificates.spendings.last().let { listOf(it.sum, it.saleId) })
    }

    /** A certificate of 1 000 ₽ pays 1 000 ₽ of the sale's 1 500 ₽, not the whole sum, which the certificate can't cover. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aCertificateWorthLessThanTheSalePaysOnlyWhatItHolds() {
        certificates.sold[2302]!!.amount = "1000"
        certificates.sold[2302]!!.amountLeft = "1000"
        val payment = openPaymentOf501()
        app.clickText(app.activity.getString(R.string.certificate))
        var dialog: CertificateInputDialog? = null
        check(app.runUntil { dialog = payment.childFragmentManager.fragments.filterIsInstance<CertificateInputDialog>().firstOrNull(); dialog?.view?.isShown == true })
        val root = dialog!!.requireView()
        root.findViewById<EditText>(R.id.certificate_number).setText("100002")
        check(app.runUntil { dialog!!.viewModel.screenState.value?.certificateNumber == "100002" })
        root.findViewById<EditText>(R.id.certificate_code).setText("2222")
        check(app.runUntil { dialog!!.viewModel.screenState.value?.certificatePin == "2222" })
        root.findViewById<View>(R.id.certificate_find_button).performClick()
        check(app.runUntil { !dialog!!.isAdded })
        assertEquals(listOf(1000f), payment.viewModel.screenState.value?.selectedPaymentMethods?.map { it.sum })
    }

    /**
     * The dialog's scan button starts BarcodeCaptureActivity (its camera permission asked); the camera
     * is a device and is not run here, so the scan's answer (result 192 with the code, as the activity
     * sets it) is handed back in its place; the number and pin land in the dialog and Find pays with it.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aScannedCodeLandsInTheDialog() {
        val payment = openPaymentOf501()
        app.clickText(app.activity.getString(R.string.certificate))
        var dialog: CertificateInputDialog? = null
        check(app.runUntil { dialog = payment.childFragmentManager.fragments.filterIsInstance<CertificateInputDialog>().firstOrNull(); dialog?.view?.isShown == true })
        val root = dialog!!.requireView()
        root.findViewById<View>(R.id.certificate_scan).performClick()
        val started = shadowOf(app.activity).nextStartedActivityForResult!!
        assertEquals(BarcodeCaptureActivity::class.java.name, started.intent.component!!.className)
        val scanner = Robolectric.buildActivity(BarcodeCaptureActivity::class.java, started.intent).setup().get()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(scanner).lastRequestedPermission.requestedPermissions.toList())
        scanner.finish()
        val scan = Intent().putExtra("certificate", CertificateScannedData(number = "100001", pin = "1111"))
        shadowOf(app.activity).receiveResult(started.intent, 192, scan)
        check(app.runUntil {
            root.findViewById<EditText>(R.id.certificate_number).text.toString() == "100001" &&
                root.findViewById<EditText>(R.id.certificate_code).text.toString() == "1111"
        })
        app.printScreen()
        root.findViewById<View>(R.id.certificate_find_button).performClick()
        check(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.singleOrNull()?.sum == 1500f && !dialog!!.isAdded })
    }

    /** The operations tab's add button, [item] of its menu (accrual or write-off), the client picked, [sum] typed, saved. */
    private fun operationByHand(item: String, sum: String, note: String) {
        fragment("BonusOperationFragment")!!.requireView().findViewById<View>(R.id.add_operation).performClick()
        // The popup menu's row titled [item], in its own window.
        var row: View? = null
        check(app.runUntil {
            row = app.windows().filter { it != app.activity.window.decorView }.flatMap { views(it) }
                .firstOrNull { it is TextView && it.isShown && it.text.toString() == item }
            row != null
        })
        while (row!!.parent !is android.widget.AbsListView) row = row!!.parent as View
        val list = row!!.parent as android.widget.AbsListView
        list.performItemClick(row, list.getPositionForView(row), 0)
        waitFor("BonusAccrualFragment")
        fragment("BonusAccrualFragment")!!.requireView().findViewById<View>(R.id.ll_client_area).performClick()
        waitFor("ClientBonusFragment")
        check(app.runUntil { "Павел Морозов" in app.screenTexts() })
        app.clickText("Елена Соколова")
        check(app.runUntil { fragment("BonusAccrualFragment")?.view?.findViewById<TextView>(R.id.tv_client)?.text?.contains("Соколова") == true })
        val form = fragment("BonusAccrualFragment")!!.requireView()
        form.findViewById<EditText>(R.id.et_count).setText(sum)
        form.findViewById<EditText>(R.id.et_base).setText(note)
        app.printScreen()
        menu(R.id.save)
    }

    /**
     * Bonuses by hand from the operations tab: an accrual to Елена Соколова (350 bonuses) is saved and
     * listed, her balance grows; a write-off of more than she then holds is refused with the stub's message, and
     * with the sum corrected it is saved.
     */
    @Test
    fun bonusesAreAccruedByHandAndAWriteOffBeyondTheBalanceIsRefused() {
        val elena = ClientEndpoints.data(app.server.store()).byId(1601)
        app.logIn()
        openRow(R.string.more_bonuses)
        waitFor("BonusOperationFragment")
        app.clickText(app.activity.getString(R.string.operations))
        check(app.runUntil { fragment("BonusOperationFragment")?.view?.isShown == true })
        operationByHand("Accrual", "200", "Подарок ко дню рождения")
        check(app.runUntil { "BonusAccrualFragment" !in app.fragments() && shows("Подарок ко дню рождения") })
        val saved = bonuses.operations.values.single { it.operationName == "Подарок ко дню рождения" }
        assertEquals(listOf<Any>("debt", 1601L, "200"), listOf(saved.type, saved.clientId, saved.sum))
        assertEquals(550.0, elena.bonuses, 0.001)
        app.printScreen()
        val count = bonuses.operations.size
        operationByHand("Write off", "1000", "Списание")
        check(app.runUntil { ShadowToast.getTextOfLatestToast() == "Недостаточно бонусов" }) { ShadowToast.getTextOfLatestToast() }
        assertEquals(count, bonuses.operations.size)
        assertEquals(550.0, elena.bonuses, 0.001)
        check("BonusAccrualFragment" in app.fragments())
        // The sum corrected, Save again: the stub holds the write-off.
        fragment("BonusAccrualFragment")!!.requireView().findViewById<EditText>(R.id.et_count).setText("500")
        menu(R.id.save)
        check(app.runUntil { "BonusAccrualFragment" !in app.fragments() && bonuses.operations.size == count + 1 })
        assertEquals(50.0, elena.bonuses, 0.001)
    }

    /** The operations tab's filter (its toolbar item), opened as a tap on it. */
    private fun openFilter(): View {
        val item = { (app.activity as BaseActivity).toolbar!!.menu.findItem(R.id.filter)?.actionView }
        check(app.runUntil { item()?.isShown == true })
        item()!!.performClick()
        waitFor("BonusFilterFragment")
        return fragment("BonusFilterFragment")!!.requireView()
    }

    /**
     * The operations' filter (all three operations made today): the program Кешбэк 5% lists its two
     * operations only; then the type accrual as well leaves its one accrual.
     */
    @Test
    fun bonusOperationsByProgramAndType() {
        val today = DateUtil.createDate(System.currentTimeMillis())
        bonuses.operations.values.forEach { it.insert = "$today 12:00:00" }
        app.logIn()
        openRow(R.string.more_bonuses)
        waitFor("BonusOperationFragment")
        app.clickText(app.activity.getString(R.string.operations))
        val visit = "Начисление за визит"
        val paid = "Оплата бонусами"
        val haircut = "Начисление за стрижку"
        check(app.runUntil { shows(visit) && shows(paid) && shows(haircut) })
        openFilter().findViewById<View>(R.id.btn_filter_bonus_program).performClick()
        val rows = { fragment("BonusProgramDialog")?.view?.findViewById<RecyclerView>(R.id.rv_programs) }
        var row: View? = null
        check(app.runUntil {
            row = rows()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Кешбэк 5%" }
            row != null
        })
        row!!.findViewById<View>(R.id.cb_filter).performClick()
        fragment("BonusProgramDialog")!!.requireView().findViewById<View>(R.id.tv_ready).performClick()
        check(app.runUntil { fragment("BonusProgramDialog") == null && shows("Кешбэк 5%") })
        app.printScreen()
        app.activity.onBackPressed()
        check(app.runUntil { fragment("BonusOperationFragment") != null && shows(visit) && shows(paid) && !shows(haircut) })
        app.printScreen()
        openFilter().findViewById<View>(R.id.btn_filter_type).performClick()
        check(app.runUntil { fragment("TypeDialog")?.view != null })
        fragment("TypeDialog")!!.requireView().findViewById<View>(R.id.cb_menu_debt).performClick()
        fragment("TypeDialog")!!.requireView().findViewById<View>(R.id.tv_ready).performClick()
        check(app.runUntil { fragment("TypeDialog") == null })
        app.activity.onBackPressed()
        check(app.runUntil { fragment("BonusOperationFragment") != null && shows(visit) && !shows(paid) && !shows(haircut) })
        app.printScreen()
    }

    /** A program deleted from its card (its delete row, confirmed): the stub drops it and the list follows. */
    @Test
    fun aProgramIsDeleted() {
        openPrograms()
        app.clickText("Кешбэк 10%")
        val card = card("Кешбэк 10%")
        check(app.runUntil { card.findViewById<View>(R.id.remove_area).visibility == View.VISIBLE })
        card.findViewById<View>(R.id.remove_area).performClick()
        check(app.runUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.call_button).performClick()
        check(app.runUntil { 2202 !in bonuses.programs })
        check(app.runUntil { "EditBonusProgramFragment" !in app.fragments() && shows("Кешбэк 5%") && !shows("Кешбэк 10%") })
        assertEquals(listOf(2201), bonuses.programs.keys.toList())
        app.printScreen()
    }
}
