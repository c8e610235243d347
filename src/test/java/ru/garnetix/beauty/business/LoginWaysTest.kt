/*
 * Drives the login activity under Robolectric through its ways in other than the password screen,
 * against a stub server held by AppRun, checking both the screen reached and the stub's store
 * afterward. JUnit makes a new instance for every test, so each test gets its own AppRun, and
 * stop() ends it afterward. The SMS helpers are called in a fixed order. enterPhone reaches the
 * phone screen and submits the number. acceptSmsAndOpenThePage accepts the prompt and fetches the
 * confirmation page itself, so the stub issues a code. typeCodeInThePage hands that code to the
 * app's WebViewClient as an intercepted request. app.runUntil waits for an expected change, and
 * waitAbout is used where nothing is to change.
 */
package ru.garnetix.beauty.business

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.base.WrapContentViewPager
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import stubserver.LoginWaysEndpoints

/** The login screen's other ways in (registration, forgotten password, single sign-on, social, Telegram, presentation). */
@RunWith(RobolectricTestRunner::class)
class LoginWaysTest {

    private val app = AppRun()
    /**
     * A getter, not a stored value: each use asks app.server for its store anew.
     */
    private val store get() = app.server.store()

    @After
    fun stop() = app.stop()

    /**
     * Searches the current activity's own view tree only; views of dialog windows are reached
     * through dialog() instead.
     */
    private fun <T : View> view(id: Int): T = app.activity.findViewById(id)

