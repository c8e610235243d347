package ru.garnetix.beauty.business

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.garnetix.beauty.business.common.base.web.customtabs.WebViewActivity
import ru.garnetix.beauty.business.common.entity.SlotItem
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.firebase.FCMService

/** The settings menu's web rows and banners, free slots from the menu, and push messages (issue 26). */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    /** The app's push service, as the system creates it when a message or a token arrives. */
    private val fcm by lazy { Robolectric.buildService(FCMService::class.java).create().get() }

    /** A data message as the server sends it: the text and the params JSON. */
    private fun push(params: String, message: String? = null) = fcm.onMessageReceived(
        RemoteMessage.Builder("server@fcm.googleapis.com").apply {
            message?.let { addData("message", it) }
            addData("params", params)
        }.build()
    )

    private fun notifications() =
        shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications

    private fun drawerTexts(): List<String> {
        app.activity.findViewById<DrawerLayout>(R.id.root_view).openDrawer(GravityCompat.START, false)
        return app.screenTexts()
    }

    @Test
    fun pushTokenIsSentAndANotificationOpensTheProjectItNames() {
        app.logIn()
        fcm.onNewToken("push-token-1")
        assertTrue(app.runUntil { app.server.store().devices.values.any { it.deviceToken == "push-token-1" && it.user == 1 } })

        // An online booking in the owner's second project: "n" shows even while the app is in front.
        push("""{"t":"n","p":102}""", "Новая онлайн-запись")
        val shown = notifications().single()
        assertEquals("Новая онлайн-запись", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(101, Preferences.getInstance().checkedProjectID)

        // Tapping it opens MainActivity with PUSH_DATA: the project switches and the control tab shows.
        shown.contentIntent.send()
        assertTrue(app.runUntil {
            app.history.count { it == "MainActivity" } == 2 && Preferences.getInstance().checkedProjectID == 102 &&
                "SettingsFragment" in app.fragments()
        })
        app.printScreen()
        assertTrue("Студия на Невском" in drawerTexts())
    }

    @Test
    fun silentPushesUpdateWhatTheyNameAndOthersProjectsAreIgnored() {
        app.logIn()
        assertTrue("Студия на Невском" in drawerTexts())

        // The project list changed on the server: "ip" reloads it.
        app.server.store().companies[102]!!.name = "Студия на Литейном"
        push("""{"t":"ip","p":102}""")
        assertTrue(app.runUntil { "Студия на Литейном" in drawerTexts() })

        // A project update for a project the user doesn't hold changes nothing; no notification without a text.
        push("""{"t":"up","p":999}""")
        app.runUntil(2)
        assertEquals(101, Preferences.getInstance().checkedProjectID)
        assertTrue(notifications().isEmpty())
    }
}
