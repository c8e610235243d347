package ru.garnetix.beauty.business

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.base.web.customtabs.WebViewActivity
import stubserver.LoginWaysEndpoints
import stubserver.NotificationEndpoints
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Notifications to clients (settings row "Notifications": dashboard, channels, history, the
 * settings of each kind; the messages to send by hand, from the main screen) and the owner's
 * alerts (row "Alerts"), from the start against the stub (NotificationEndpoints).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app = AppRun()
    private val data = NotificationEndpoints.data(app.server.store())


    @After
    fun stop() = app.stop()

    /** Every window's root (the activity, dialogs, popups, sheets), the last shown last. */
    private fun roots() = app.windows().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }

    /** The Compose roots of all windows, the last shown last. */
    private fun composeRoots(): List<RootForTest> {
        val out = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach(::walk)
        return out
    }

    /** The texts of all windows, from Views and Compose. */
    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach(::walk)
        return out
    }

    private fun shows(vararg text: String) = texts().let { all -> text.all { it in all } }

    private fun printScreen(title: String) {
        println("== $title ${app.activity.javaClass.simpleName} ${app.fragments()} ${dialogs().map { it.javaClass.simpleName }}")
        texts().forEach { println("   $it") }
    }

    /** Lets the looper and the app's background work run until [done], without following intents. */
    private fun until(seconds: Long = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (app.layOutCompose) app.layOutCompose()
            if (done()) return true
            Thread.sleep(20)
        }
        printScreen("timed out")
        return false
    }

    private fun fragments(): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(fm: androidx.fragment.app.FragmentManager): Unit = fm.fragments.forEach { out += it; walk(it.childFragmentManager) }
        walk((app.activity as FragmentActivity).supportFragmentManager)
        return out
    }

    private fun dialogs() = fragments().filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    private fun sheets() = dialogs().filter { it.javaClass.simpleName == "ManualBottomDialog" }

    /** The texts of the topmost sheet of messages to send. */
    private fun sheetTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        sheets().lastOrNull()?.dialog?.window?.decorView?.let(::walk)
        return out
    }

    /** The shown dialog of the class, waited for. */
    private fun dialog(name: String): View {
        check(until { dialogs().any { it.javaClass.simpleName == name } })
        return dialogs().last { it.javaClass.simpleName == name }.dialog!!.window!!.decorView
    }

    /** Clicks what shows [text] in the topmost window that has it (Compose or Views). */
    private fun click(text: String) {
        fun node(n: SemanticsNode): Boolean {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
                var c: SemanticsNode? = n
                while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
                c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
                return c != null
            }
            return n.children.any(::node)
        }
        fun walk(v: View): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is RootForTest && node(v.semanticsOwner.unmergedRootSemanticsNode)) return true
            if (v is TextView && v.text.toString() == text) {
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                if (c != null) return c.performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        repeat(20) {
            if (roots().reversed().any(::walk)) return
            app.scrollDown()
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        }
        printScreen("no \"$text\"")
        error("nothing clickable shows \"$text\"")
    }

    /** Types into the Compose text field that shows [hint] and presses its keyboard action. */
    private fun typeInField(hint: String, text: String) {
        fun field(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null && n.children.any { c -> hasText(c, hint) }) n
            else n.children.firstNotNullOfOrNull(::field)
        val node = composeRoots().firstNotNullOf { field(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        node.config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    private fun hasText(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it, text) }

    private fun back() {
        app.activity.onBackPressed()
        until(2) { false }
    }

    /** The settings menu's row, once the menu has drawn it. */
    private fun openRow(title: String) {
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        check(until { "SettingsFragment" in app.fragments() })
        // The menu's rows may arrive after its first layout: laid out as a frame would.
        repeat(3) {
            app.layOutCompose()
            if (runCatching { app.clickText(title) }.isSuccess) return
            until(2) { false }
        }
        app.layOutCompose()
        app.clickText(title)
    }

    /** Switches the Compose switch that stands beside [text]. */
    private fun switchBeside(text: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true })
                n.children.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
                    ?: n.children.firstNotNullOfOrNull(::find)
            else n.children.firstNotNullOfOrNull(::find)
        val node = composeRoots().reversed().firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun openDashboard() {
        openRow(app.activity.getString(R.string.notifications))
        check(until { shows(app.activity.getString(R.string.notification_by_status)) })
    }

    @Test
    fun theDashboardShowsTheWeeksStatisticsByStatusAndByKind() {
        app.logIn()
        openDashboard()
        // The stub holds five messages of today: 3 sent, 1 waiting, 1 not sent.
        check(until { "60%" in texts() })
        printScreen("dashboard")
        val texts = texts()
        val sent = texts.indexOf(app.activity.getString(R.string.notification_sent))
        assertEquals(listOf("3", "60%"), texts.subList(sent + 1, sent + 3))
        val waiting = texts.indexOf(app.activity.getString(R.string.notification_waiting_to_be_sent))
        assertEquals(listOf("1", "20%"), texts.subList(waiting + 1, waiting + 3))
        // By kind: the reminders (one sent, one not sent) and the kinds with one message each.
        val reminders = texts.indexOf("Напоминание о визите")
        assertEquals(listOf("2", "1", "0", "1"), texts.subList(reminders + 1, reminders + 5))
        assertTrue(shows("Запись на визит", "Отмена визита", "День рождения"))
        // 3 of the 4 channels are on; 2 of the 8 kinds are set up (reminders before the visit).
        assertTrue(shows("3/4", "2/8"))
    }

    @Test
    fun theChannelsShowTheSmsBalanceAndAChannelsSettingsOpenOutside() {
        app.logIn()
        openDashboard()
        click(app.activity.getString(R.string.set_up_sending_channels))
        check(until { "ChannelFragment" in app.fragments() && shows("WhatsApp") })
        printScreen("channels")
        // The SMS channel's balance is the company's (150.0), in its currency.
        assertTrue(texts().any { it.startsWith("150.0") })
        assertTrue(shows("SMS", "WhatsApp", "Telegram", "Push-уведомления"))
        // No browser with custom tabs here: the app's own web view opens the channel's settings.
        click("WhatsApp")
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val url = intent.extras!!.keySet().firstNotNullOf { intent.extras!!.getString(it) }
        assertTrue(url, url.startsWith("https://salon.example/ru/link/notifications?") && "company=101" in url)
    }

    @Test
    fun aMessageDueIsSentByHandThroughAMessengerAndConfirmed() {
        data.later(150)
        // WhatsApp is on the phone (another app: its screen is not run here).
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(app.activity.packageManager).apply {
            addActivityIfNotPresent(whatsapp)
            addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        app.logIn()
        var sheet = dialog("ManualBottomDialog")
        printScreen("manual sending")
        assertTrue(shows(app.activity.getString(R.string.ready_for_sending, "3"), "Ирина Морозова", "79162223344"))
        click("WhatsApp")
        // The hint, once: "don't show again" is kept by the stub.
        val hint = dialog("ManualHintDialog")
        hint.findViewById<android.widget.CheckBox>(R.id.cbHint).isChecked = true
        hint.findViewById<View>(R.id.btnNext).performClick()
        check(until { shadowOf(app.activity).peekNextStartedActivity() != null })
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals("com.whatsapp", intent.`package`)
        assertEquals("79162223344", intent.data!!.getQueryParameter("phone"))
        assertEquals("Ирина, напоминаем о визите завтра в 11:00. Салон Анны", intent.data!!.getQueryParameter("text"))
        assertFalse(data.channels.first { it.name == "whatsapp" }.showHint)
        // Back from WhatsApp: was it sent? Yes.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, app.activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, app.activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "resume"))
        val confirm = dialog("ManualConfirmDialog")
        until(1) { false }
        printScreen("confirm")
        confirm.findViewById<View>(R.id.btnYes).performClick()
        check(until { shows(app.activity.getString(R.string.ready_for_sending, "2")) })
        val sentOne = data.manual.first { it.client == "Ирина Морозова" }
        assertEquals("sent", sentOne.done)
        assertEquals(302, sentOne.sentChannel)
        assertTrue(data.messages.any { it.manualId == sentOne.id && it.status == "sended" && it.channel == "whatsapp" })
        sheet = dialog("ManualBottomDialog")
        assertTrue(shows("Наталья Волкова"))
    }

    @Test
    fun messagesDueAreDelayedOrNotSentAndTheSheetClosed() {
        data.later(150)
        app.logIn()
        var sheet = dialog("ManualBottomDialog")
        // Delay the first one by an hour: it waits again on the server.
        sheet.findViewById<View>(R.id.btnDelay).performClick()
        dialog("NotificationDelayDialog").findViewById<View>(R.id.btnSms).performClick()
        dialog("NotificationTimeDialog")
        printScreen("delay")
        click("1 " + app.activity.getString(R.string.shortHour))
        check(until { shows(app.activity.getString(R.string.ready_for_sending, "2")) })
        val delayed = data.manual.first { it.client == "Ирина Морозова" }
        assertEquals(150L + 60, delayed.readyAt)
        assertEquals(null, delayed.done)
        // Don't send the next one.
        sheet = dialog("ManualBottomDialog")
        assertTrue(shows("Наталья Волкова"))
        sheet.findViewById<View>(R.id.btnCancel).performClick()
        dialog("NotificationCancelDialog").findViewById<View>(R.id.btnSms).performClick()
        check(until { data.manual.first { it.client == "Наталья Волкова" }.done == "cancelled" })
        check(until { sheetTexts().let { "Наталья Волкова" !in it && "Дарья Лебедева" in it } })
        // The start asked for the queue twice (the start's check and the project's): one sheet shows.
        assertEquals(1, sheets().size)
        // Close (CloseDialog, don't send): the sheet closes; the rest still wait on the server.
        dialog("ManualBottomDialog").findViewById<View>(R.id.btnClose).performClick()
        printScreen("close")
        dialog("CloseDialog").findViewById<View>(R.id.btnCancel).performClick()
        check(until { sheets().isEmpty() })
        // The dashboard's sheet lists what is due now: the last one (the delayed one comes later).
        assertEquals(listOf("Дарья Лебедева"), data.ready(101).map { it.client })
        openDashboard()
        check(until { shows(app.activity.getString(R.string.notification_sending)) })
        check(until { shows(app.activity.getString(R.string.ready_for_sending, "1")) })
    }

    @Test
    fun theBirthdayGreetingIsSwitchedOnAndSaved() {
        app.logIn()
        openDashboard()
        click(app.activity.getString(R.string.sms_settings))
        check(until { "SmsSettingsFragment" in app.fragments() && shows("День рождения") })
        // The row opens its screen once the kinds are loaded.
        repeat(3) {
            if ("BirthdayNotificationFragment" !in app.fragments()) click("День рождения")
            until(3) { "BirthdayNotificationFragment" in app.fragments() }
        }
        check("BirthdayNotificationFragment" in app.fragments())
        printScreen("birthday")
        // Both cards, the greeting's and the bonus's, show their rows.
        check(until { texts().count { it == app.activity.getString(R.string.send_date) } == 2 })
        switchBeside("День рождения")
        until(2) { false }
        printScreen("birthday on")
        back()
        printScreen("settings")
        val texts = texts()
        assertEquals(app.activity.getString(R.string.title_turn_on), texts[texts.lastIndexOf("День рождения") + 1])
        click(app.activity.getString(R.string.save))
        check(until { data.settings(101).getAsJsonObject("birthday_greetings").get("status").asBoolean })
    }

    /** The settings' row of the kind, opened once the kinds are loaded; waits for [screen]. */
    private fun openKind(name: String, screen: String) {
        repeat(3) {
            if (screen !in app.fragments()) click(name)
            until(3) { screen in app.fragments() }
        }
        check(screen in app.fragments())
    }

    /** What the settings' list shows beside the kind (on or off). */
    private fun stateOf(name: String) = texts().let { it[it.lastIndexOf(name) + 1] }

    @Test
    fun eachKindsScreenHandsItsSwitchBackAndSaveSavesThemAll() {
        app.logIn()
        openDashboard()
        click(app.activity.getString(R.string.sms_settings))
        check(until { "SmsSettingsFragment" in app.fragments() && shows("Отмена визита") })
        val on = app.activity.getString(R.string.title_turn_on)
        val off = app.activity.getString(R.string.title_turn_off)
        // Each row shows its state once the settings are loaded (after the kinds).
        check(until { stateOf("Отмена визита") == off && stateOf("Перенос визита") == on })
        // The cancellation's message switched on, the rescheduling's off, each on its own screen.
        openKind("Отмена визита", "CancelVisitSettingsFragment")
        // Once the screen shows the settings it was handed (the kind's description with them).
        check(until { shows("Сообщение об отмене записи") })
        app.activity.findViewById<android.widget.CompoundButton>(R.id.cancel_switch).isChecked = true
        // The screen's model takes the switch on the main looper (posted), before the user's Back.
        shadowOf(Looper.getMainLooper()).idle()
        back()
        check(until { "SmsSettingsFragment" in app.fragments() && stateOf("Отмена визита") == on })
        openKind("Перенос визита", "RescheduleVisitFragment")
        val reschedule = app.activity.findViewById<android.widget.CompoundButton>(R.id.reschedule_switch)
        check(until { reschedule.isChecked })
        reschedule.isChecked = false
        shadowOf(Looper.getMainLooper()).idle()
        back()
        check(until { "SmsSettingsFragment" in app.fragments() && stateOf("Перенос визита") == off })
        printScreen("settings")
        // Nothing is sent until Save; then both at once.
        val owner = { data.settings(101).getAsJsonObject("owner_record") }
        assertEquals(listOf(false, true), listOf(owner().get("client_notify_delete").asBoolean, owner().get("client_notify_update").asBoolean))
        click(app.activity.getString(R.string.save))
        check(until { owner().get("client_notify_delete").asBoolean && !owner().get("client_notify_update").asBoolean })
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun theOwnersAlertsAreSavedAndTheirEmailChanged() {
        // A freelancer's company: the alerts by SMS and e-mail as well as push.
        app.logIn("9003334455", "solo1234")
        openRow(app.activity.getString(R.string.alerts))
        check(until { "NotificationFragment" in app.fragments() && shows("Push", "sveta@salon.example") })
        printScreen("alerts")
        val alerts = data.alerts(5)
        // A cancelled record's push is switched on, then saved from the toolbar.
        click(app.activity.getString(R.string.cancel_record))
        // The toolbar's Save (the screen handles the toolbar's menu clicks).
        (fragments().first { it.javaClass.simpleName == "NotificationFragment" } as Toolbar.OnMenuItemClickListener)
            .onMenuItemClick(RoboMenuItem(R.id.save))
        check(until { alerts.getAsJsonObject("push").getAsJsonArray("notifications")[2].asJsonObject.get("enabled").asBoolean })
        // A wrong e-mail is refused by the dialog (nothing saved), a right one is saved.
        app.activity.findViewById<View>(R.id.email_button).performClick()
        val email = dialog("ConfirmEmailDialog")
        email.findViewById<TextInputLayout>(R.id.email_field).editText!!.setText("sveta@")
        email.findViewById<View>(R.id.ok_button).performClick()
        assertEquals(app.activity.getString(R.string.error_incorrect_email_input), email.findViewById<TextInputLayout>(R.id.email_field).error)
        assertEquals("sveta@salon.example", alerts.getAsJsonObject("email").get("value").asString)
        email.findViewById<TextInputLayout>(R.id.email_field).editText!!.setText("orlova@salon.example")
        email.findViewById<View>(R.id.ok_button).performClick()
        check(until { alerts.getAsJsonObject("email").get("value").asString == "orlova@salon.example" })
        printScreen("alerts after")
    }

    /**
     * The alerts' number changed: the dialog, the SMS prompt, the confirmation page (Robolectric's
     * WebView loads nothing: the test loads it, and the stub sends the code by SMS), then the page's
     * form sends the SMS's code (or another, not [right]) as key_token, which the app's WebViewClient takes.
     */
    private fun confirmAlertsPhone(number: String, right: Boolean) {
        val root = app.activity.window.decorView
        fun find(v: View): View? = if (v.id == R.id.phone_button && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        val dialog = dialog("ConfirmPhoneDialog")
        // Typed digit by digit, as the field's mask is filled in as one types.
        dialog.findViewById<View>(R.id.phone_field).findViewById<EditText>(R.id.login).apply { setText(""); number.forEach { append(it.toString()) } }
        dialog.findViewById<View>(R.id.ok_button).performClick()
        dialog("SmsAcceptDialog").findViewById<View>(R.id.install_button).performClick()
        check(until { "ConfirmPhoneFragment" in app.fragments() })
        val web = app.activity.findViewById<WebView>(R.id.view_web)
        println(URL(shadowOf(web).lastLoadedUrl).readText())
        val code = LoginWaysEndpoints.phoneCodes(app.server.store()).lastCode("7$number")!!
        val key = if (right) code else if (code == "0000") "1111" else "0000"
        val url = Uri.parse(shadowOf(web).lastLoadedUrl).buildUpon().appendQueryParameter("key_token", key).build()
        web.webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = url
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        check(until { "NotificationFragment" in app.fragments() && "ConfirmPhoneFragment" !in app.fragments() })
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun theAlertsPhoneIsConfirmedByItsSmsCode() {
        app.logIn("9003334455", "solo1234")
        openRow(app.activity.getString(R.string.alerts))
        check(until { "NotificationFragment" in app.fragments() && shows("+7 900 333-44-55") })
        val sms = data.alerts(5).getAsJsonObject("sms")
        // A wrong code: the server's error, the number stays.
        confirmAlertsPhone("9003334466", right = false)
        check(until { ShadowToast.getTextOfLatestToast() != null })
        printScreen("wrong code")
        assertEquals("Неверный код подтверждения", ShadowToast.getTextOfLatestToast())
        assertEquals("79003334455", sms.get("value").asString)
        // The code of the SMS: the new number is saved, confirmed, and shown.
        confirmAlertsPhone("9003334466", right = true)
        // The stub writes the number, then its mark: wait for both.
        check(until { sms.get("value").asString == "79003334466" && sms.get("confirmed").asBoolean })
        check(until { shows("+7 900 333-44-66") })
        printScreen("alerts phone")
    }
    /** The close mark of the banner that shows [title] (a clickable without text beside it). */
    private fun closeBanner(title: String) {
        fun textless(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text) == null && n.children.all(::textless)
        fun marks(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsActions.OnClick) != null && textless(n)) listOf(n) else emptyList()) + n.children.flatMap(::marks)
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull(::find) ?: n.takeIf { hasText(it, title) && marks(it).isNotEmpty() }
        val banner = composeRoots().firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        marks(banner).first().config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theDashboardsBannersShowOneByOneAndOpenTheirScreens() {
        app.logIn()
        openDashboard()
        app.layOutCompose = true
        // The stub's two banners: the first page shows, its button opens the channels.
        check(until { shows("Подключите мессенджеры", "Отправляйте уведомления в WhatsApp и Telegram", "Подключить") })
        printScreen("banners")
        click("Подключить")
        check(until { "ChannelFragment" in app.fragments() })
        back()
        check(until { "NotificationDashBoardFragment" in app.fragments() && shows("Подключите мессенджеры") })
        // Closed, it gives way to the next one, whose button opens the settings of each kind.
        closeBanner("Подключите мессенджеры")
        check(until { shows("Настройте уведомления", "Настроить") && !shows("Подключите мессенджеры") })
        click("Настроить")
        check(until { "SmsSettingsFragment" in app.fragments() })
    }

    @Test
    fun theSheetShowsEachMessageDue() {
        app.layOutCompose = true
        data.later(150)
        app.logIn()
        dialog("ManualBottomDialog")
        check(until { sheetTexts().containsAll(listOf("Ирина Морозова", "Наталья Волкова", "Дарья Лебедева")) })
        printScreen("sheet")
        // Each message due: its client, phone, kind and text, in the order they fell due.
        val texts = sheetTexts()
        for (m in data.ready(101)) {
            val at = texts.indexOf(m.client)
            assertTrue(m.client, at >= 0 && texts.subList(at, at + 6).containsAll(listOf(m.phone, m.text)))
        }
        assertEquals(data.ready(101).map { it.client }, texts.filter { t -> data.ready(101).any { it.client == t } })
        assertTrue(texts.containsAll(listOf("Напоминание о визите", "Приглашение после отмены", "День рождения")))
    }

    /** The names of the clients that the history's rows show, top down. */
    private fun historyNames() = texts().filter { it in listOf("Елена Соколова", "Ирина Морозова", "Наталья Волкова", "Дарья Лебедева") }

    /**
     * While a Compose popup (a chip's menu) shows, it asks for a frame after every frame to follow its
     * anchor, so the looper never idles for a time: its tasks are run one by one until [done].
     */
    private fun stepUntil(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        var n = 0
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            if (++n % 10 == 0) app.layOutCompose()
            if (done()) return true
        }
        printScreen("timed out")
        return false
    }

    /** Closes the chip's menu (a popup window over the screen) by a touch outside it. */
    private fun closeMenu(menu: View) {
        val outside = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, -10f, -10f, 0)
        menu.onTouchEvent(outside)
        outside.recycle()
        check(stepUntil { !menu.isAttachedToWindow })
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun theHistoryListsTheSentMessagesAndAKindsChipNarrowsThem() {
        app.logIn()
        openDashboard()
        app.layOutCompose = true
        // The sent ones: the history opens with its status chip on "sent", newest first.
        click(app.activity.getString(R.string.notification_sent))
        check(until { "HistoryFragment" in app.fragments() && historyNames().size == 3 })
        printScreen("history")
        assertEquals(listOf("Елена Соколова", "Ирина Морозова", "Дарья Лебедева"), historyNames())
        assertTrue(shows("Напоминание о визите", "Запись на визит", "День рождения"))
        // The kinds' chip: the reminders picked in its menu; the list reloads as the menu closes.
        val screen = roots().last()
        click(app.activity.getString(R.string.notification_all_type))
        check(stepUntil { roots().last() !== screen && shows("Отмена визита") })
        val menu = roots().last()
        click("Напоминание о визите")
        repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
        closeMenu(menu)
        check(until { historyNames() == listOf("Елена Соколова") })
        printScreen("history of sent reminders")
        // The chips show the kind and the status chosen.
        val texts = texts()
        assertEquals(listOf("Напоминание о визите", "Отправлено"), texts.subList(texts.indexOf("Отправлено") - 1, texts.indexOf("Отправлено") + 1))
        assertFalse(shows("Запись на визит"))
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun anEmptySearchsCardResetsTheSearch() {
        app.logIn()
        openDashboard()
        app.layOutCompose = true
        click(app.activity.getString(R.string.notification_sent))
        check(until { "HistoryFragment" in app.fragments() && historyNames().size == 3 })
        // A search that finds no one: the empty view's card, labelled, clears it and the list comes back.
        typeInField(app.activity.getString(R.string.search_hint_notifications), "Никто")
        val reset = app.activity.getString(R.string.reset_filter)
        check(until { historyNames().isEmpty() && shows(reset) })
        printScreen("empty search")
        click(reset)
        check(until { historyNames().isNotEmpty() })
    }
}