    /**
     * The newest dialog Robolectric has recorded, or null if there is none; it may already be
     * dismissed, which is why callers check isShowing.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * Text of the newest toast, or null if no toast has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Lets the looper and the background work run for a while, when nothing is to change. */
    private fun waitAbout(seconds: Long) {
        // The limit is wall-clock time. Each round moves the main looper's clock 100 ms and then
        // sleeps 20 ms, so one second of waiting can move the looper clock several seconds ahead,
        // while background threads get real time to answer.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    /** From the welcome screen: the phone screen, the phone typed, Continue. */
    private fun enterPhone(phone: String) {
        // A first start opens the presentation before the welcome screen (see the last test), so
        // it is skipped before btnPhone can be found.
        app.skipPresentation()
        view<View>(R.id.btnPhone).performClick()
        // check rather than assert: a setup step that fails throws IllegalStateException before
        // any assertion of the test runs.
        check(app.runUntil { "AuthorizationFragment" in app.fragments() })
        // The phone field is an included layout, so its EditText is found inside it. The number
        // goes in without the leading 7 that the later store lookups use, e.g. 9001112233 is typed
        // and 79001112233 is looked up.
        view<View>(R.id.phone_input).findViewById<EditText>(R.id.login).setText(phone)
        view<View>(R.id.tvContinue).performClick()
    }

    /**
     * Accepts the SMS prompt; the confirmation page opens. Robolectric's WebView loads nothing, so
     * the test loads the page as the WebView would (the stub sends the code by SMS). Returns the code.
     */
    private fun acceptSmsAndOpenThePage(number: String): String {
        // The prompt's accept button has the id install_button.
        check(app.runUntil(5) { dialog()?.isShowing == true })
        dialog().findViewById<View>(R.id.install_button).performClick()
        check(app.runUntil { "ConfirmPhoneFragment" in app.fragments() })
        // readText makes a real HTTP GET to the stub on the test thread. The body is only printed
        // for the log, but without this request the stub would issue no code.
        println(URL(shadowOf(view<WebView>(R.id.view_web)).lastLoadedUrl).readText())
        // lastCode takes the full number with the 7; !! fails the test at once if the stub issued
        // no code.
        return LoginWaysEndpoints.phoneCodes(store).lastCode(number)!!
    }

    /** The page's form sends the typed code as key_token; the app's WebViewClient sees that request. */
    private fun typeCodeInThePage(code: String) {
        val web = view<WebView>(R.id.view_web)
        // The page's own URL with key_token=<code> appended, so the parameters of the loaded page
        // are kept.
        val url = Uri.parse(shadowOf(web).lastLoadedUrl).buildUpon().appendQueryParameter("key_token", code).build()
        // Only shouldInterceptRequest is called and its result is dropped: the app reacts to the
        // request itself, not to what is returned.
        web.webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = url
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun registerANewPhoneAfterAWrongSmsCode() {
        enterPhone("9001112233")
        assertTrue(app.runUntil { "RegistrationFragment" in app.fragments() })
        view<EditText>(R.id.tvName).setText("Вера Новикова")
        view<EditText>(R.id.etPassword).setText("vera1234")
        view<EditText>(R.id.email).setText("vera@salon.example")
        // The system's country (Robolectric's US) is one where the user confirms not being a child.
        view<CheckBox>(R.id.cbChild).isChecked = true
        app.printScreen()
        view<View>(R.id.registration_button).performClick()
        // From here on the store is keyed by the full number, 79001112233.
        val code = acceptSmsAndOpenThePage("79001112233")

        // Always a wrong code: 1111 when the real one is 0000, otherwise 0000.
        typeCodeInThePage(if (code == "0000") "1111" else "0000")
        assertTrue(app.runUntil { toast() != null })
        // A wrong code leaves the confirmation screen in place and creates no user.
        assertEquals("Неверный код подтверждения", toast())
        assertTrue("ConfirmPhoneFragment" in app.fragments())
        assertNull(store.userByPhone("79001112233"))

        typeCodeInThePage(code)
        // A new owner has no company yet: the app leads to creating one.
        assertTrue(app.runUntil { app.activity is MainActivity && "CreateProjectContainer" in app.fragments() })
        val user = store.userByPhone("79001112233")!!
        assertEquals(listOf("Вера Новикова", "vera1234", "vera@salon.example"), listOf(user.name, user.password, user.email))
        // The user saved as logged in is the one the stub created.
        assertEquals(user.id, Preferences.getInstance().getUser()?.id)
    }

    @Test
    fun forgottenPasswordIsReplacedAfterTheSmsCode() {
        enterPhone("9001234567")
        // A number that is already known leads to the password screen rather than to registration.
        assertTrue(app.runUntil { "EnterPasswordFragment" in app.fragments() })
        view<View>(R.id.remind_password).performClick()
        // The same SMS path as registration, but the right code is typed at once.
        typeCodeInThePage(acceptSmsAndOpenThePage("79001234567"))
        // Also waits for the confirmation screen to be gone, so the password fields found next
        // belong to CreatePasswordFragment.
        assertTrue(app.runUntil { "CreatePasswordFragment" in app.fragments() && "ConfirmPhoneFragment" !in app.fragments() })
        app.printScreen()
        view<TextInputLayout>(R.id.new_password_field).editText!!.setText("salon456")
        view<TextInputLayout>(R.id.confirm_password_field).editText!!.setText("salon456")
        view<View>(R.id.save_button).performClick()
        assertTrue(app.runUntil { app.activity is MainActivity && "NavigationFragment" in app.fragments() })
        assertEquals(app.activity.getString(R.string.successful_password), toast())
        // The store keeps users by id; user 1 now holds the new password.
        assertEquals("salon456", store.users[1]!!.password)

        // Logs in through the repository, without the UI, to see the server's answer. runBlocking
        // is used because apiLogin is a suspend call.
        fun logIn(password: String) = runBlocking { Repository.getInstance().apiLogin(LoginRequest("79001234567", password)) }
        assertTrue(logIn("salon456").isSuccess)
        // createError maps the failed result to an error with a code; the old password gives
        // WRONG_PASSWORD.
        assertEquals("WRONG_PASSWORD", RestErrorFactory.createError(logIn("salon123").exceptionOrNull()!!, false).code)
    }

    /** The company's other app on the device, logged in: its provider of the logged-in user. */
    class OtherAppUserProvider : ContentProvider() {
        /**
         * The one row that every query returns, set after the provider is built. Its values go to
         * the eight columns in order; addRow throws if the count differs, as it does for the empty
         * default.
         */
        var user: Array<Any?> = emptyArray()
        override fun onCreate() = true
        /**
         * Ignores projection, selection and sort order.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("id", "name", "number", "token", "email", "icon", "code", "fileServer")).apply { addRow(user) }
        /**
         * Read-only: the write methods change nothing and report no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun singleSignOnLogsInWithTheOtherAppsUser() {
        // The other app logged in the owner with the same auth server.
        val token = synchronized(store) { store.openSession(store.users[1]) }
        // The provider registers under the authority the app reads from its own string resource.
        val authority = app.activity.getString(R.string.online_user_provider)
        // Registered before skipPresentation, so the provider already answers when the welcome
        // screen asks for a logged-in user.
        Robolectric.buildContentProvider(OtherAppUserProvider::class.java)
            .create(ProviderInfo().apply { this.authority = authority; exported = true }).get()
            .user = arrayOf(1, "Анна Смирнова", "79001234567", token, """{"value":"anna@salon.example","confirmed":1}""",
                """{"id":0,"link":""}""", null, "https://f2.salon.example/")
        app.skipPresentation()
        assertTrue(app.runUntil { "SingleSignOnBottomSheet" in app.fragments() })
        assertEquals("Анна Смирнова", dialog().findViewById<TextView>(R.id.user_name).text.toString())
        // The stored 79001234567 is shown formatted as +7 900 123-45-67.
        assertEquals("+7 900 123-45-67", dialog().findViewById<TextView>(R.id.user_phone).text.toString())
        dialog().findViewById<View>(R.id.user_card_container).performClick()
        assertTrue(app.runUntil { app.activity is MainActivity && "NavigationFragment" in app.fragments() })
        // The app keeps the token from the provider rather than opening a session of its own.
        assertEquals(token, Preferences.getInstance().token)
    }

    private fun setSocialTypes(vararg types: String) {
        // Replaces the auth types that the stub returns, with phone on and email off. For example,
        // ("google", "vk") gives social: ["google", "vk"], and no argument gives an empty list.
        store.authTypes = JsonParser.parseString("""{"phone": 1, "email": 0, "social": [${types.joinToString { "\"$it\"" }}]}""").asJsonObject
    }

    /**
     * One boolean for each id, in order; INVISIBLE and GONE both count as false.
     */
    private fun visible(vararg ids: Int) = ids.map { view<View>(it).visibility == View.VISIBLE }

    @Test
    fun aFailedOrCancelledSocialSignInStaysOnTheWelcomeScreen() {
        setSocialTypes("google", "vk", "yandex")
        app.skipPresentation()
        // runUntil is needed because the buttons change only once the auth types come back from
        // the server.
        assertTrue(app.runUntil { visible(R.id.btnGoogle, R.id.btnVk, R.id.btnYandex, R.id.tv_divider) == listOf(true, true, true, true) })

        app.printScreen()
        // Google's sign-in screen (not rebuilt here) answers cancelled.
        view<View>(R.id.btnGoogle).performClick()
        // Takes the intent the click started, so it can be answered as an activity result.
        val signIn = shadowOf(app.activity).nextStartedActivity
        // The result is delivered for that intent with no data.
        shadowOf(app.activity).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        // The Yandex stand-in fails at once.
        view<View>(R.id.btnYandex).performClick()
        // Nothing is to change, so a fixed wait is used; only the welcome screen remains
        // afterward.
        waitAbout(1)
        assertEquals(listOf("WelcomeFragment"), app.fragments())

        // VK opens its page; the user goes back without signing in.
        view<View>(R.id.btnVk).performClick()
        assertTrue(app.runUntil { "WebFragment" in app.fragments() })
        // Robolectric's WebView only records the URL; the page is never fetched.
        assertTrue(shadowOf(view<WebView>(R.id.view_web)).lastLoadedUrl.startsWith("https://id.vk.com/auth?"))
        (app.activity as LoginActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(app.runUntil { app.fragments() == listOf("WelcomeFragment") })
        assertTrue(app.activity is LoginActivity)
        // Neither of the three attempts left a logged-in user.
        assertFalse(Preferences.getInstance().isUserAuthenticated())
    }

    @Test
    fun socialButtonsShowOnlyForTheServersTypes() {
        setSocialTypes("yandex")
        app.skipPresentation()
        // With yandex alone, its button, the social title and the divider show; the phone button
        // shows in both cases.
        assertTrue(app.runUntil { visible(R.id.btnGoogle, R.id.btnVk, R.id.btnYandex, R.id.tv_social_title, R.id.tv_divider, R.id.btnPhone) == listOf(false, false, true, true, true, true) })

        setSocialTypes()
        // Restarts, so the welcome screen is built from the new, empty list.
        app.restart()
        assertTrue(app.runUntil { "WelcomeFragment" in app.fragments() && visible(R.id.btnGoogle, R.id.btnVk, R.id.btnYandex, R.id.tv_social_title, R.id.tv_divider, R.id.btnPhone) == listOf(false, false, false, false, false, true) })
    }

    /** The Compose nodes of the shown dialog (a bottom sheet). */
    private fun dialogNodes() = app.nodes(dialog().window!!.decorView)

    /**
     * Each node's Text property is a list; nodes with no text add nothing.
     */
    private fun dialogTexts() = dialogNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun clickInDialog(text: String) {
        // first throws NoSuchElementException if no node shows the text.
        var n: SemanticsNode? = dialogNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The node with the text need not be clickable itself, so the walk goes up the parents to
        // the nearest one with an OnClick action.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        // !! fails if no ancestor has a click action.
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun telegramSheetWaitsForTheBotAndLogsIn() {
        app.skipPresentation()
        view<View>(R.id.btnTelegram).performClick()
        // Waits for both the sheet and its first step's text, since the Compose content is built
        // after the fragment is added.
        assertTrue(app.runUntil { "TelegramSheet" in app.fragments() && app.activity.getString(R.string.tg_first_step_title) in dialogTexts() })
        println(dialogTexts())
        // Opens Telegram (another app); the sheet keeps asking the server until the bot has the phone.
        clickInDialog(app.activity.getString(R.string.tg_first_step_button_text))
        // Several seconds pass with no contact from the bot, and the sheet must still be on its
        // first step.
        waitAbout(4)
        assertTrue(app.activity.getString(R.string.tg_first_step_title) in dialogTexts())
        val tg = LoginWaysEndpoints.telegram(store)
        // single() requires exactly one open Telegram session, the one the sheet created;
        // shareContact gives that session the phone.
        synchronized(store) { tg.shareContact(tg.sessions.keys.single(), "79001234567", "Anna", 5550001) }
        assertTrue(app.runUntil { app.activity.getString(R.string.you_sign_in_account) in dialogTexts() })
        println(dialogTexts())
        clickInDialog(app.activity.getString(R.string.confirm))
        assertTrue(app.runUntil { app.activity is MainActivity && "NavigationFragment" in app.fragments() })
        // The shared phone belongs to user 1, so that user is logged in.
        assertEquals(1, Preferences.getInstance().getUser()?.id)
        // The session is gone once the login has used it.
        assertTrue(tg.sessions.isEmpty())
    }

    @Test
    fun presentationSwipedToTheEndLeadsToTheWelcomeScreen() {
        // No skipPresentation here: a fresh start shows the presentation.
        assertTrue(app.runUntil { "PresentationFragment" in app.fragments() })
        // The custom pager wraps a ViewPager2, and the fake drags act on that inner pager.
        val pager = view<WrapContentViewPager>(R.id.presentation_pager).viewPager2!!
        val next = view<TextView>(R.id.startButton)
        repeat(3) {
            // Each drag goes left by 60 % of the pager's width, enough to settle on the next page,
            // so three drags move from page 0 to page 3.
            pager.beginFakeDrag(); pager.fakeDragBy(-pager.width * 0.6f); pager.endFakeDrag()
            waitAbout(1)
        }
        assertEquals(3, pager.currentItem)
        // Next goes one slide on; on the last one the button reads Start and closes the presentation.
        next.performClick()
        waitAbout(1)
        // Page 4 is the last page, as the Start text shows.
        assertEquals(4, pager.currentItem)
        assertEquals(app.activity.getString(R.string.start), next.text.toString())
        next.performClick()
        assertTrue(app.runUntil { app.fragments() == listOf("WelcomeFragment") })
        // It is shown once: the next start opens the welcome screen directly.
        app.restart()
        assertTrue(app.runUntil { "WelcomeFragment" in app.fragments() })
        assertFalse("PresentationFragment" in app.fragments())
    }
}
