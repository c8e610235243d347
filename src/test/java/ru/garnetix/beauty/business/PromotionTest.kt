package ru.garnetix.beauty.business

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.google.gson.JsonObject
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.base.web.customtabs.WebViewActivity
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_deals.publication.PublicationFragment
import ru.garnetix.beauty.business.feature_deals.publication.mvi.PublicationIntent
import stubserver.DealEndpoints
import stubserver.MailingEndpoints
import stubserver.OnlineBookingEndpoints
import stubserver.PromotionEndpoints
import java.net.URL
import kotlin.math.abs

/**
 * Promotion from the program's start, the seed's owner logged in: the control tab's
 * promotion submenu (deals, premium placement), deals, referral offers, against the stub.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionTest {

    private val app = AppRun()
    private val deals get() = DealEndpoints.data(app.server.store())
    private val promotion get() = PromotionEndpoints.data(app.server.store())
    private val mailings get() = MailingEndpoints.data(app.server.store())

    @After
    fun stop() = app.stop()

    private fun text(id: Int) = app.activity.getString(id)
    private fun at(fragment: String) = app.runUntil { fragment in app.fragments() }

    /** The control tab, then its menu row titled [id]. */
    private fun openRow(id: Int) {
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(app.runUntil { "SettingsFragment" in app.fragments() && app.screenTexts().size > 3 })
        app.clickText(text(id))
    }

    /** The windows over the activity's own (popups, sheets), topmost first, then the activity's. */
    @Suppress("UNCHECKED_CAST")
    private fun windows() = app.windows().let { all -> all.drop(all.indexOf(app.activity.window.decorView)).reversed() }

    private fun nodes(root: View) = app.nodes(root)

    /** The texts of every window, with what the Compose text fields hold. */
    private fun allTexts() = windows().flatMap { w ->
        nodes(w).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) }
    } + app.screenTexts()

    private fun shows(text: String) = allTexts().any { it == text }

    /** Clicks what shows [text] in the topmost window that shows it (a sheet or a menu over the screen). */
    private fun clickAnywhere(text: String) {
        check(app.runUntil(10) { shows(text) }) { "\"$text\" does not show" }
        for (w in windows()) {
            val n = nodes(w).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } ?: continue
            var c: SemanticsNode? = n
            while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
            c!!.config[SemanticsActions.OnClick].action!!.invoke()
            app.runUntil(1)
            return
        }
        app.clickText(text)
    }

    private fun hasText(n: SemanticsNode): Boolean =
        n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)

    /** Clicks the screen's icon-only button: the floating one (lowest) or the top bar's action (top right). */
    private fun clickIcon(fab: Boolean) {
        val icons = nodes(app.activity.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it) }
        // The floating button is the last in the screen's order (it may not be laid out yet).
        val icon = if (fab) icons.last() else icons.filter { it.boundsInRoot.top < 300 }.maxBy { it.boundsInRoot.right }
        icon.config[SemanticsActions.OnClick].action!!.invoke()
        app.runUntil(1)
    }

    /** Types into the Compose text field that shows [current] (its text or its hint). */
    private fun type(current: String, value: String) {
        check(app.runUntil(10) { shows(current) })
        fun showsIt(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.EditableText)?.text == current ||
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == current } == true || n.children.any(::showsIt)
        val field = nodes(app.activity.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null && showsIt(it) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        app.runUntil(1)
    }

    /**
     * Clicks the icon-only button in the row that shows [text] (its menu's dots). A Compose popup
     * menu asks for a frame in each frame, and Robolectric's vsync, answered at once, never lets the
     * looper idle: from here on a frame comes only as the looper's clock moves on.
     */
    private fun clickIconBeside(text: String) {
        ShadowChoreographer.setPaused(true)
        check(app.runUntil(10) { shows(text) }) { "\"$text\" does not show" }
        val all = nodes(app.activity.window.decorView)
        val label = all.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        val y = label.boundsInRoot.center.y
        val icon = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it) }
            .minBy { abs(it.boundsInRoot.center.y - y) }
        icon.config[SemanticsActions.OnClick].action!!.invoke()
        app.runUntil(1)
    }

    /** The top bar's back arrow: the icon-only button at the top left. */
    private fun clickBackIcon() {
        val icons = nodes(app.activity.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it) }
        icons.filter { it.boundsInRoot.top < 300 }.minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        app.runUntil(1)
    }

    private fun openDeals() {
        openRow(R.string.promotion)
        app.clickText(text(R.string.deals))
        check(at("DealsListFragment"))
        check(app.runUntil { shows("Осенняя стрижка") && shows("Маникюр в подарок") })
    }

    /** Opens the mailing named [name] from the list and waits until its screen holds it. */
    private fun openMailing(name: String) {
        openRow(R.string.mass_mailings)
        app.clickText(name)
        check(at("AddEditMailingFragment"))
        check(app.runUntil { app.activity.findViewById<EditText>(R.id.etName)?.text?.toString() == name })
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun print() {
        println("== " + app.activity.javaClass.simpleName + " " + app.fragments())
        allTexts().distinct().forEach { println("   $it") }
    }

    @Test
    fun promotionMenuRowsOpenTheirScreens() {
        app.logIn()
        openRow(R.string.promotion)
        check(app.runUntil { shows(text(R.string.deals)) && shows(text(R.string.more_premium_placement)) })
        assertTrue(shows(text(R.string.yandex_business)) && shows(text(R.string.yandex_direct)))
        print()
        app.clickText(text(R.string.deals))
        check(at("DealsListFragment"))
        app.activity.onBackPressed()
        check(app.runUntil { shows(text(R.string.more_premium_placement)) && "DealsContainer" !in app.fragments() })
        // Premium placement: the company has none, so the screen offers it (the stub's state).
        app.clickText(text(R.string.more_premium_placement))
        check(at("PremiumFragment"))
        check(app.runUntil { app.activity.findViewById<View>(R.id.empty_layout)?.visibility == View.VISIBLE })
        print()
    }

    @Test
    fun aDealIsCreated() {
        app.layOutCompose = true
        app.logIn()
        openRow(R.string.promotion)
        app.clickText(text(R.string.deals))
        check(at("DealsListFragment"))
        // The stub's deals are listed.
        check(app.runUntil { shows("Осенняя стрижка") && shows("Маникюр в подарок") })
        print()
        clickIcon(fab = true)
        check(at("DealEditFragment"))
        check(app.runUntil { shows(text(R.string.deal_name_hint)) })
        type(text(R.string.deal_name_hint), "Весенний маникюр")
        clickIcon(fab = false)
        check(app.runUntil { deals.deals.values.any { it.name == "Весенний маникюр" } })
        val created = deals.deals.values.first { it.name == "Весенний маникюр" }
        assertTrue(created.items.isEmpty() && created.status == "created")
        check(app.runUntil { "DealEditFragment" !in app.fragments() && "DealsListFragment" in app.fragments() })
        print()
    }

    @Test
    fun aReferralOfferIsCreatedNamedAndStarted() {
        // No offer yet: the list shows the placeholder, whose Begin creates one.
        promotion.offers.clear()
        app.logIn()
        openRow(R.string.referral_program_title)
        check(at("ReferralListFragment"))
        app.clickText(text(R.string.begin))
        check(app.runUntil { promotion.offers.size == 1 })
        val offer = promotion.offers.values.first()
        val inactive = text(R.string.referral_status_3)
        check(app.runUntil { shows(inactive) })
        print()
        // Named and saved on its screen; the list follows.
        app.clickText(inactive)
        check(at("ReferralEditFragment"))
        type(text(R.string.referral_first_visit), "Приведи друга")
        app.clickText(text(R.string.save))
        check(app.runUntil { offer.get("title")?.asString == "Приведи друга" })
        check(app.runUntil { "ReferralEditFragment" !in app.fragments() && shows("Приведи друга") })
        print()
        // Started from the list (its sheet).
        app.clickText(text(R.string.deal_action_start))
        clickAnywhere(text(R.string.deal_action_start))
        check(app.runUntil { offer.get("statusId").asInt == 2 })
        check(app.runUntil { shows(text(R.string.referral_status_1)) })
        print()
    }

    @Test
    fun aMailingIsCreatedAfterItsMissingTextIsRefused() {
        app.layOutCompose = true
        app.logIn()
        openRow(R.string.mass_mailings)
        check(app.runUntil { shows("Новогодние скидки") })
        print()
        app.activity.findViewById<View>(R.id.fab_add_mailing).performClick()
        check(at("AddEditMailingFragment"))
        // The chat channel and all clients reached by it: the stub counts 4 receivers.
        check(app.runUntil { shows("Чат") && shows("4") })
        app.activity.findViewById<EditText>(R.id.etName).setText("Весна")
        val toolbar = (app.activity as BaseActivity).toolbar!!
        // Without its text: the app's own message, nothing saved.
        toolbar.menu.performIdentifierAction(R.id.save, 0)
        check(app.runUntil(5) { ShadowToast.getTextOfLatestToast()?.contains(text(R.string.mailing_text_message)) == true })
        assertEquals(2, mailings.mailings.size)
        app.activity.findViewById<EditText>(R.id.etMessage).setText("Скидки весной")
        toolbar.menu.performIdentifierAction(R.id.save, 0)
        check(app.runUntil { mailings.mailings.values.any { it.value == "Весна" } })
        val saved = mailings.mailings.values.first { it.value == "Весна" }
        assertTrue(saved.text == "Скидки весной" && saved.type == 1 && saved.groups.isEmpty())
        print()
    }

    @Test
    fun aDealIsEdited() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        app.clickText("Осенняя стрижка")
        check(at("DealEditFragment"))
        // The form holds the loaded deal before it is changed.
        check(app.runUntil { shows(text(R.string.deal_edit)) && shows("Осенняя стрижка") })
        type("Осенняя стрижка", "Осенняя стрижка и укладка")
        clickIcon(fab = false)
        val deal = deals.deals[1801]!!
        check(app.runUntil { deal.name == "Осенняя стрижка и укладка" })
        // Its services and their discounts go back with it.
        assertEquals(listOf(311 to 20, 312 to 15), deal.items.map { it.service to it.discount })
        check(app.runUntil { "DealEditFragment" !in app.fragments() && shows("Осенняя стрижка и укладка") })
        print()
    }

    @Test
    fun aDealIsArchivedThenDeleted() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        clickIconBeside("Маникюр в подарок")
        clickAnywhere("Перенести в архив")
        check(app.runUntil { deals.deals[1802]!!.status == "archive" })
        check(app.runUntil { shows(text(R.string.deal_status_archive)) })
        print()
        // An archived deal's menu offers the bin instead.
        clickIconBeside("Маникюр в подарок")
        clickAnywhere("Перенести в корзину")
        check(app.runUntil { 1802 !in deals.deals })
        check(app.runUntil { !shows("Маникюр в подарок") && shows("Осенняя стрижка") })
        assertTrue(1801 in deals.deals)
        print()
    }

    @Test
    fun aReferralOfferIsSwitchedOff() {
        app.layOutCompose = true
        app.logIn()
        openRow(R.string.referral_program_title)
        check(at("ReferralListFragment"))
        check(app.runUntil { shows("Приведи подругу") && shows(text(R.string.referral_status_1)) })
        print()
        // Its menu's Stop, then the sheet's.
        clickIconBeside("Приведи подругу")
        clickAnywhere(text(R.string.deal_action_stop))
        check(app.runUntil(10) { shows(text(R.string.referral_stop_descr)) })
        clickAnywhere(text(R.string.deal_action_stop))
        check(app.runUntil { promotion.offers["1811"]!!.get("statusId").asInt == 3 })
        check(app.runUntil { shows(text(R.string.referral_status_2)) && shows(text(R.string.deal_action_start)) })
        print()
    }

    @Test
    fun aReferralOffersBonusLifetimeStaysAfterSaving() {
        promotion.offers["1811"]!!.getAsJsonObject("rewards").getAsJsonObject("recommender")
            .add("bonusesLifetime", JsonObject().apply { addProperty("type", "week"); addProperty("count", "2") })
        app.layOutCompose = true
        app.logIn()
        openRow(R.string.referral_program_title)
        check(at("ReferralListFragment"))
        check(app.runUntil { shows("Приведи подругу") })
        app.clickText("Приведи подругу")
        check(at("ReferralEditFragment"))
        app.clickText(text(R.string.save))
        check(app.runUntil { "ReferralEditFragment" !in app.fragments() })
        val life = promotion.offers["1811"]!!.getAsJsonObject("rewards").getAsJsonObject("recommender").getAsJsonObject("bonusesLifetime")
        assertEquals("2", life?.get("count")?.asString)
    }

    @Test
    fun aDraftMailingIsEditedAndShowsItsReceivers() {
        app.layOutCompose = true
        app.logIn()
        openMailing("Акция для своих")
        app.activity.findViewById<EditText>(R.id.etName).setText("Акция для друзей")
        (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(R.id.save, 0)
        val mailing = mailings.mailings[1822]!!
        check(app.runUntil { mailing.value == "Акция для друзей" })
        assertEquals("Приходите с друзьями", mailing.text)
        // Its receivers, as the stub computes them (the chat channel: the clients with a phone).
        val receivers = mailings.receivers(app.server.store(), 101, 1, emptyList()).map { it.fullName() }
        assertTrue(receivers.size > 1)
        app.activity.findViewById<View>(R.id.clReceiversTotal).performClick()
        check(at("ReceiversFragment"))
        // The first rows, in the stub's order.
        check(app.runUntil { receivers.take(2).all(::shows) })
        print()
    }

    @Test
    fun aMailingIsDeletedFromItsScreen() {
        app.layOutCompose = true
        app.logIn()
        openMailing("Новогодние скидки")
        app.activity.findViewById<View>(R.id.tvRemove).performClick()
        app.runUntil(1)
        app.clickInDialog(text(R.string.ok))
        check(app.runUntil { 1821 !in mailings.mailings })
        check(app.runUntil { "AddEditMailingFragment" !in app.fragments() && !shows("Новогодние скидки") && shows("Акция для своих") })
        assertEquals(1, mailings.mailings.size)
        print()
    }

    @Test
    fun aDealsServicesAreChosen() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        app.clickText("Осенняя стрижка")
        check(app.runUntil { shows(text(R.string.deal_edit)) && shows("Осенняя стрижка") })
        app.clickText(text(R.string.services_for_discount))
        check(at("DealServicesFragment"))
        check(app.runUntil { shows("Женская стрижка") && shows("Мужская стрижка") })
        print()
        // Added from the company's services: it takes the deal's discount (its largest, 20%).
        clickIcon(fab = true)
        check(at("ServicesFragment"))
        app.clickText("Маникюр классический")
        app.runUntil(1)
        clickIcon(fab = false)
        check(app.runUntil { "ServicesFragment" !in app.fragments() && shows("Маникюр классический") && shows("Мужская стрижка") })
        // One taken off on its own screen (the workers who give it).
        app.clickText("Мужская стрижка")
        check(at("ServiceInfoFragment"))
        check(app.runUntil { shows(text(R.string.discount_size)) && shows("15%") })
        print()
        clickIcon(fab = false)
        check(app.runUntil { "DealServicesFragment" in app.fragments() && !shows("Мужская стрижка") && shows("Маникюр классический") })
        clickBackIcon()
        check(app.runUntil { "DealServicesFragment" !in app.fragments() && shows(text(R.string.deal_edit)) })
        clickIcon(fab = false)
        val deal = deals.deals[1801]!!
        check(app.runUntil { deal.items.size == 2 })
        assertEquals(listOf(311 to 20, 313 to 20), deal.items.map { it.service to it.discount })
        print()
    }

    @Test
    fun aDealServicesDiscountIsPickedAndItsWorkerExcluded() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        app.clickText("Осенняя стрижка")
        check(app.runUntil { shows(text(R.string.deal_edit)) && dealScreen()?.deal?.name == "Осенняя стрижка" })
        app.clickText(text(R.string.services_for_discount))
        check(at("DealServicesFragment"))
        app.clickText("Мужская стрижка")
        check(at("ServiceInfoFragment"))
        // Its discount and the worker who gives it (Ольга, checked).
        fun worker() = allTexts().firstOrNull { it.startsWith("Ольга") }
        check(app.runUntil { shows("15%") && worker() != null })
        // The percent wheel (a dialog): turned to 25% at once (no fling), then its OK.
        ShadowChoreographer.setPaused(true)
        try {
            app.clickText("15%")
            check(app.runUntil(10) { windows().size > 1 && shows(text(R.string.text_description_percent)) })
            nodes(windows().first()).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                .config[SemanticsActions.ScrollToIndex].action!!.invoke(24)
            // The rows around 25% show: the wheel has moved and its choice follows.
            check(app.runUntil(10) { shows("24%") && shows("26%") })
            app.runUntil(1)
            clickAnywhere(text(R.string.ok))
            // Her price follows: 1000 less 25%.
            check(app.runUntil(10) { !shows(text(R.string.text_description_percent)) && shows("25%") && shows("750.0") })
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        // Ольга unchecked: she gives the service without the discount.
        app.clickText(worker()!!)
        app.runUntil(1)
        print()
        clickBackIcon()
        check(app.runUntil { "ServiceInfoFragment" !in app.fragments() && shows("25%") && shows(app.activity.getString(R.string.employee_counted, "0")) })
        print()
        clickBackIcon()
        check(app.runUntil { "DealServicesFragment" !in app.fragments() && shows(text(R.string.deal_edit)) })
        clickIcon(fab = false)
        val deal = deals.deals[1801]!!
        check(app.runUntil { deal.items.any { it.service == 312 && it.discount == 25 } })
        assertEquals(listOf(311 to 20, 312 to 25), deal.items.map { it.service to it.discount })
        assertEquals(mapOf(312 to listOf(202)), deal.excluded)
    }

    /** The deal's publication, past Continue, once the stub priced its first period. */
    private fun openPublicationOf1801() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        app.clickText("Осенняя стрижка")
        check(app.runUntil { shows(text(R.string.deal_edit)) && shows("Осенняя стрижка") })
        app.clickText(text(R.string.publish))
        check(at("PublicationFragment"))
        // The payment pane takes its period from the screen's first pricing, so Continue waits until the stub answered it.
        check(app.runUntil { deals.packets.values.any { it.deal == 1801 } && app.server.quietFor(300) })
        app.clickText(text(R.string.txt_continue))
    }

    @Test
    fun aDealsPublicationReachesThePaymentPage() {
        openPublicationOf1801()
        // The period from tomorrow to the deal's end, priced by the stub.
        check(app.runUntil {
            val days = deals.packets.values.lastOrNull { it.deal == 1801 }?.days
            days != null && shows(text(R.string.go_to_payment)) && shows(app.activity.getString(R.string.discount_range, days))
        })
        print()
        app.clickText(text(R.string.go_to_payment))
        check(at("PaymentFragment"))
        fun web(v: View): WebView? = v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        check(app.runUntil { web(app.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val url = shadowOf(web(app.activity.window.decorView)!!).lastLoadedUrl
        // The period that the stub priced for this deal.
        val packet = deals.packets[android.net.Uri.parse(url).getQueryParameter("extension")!!.toInt()]!!
        assertTrue(url, packet.deal == 1801 && "share=1801" in url)
        // The stub's page asks for the period's price and charges nothing: the deal stays unpublished.
        val page = URL(url).readText()
        println(page)
        assertTrue("Публикация акции «Осенняя стрижка» на ${packet.days} дн.: ${Math.round(packet.price)}" in page)
        assertEquals(null, deals.deals[1801]!!.publicStatus)
        // A link followed in the page, as the WebView hands it to the app: the payment site's own next
        // page gets the app's key, the bank's page it leads to gets none.
        val web = web(app.activity.window.decorView)!!
        fun follow(link: String): String? {
            web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(link)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
            assertEquals(link, shadowOf(web).lastLoadedUrl)
            return shadowOf(web).lastAdditionalHttpHeaders?.get("Authorization")
        }
        assertEquals(UserAgentInterceptor.key, follow("$url&step=2"))
        assertEquals(null, follow("https://bank.example/3ds?order=7"))
    }

    /**
     * A period that the stub refuses to price (it starts today) takes the old price and payment away;
     * a period it prices brings them back.
     */
    @Test
    fun aRefusedPublicationPeriodOffersNoPayment() {
        openPublicationOf1801()
        check(app.runUntil { shows(text(R.string.go_to_payment)) })
        // What the pane's date picker sends on confirm.
        val screen = app.shownFragments().filterIsInstance<PublicationFragment>().single()
        val today = java.time.LocalDate.now()
        screen.viewModel.sendIntent(PublicationIntent.OnPeriodChange(CustomPeriod(today.toString(), today.toString())))
        check(app.runUntil { !shows(text(R.string.go_to_payment)) && app.server.quietFor(300) })
        screen.viewModel.sendIntent(PublicationIntent.OnPeriodChange(CustomPeriod(today.plusDays(1).toString(), today.plusDays(3).toString())))
        check(app.runUntil { shows(text(R.string.go_to_payment)) && shows(app.activity.getString(R.string.discount_range, 3)) })
    }

    @Test
    fun aMailingsReceiverIsRemoved() {
        app.layOutCompose = true
        app.logIn()
        openMailing("Акция для своих")
        val receivers = mailings.receivers(app.server.store(), 101, 1, emptyList())
        app.activity.findViewById<View>(R.id.clReceiversTotal).performClick()
        check(at("ReceiversFragment"))
        check(app.runUntil { receivers.take(2).all { shows(it.fullName()) } })
        // The first row's delete (revealed by a swipe on a phone).
        val list = app.activity.findViewById<android.view.ViewGroup>(R.id.rvReceivers)
        list.getChildAt(0).findViewById<View>(R.id.clDelete).performClick()
        val mailing = mailings.mailings[1822]!!
        check(app.runUntil { mailing.removed == listOf(receivers[0].id) })
        // The list is read again from the stub, without the receiver.
        check(app.runUntil { !shows(receivers[0].fullName()) && shows(receivers[1].fullName()) })
        print()
    }

    @Test
    fun aMailingToAClientGroupIsSavedWithTheStubsCount() {
        app.layOutCompose = true
        app.logIn()
        openRow(R.string.mass_mailings)
        check(app.runUntil { shows("Новогодние скидки") })
        app.activity.findViewById<View>(R.id.fab_add_mailing).performClick()
        check(at("AddEditMailingFragment"))
        fun count() = app.activity.findViewById<android.widget.TextView>(R.id.tvReceiversTextCount)?.text?.toString()
        check(app.runUntil { shows("Чат") && count() == "4" })
        // The audience: the filter screen's client groups (the clients part's), the group "Постоянные".
        app.activity.findViewById<View>(R.id.clEmptyAudience).performClick()
        check(app.runUntil { "FilterFragment" in app.fragments() && shows("Группы клиентов") })
        app.clickText("Группы клиентов")
        check(app.runUntil { "FilterSelectorFragment" in app.fragments() && shows("Постоянные") })
        app.clickText("Постоянные")
        val toolbar = { (app.activity as BaseActivity).toolbar!!.menu }
        toolbar().performIdentifierAction(R.id.ready, 0)
        check(app.runUntil { "FilterFragment" in app.fragments() && "FilterSelectorFragment" !in app.fragments() })
        toolbar().performIdentifierAction(R.id.ready, 0)
        // The stub counts the group's clients that the chat reaches.
        val group = mailings.receivers(app.server.store(), 101, 1, listOf(1621))
        check(app.runUntil { "FilterFragment" !in app.fragments() && shows("Группы клиентов") && shows("Постоянные") && count() == "${group.size}" }) { "${app.fragments()} ${allTexts()}" }
        print()
        app.activity.findViewById<EditText>(R.id.etName).setText("Постоянным")
        app.activity.findViewById<EditText>(R.id.etMessage).setText("Скидка 5%")
        toolbar().performIdentifierAction(R.id.save, 0)
        check(app.runUntil { mailings.mailings.values.any { it.value == "Постоянным" } })
        val saved = mailings.mailings.values.first { it.value == "Постоянным" }
        assertTrue(saved.groups == listOf(1621) && saved.type == 1 && saved.text == "Скидка 5%")
        // The app takes the saved mailing as its new baseline (else Back asks to save the changes).
        fun walk(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        val editor = walk((app.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
            .filterIsInstance<ru.garnetix.beauty.business.feature_mass_mailing.addedit.AddEditMailingFragment>().single().viewModel
        check(app.runUntil { editor.initMailing == editor.mailing.toString() && "Постоянным" in editor.initMailing }) { "${editor.initMailing}\n${editor.mailing}" }
        // The list holds it; opened again, its group and count; its receivers are the group's.
        app.activity.onBackPressed()
        check(app.runUntil { "AddEditMailingFragment" !in app.fragments() && shows("Постоянным") })
        print()
        app.clickText("Постоянным")
        check(at("AddEditMailingFragment"))
        check(app.runUntil { app.activity.findViewById<EditText>(R.id.etName)?.text?.toString() == "Постоянным" && shows("Постоянные") && count() == "${group.size}" }) { "${allTexts()}" }
        app.activity.findViewById<View>(R.id.clReceiversTotal).performClick()
        check(at("ReceiversFragment"))
        check(app.runUntil { group.all { shows(it.fullName()) } })
        print()
    }

    @Test
    fun premiumPlacementReachesThePaymentPage() {
        app.logIn()
        openRow(R.string.promotion)
        app.clickText(text(R.string.more_premium_placement))
        check(at("PremiumFragment"))
        check(app.runUntil { app.activity.findViewById<View>(R.id.empty_layout)?.visibility == View.VISIBLE })
        // The company's online booking is not on: the app's own message, no payment page.
        app.activity.findViewById<View>(R.id.activate_button).performClick()
        fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        fun dialogTexts(): List<String> {
            val out = mutableListOf<String>()
            fun walk(v: View) {
                if (v is android.widget.TextView) out += v.text.toString()
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            dialog()?.window?.decorView?.let(::walk)
            return out
        }
        check(app.runUntil(10) { text(R.string.text_dialog_attention_online_booking) in dialogTexts() })
        app.clickInDialog(text(R.string.yes))
        check(app.runUntil { dialog() == null })
        assertFalse(app.activity is WebViewActivity)
        // With it on, the stub's placement (extension 11) goes to the payment page, which charges nothing.
        OnlineBookingEndpoints.data(app.server.store()).of(101).status = "active"
        app.activity.findViewById<View>(R.id.activate_button).performClick()
        fun loaded() = app.activity.findViewById<WebView?>(R.id.view_web)?.let { shadowOf(it).lastLoadedUrl }
        check(app.runUntil { app.activity is WebViewActivity && loaded() != null })
        val url = loaded()!!
        assertTrue(url, "company=101" in url && "extension=11" in url)
        val page = URL(url).readText()
        println(page)
        assertTrue(page, "Премиум-размещение на 30 дней: 990" in page)
        assertEquals(null, promotion.premium[101])
    }

    /** Waits (by the looper's clock, not running it as the app's screen) for what the app started for a result. */
    private fun startedForResult(match: (android.content.Intent) -> Boolean): org.robolectric.shadows.ShadowActivity.IntentForResult {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            val started = shadowOf(app.activity).nextStartedActivityForResult
            if (started != null && match(started.intent)) {
                while (shadowOf(app.activity).nextStartedActivity.let { it != null && it != started.intent }) Unit
                return started
            }
            Thread.sleep(20)
        }
        error("no screen started for a result")
    }

    /** Answers the system's picker with a picture, then runs the crop screen the app starts (the stand-in in stubs/). */
    private fun pickAndCrop() {
        val picker = startedForResult { it.component == null }
        val picture = java.io.File.createTempFile("deal", ".png")
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(app.activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(picture)))
        val crop = startedForResult { it.component?.className == com.yalantis.ucrop.UCropActivity::class.java.name }
        val cropScreen = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(app.activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
    }

    /** What the deal's screen holds. */
    private fun dealScreen(): ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState? {
        fun find(fm: androidx.fragment.app.FragmentManager): ru.garnetix.beauty.business.feature_deals.edit.DealEditFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? ru.garnetix.beauty.business.feature_deals.edit.DealEditFragment ?: find(it.childFragmentManager) }
        return find((app.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)?.viewModel?.state?.value
    }

    @Test
    fun aDealsIconAndGalleryImageArePicked() {
        app.layOutCompose = true
        app.logIn()
        openDeals()
        app.clickText("Осенняя стрижка")
        check(app.runUntil { shows(text(R.string.deal_edit)) && dealScreen()?.deal?.name == "Осенняя стрижка" })
        val files = app.server.store().files
        val before = files.size
        // Its icon: the photo requirements (a sheet, once) or at once the system's picker, then the crop screen.
        app.clickText(text(R.string.load_main_photo))
        app.runUntil(2)
        if (shows(text(R.string.choose_photo))) clickAnywhere(text(R.string.choose_photo))
        pickAndCrop()
        check(app.runUntil { files.size == before + 1 && dealScreen()?.deal?.iconId != 0L })
        val icon = dealScreen()!!.deal.iconId
        // A gallery image: the gallery row's add tile (in the row that scrolls sideways), then the same.
        fun inRow(n: SemanticsNode?): Boolean = n != null && (n.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null || inRow(n.parent))
        nodes(app.activity.window.decorView).first { it.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(it) && inRow(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        app.runUntil(2)
        if (shows(text(R.string.choose_photo))) clickAnywhere(text(R.string.choose_photo))
        pickAndCrop()
        check(app.runUntil { files.size == before + 2 && dealScreen()?.deal?.gallery?.size == 1 })
        print()
        clickIcon(fab = false)
        val deal = deals.deals[1801]!!
        check(app.runUntil { deal.gallery.size == 1 })
        assertEquals(icon, deal.iconId)
        assertTrue(deal.iconId in files && deal.gallery[0] in files && deal.gallery[0] != icon)
        check(app.runUntil { "DealEditFragment" !in app.fragments() && shows("Осенняя стрижка") })
    }
}
