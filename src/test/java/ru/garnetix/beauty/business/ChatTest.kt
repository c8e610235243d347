/*
 * Robolectric tests that drive the chat tab of the running app (an AppRun) and check the result
 * both on screen and in the stub server's chat data. Each test logs in, opens the tab or a dialog
 * through openChatTab or openDialog, and acts through Views or Compose semantics. It then polls
 * with runUntil until the screen and the store agree. The helpers at the end search every visible
 * window, topmost first, and walk View trees and Compose semantics trees to read texts, tap, type
 * and rate. settle advances the main looper in fixed steps when no condition is awaited.
 */
package ru.garnetix.beauty.business

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import stubserver.ChatEndpoints
import stubserver.Store
import java.io.File
import java.util.concurrent.TimeUnit

/** The chat tab: dialogs, messages, a new group, participants, settings, support. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own AppRun,
     * and stop ends it afterwards.
     */
    private val app = AppRun()
    /**
     * A getter, so each read builds the data view from the store again and sees the store's
     * current contents.
     */
    private val chat get() = ChatEndpoints.data(app.server.store())

    @Before
    fun sounds() {
        // The chat plays its own sounds; Robolectric's player needs to know the clips exist.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun stop() = app.stop()

    @Test
    fun theListShowsEachDialogsLastMessageAndUnreadCountAndTheFilterNarrowsIt() {
        openChatTab()
        val texts = app.screenTexts()
        // screenTexts keeps screen order, so the unread count is the text right after a dialog's
        // last message: 1 for Ольга's dialog and 2 for the group.
        assertEquals("1", texts[texts.indexOf("Клиентка с 12:00 перенесла запись на пятницу") + 1])
        assertEquals("2", texts[texts.indexOf("Можно перенести на 10:00?") + 1])
        assertTrue("Служба поддержки" in texts)
        // The tab's badge, 3, matches the two counts above added together (1 + 2).
        assertEquals(3, nav().getBadge(R.id.nav_chat)?.number)

        app.clickText(str(R.string.workers))
        // Both conditions are polled together, so a list that is only half redrawn (new rows
        // shown, the group not yet gone) does not pass.
        assertTrue(app.runUntil { "Ольга Иванова" in app.screenTexts() && "Мастера салона" !in app.screenTexts() })
        assertFalse("Служба поддержки" in app.screenTexts())
        app.clickText(str(R.string.chat_group))
        assertTrue(app.runUntil { "Мастера салона" in app.screenTexts() && "Ольга Иванова" !in app.screenTexts() })
        app.printScreen()
    }

    @Test
    fun aDialogShowsItsMessagesInOrderAndSendsATextButNotAnEmptyOne() {
        val dialog = openDialog("Ольга Иванова", "Клиентка с 12:00 перенесла запись на пятницу")
        val texts = app.screenTexts()
        // Each message's position among the screen texts, or -1 if it is not shown.
        val order = dialog.messages.map { texts.indexOf(it.text) }
        // The first message must be shown, and the positions must rise. For [4, 5, 6] this holds;
        // for [4, -1, 6] sorting gives [-1, 4, 6], so it fails.
        assertTrue(order[0] >= 0 && order == order.sorted())
        // The shown messages are reported read.
        assertTrue(app.runUntil { dialog.messages.all { 1 in it.readBy } })

        // Sending with nothing typed does nothing, as the code checks.
        app.activity.findViewById<View>(R.id.sendButton).performClick()
        settle()
        // Still the three seeded messages: the empty send reached nothing.
        assertEquals(3, dialog.messages.size)

        messageField().setText("Хорошо, перенесу в журнале")
        app.activity.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(app.runUntil { dialog.messages.size == 4 })
        // The new message is sent as user 1, the same id checked above in readBy.
        assertEquals(1, dialog.messages.last().user)
        assertEquals("Хорошо, перенесу в журнале", dialog.messages.last().text)
        assertTrue("Хорошо, перенесу в журнале" in app.screenTexts())

        // Back in the list the dialog shows the sent message; the tab's badge has lost its
        // unread message.
        back()
        // The badge goes from 3 to 2 because the one unread message of this dialog has been read.
        assertTrue(app.runUntil { "DialogsFragment" in app.fragments() && nav().getBadge(R.id.nav_chat)?.number == 2 })
        assertTrue(app.runUntil { "Хорошо, перенесу в журнале" in app.screenTexts() })
        app.printScreen()
    }

    @Test
    fun anImagePickedInTheSystemPickerIsUploadedAndSent() {
        val dialog = openDialog("Ольга Иванова", "Клиентка с 12:00 перенесла запись на пятницу")
        val image = File(app.activity.cacheDir, "nails.png")
        // Writes a real 64×48 PNG into the cache dir, so the Uri handed back by the picker points
        // at a readable file.
        image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        app.activity.findViewById<View>(R.id.attach_button).performClick()
        // The attach button starts the picker for a result; the shadow hands that request back so
        // the test can answer it.
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers as the system picker would: RESULT_OK with the file's Uri as data.
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Store.files holds the file host's uploads (its entry class is the stub's own).
        val files = Store::class.java.getField("files").get(app.server.store()) as Map<*, *>
        // Waits for both the stub's upload and the attachments strip, which shows only once the
        // upload is known.
        assertTrue(app.runUntil { files.size == 1 && app.activity.findViewById<View>(R.id.attachments).isShown })
        val uploaded = files.values.first()!!
        assertEquals("nails.png", uploaded.javaClass.getField("name").get(uploaded))

        app.activity.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(app.runUntil { dialog.messages.size == 4 })
        // The sent message refers to the upload by its key in Store.files, not by its name.
        assertEquals(listOf(files.keys.first()), dialog.messages.last().files)
        // Sending clears the strip.
        assertFalse(app.activity.findViewById<View>(R.id.attachments).isShown)
    }

    @Test
    fun aNewGroupOfTwoColleaguesIsCreatedOpenedAndListed() {
        openChatTab()
        app.activity.findViewById<View>(R.id.createMassage).performClick()
        tap("Group")
        // The participant picker lists the colleagues, among them Ирина Кузнецова.
        assertTrue(app.runUntil { "EditParticipants" in app.fragments() && "Ирина Кузнецова" in app.screenTexts() })
        app.clickText("Ольга Иванова")
        // Lets the list rebind after each pick before the next tap.
        settle()
        app.clickText("Ирина Кузнецова")
        settle()
        // action_next sits in another window than the activity's content, so it is searched across
        // all visible windows.
        findInWindows(R.id.action_next)!!.performClick()
        assertTrue(app.runUntil { "CreateDialogFragment" in app.fragments() })
        app.activity.findViewById<EditText>(R.id.dialog_name).setText("Вечерняя смена")
        (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(R.id.next, 0)

        assertTrue(app.runUntil { "ChatFragment" in app.fragments() && "Вечерняя смена" in app.screenTexts() })
        val group = chat.dialogs.single { it.name == "Вечерняя смена" }
        assertEquals("group", group.concept)
        // Sorted by user id: the creator, 1, is admin; the two picked colleagues, 2 and 4, are
        // users.
        assertEquals(listOf(1 to "admin", 2 to "user", 4 to "user"), group.members.map { it.user to it.role }.sortedBy { it.first })

        back()
        assertTrue(app.runUntil { "DialogsFragment" in app.fragments() && "Вечерняя смена" in app.screenTexts() })
        app.printScreen()
    }

    @Test
    fun theGroupsParticipantsAreListedAndAddingOffersTheOtherColleagues() {
        openDialog("Мастера салона", "Можно перенести на 10:00?")
        // A tap on the chat's toolbar opens the dialog's settings.
        app.activity.findViewById<View>(R.id.chat_toolbar).performClick()
        assertTrue(app.runUntil { "DialogSettingsFragment" in app.fragments() })
        app.activity.findViewById<View>(R.id.participants_button).performClick()
        assertTrue(app.runUntil { "ParticipantsFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() })
        assertTrue("Анна Смирнова" in app.screenTexts())
        app.printScreen()

        // The group's admin may add: the picker lists the colleagues not in the group.
        app.activity.findViewById<View>(R.id.add_participant).performClick()
        assertTrue(app.runUntil { "EditParticipants" in app.fragments() && "Ирина Кузнецова" in app.screenTexts() })
        // Ольга is already in the group, so the picker does not offer her.
        assertFalse("Ольга Иванова" in app.screenTexts())
    }

    @Test
    fun dialogSettingsMuteAndPinTheGroupAndLeavingDropsIt() {
        val group = openDialog("Мастера салона", "Можно перенести на 10:00?")
        app.activity.findViewById<View>(R.id.chat_toolbar).performClick()
        assertTrue(app.runUntil { "DialogSettingsFragment" in app.fragments() && "Мастера салона" in app.screenTexts() })

        app.activity.findViewById<View>(R.id.notification_switch).performClick()
        // Each switch is checked in the stub: user 1 joins the dialog's muted set, then its
        // favorite set.
        assertTrue(app.runUntil { 1 in group.muted })
        app.activity.findViewById<View>(R.id.favorites_switch).performClick()
        assertTrue(app.runUntil { 1 in group.favorite })

        app.activity.findViewById<View>(R.id.exit).performClick()
        // Leaving asks for confirmation first; its confirm button has the id call_button and lives
        // in the dialog's own window.
        assertTrue(app.runUntil { findInWindows(R.id.call_button) != null })
        findInWindows(R.id.call_button)!!.performClick()
        // The member is marked left, not removed from members.
        assertTrue(app.runUntil { group.members.single { it.user == 1 }.left })
        assertTrue(app.runUntil { "DialogsFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() })
        assertFalse("Мастера салона" in app.screenTexts())
        // Without the group's two unread messages, the badge drops from 3 to 1.
        assertTrue(app.runUntil { nav().getBadge(R.id.nav_chat)?.number == 1 })
    }

    @Test
    fun theSupportDialogAsksForAReviewWhichIsSent() {
        val support = openDialog("Служба поддержки", "Добрый день! Настройки, Онлайн-запись, включить. Готово")
        assertTrue(app.runUntil { "StartSupportDialog" in app.fragments() })
        // Four stars under the default prompt; the review dialog then offers its options.
        rate(4)
        assertTrue(app.runUntil { "SupportReviewDialog" in app.fragments() && "Быстро ответили" in windowTexts() })
        tap("Быстро ответили")
        // The manager is picked by the clickable avatar beside the name, not by the name itself.
        tapBeside("Екатерина Орлова")
        assertTrue(app.runUntil { "ManagerReviewDialog" in app.fragments() })
        // The manager's rating sits under its own prompt, rate_manager.
        rate(5, R.string.rate_manager)
        assertTrue(app.runUntil { "ManagerReviewDialog" !in app.fragments() })
        type("Быстро помогли с онлайн-записью")
        // At a user's pace: each intent runs on its own, so the text reaches the state a moment later.
        settle()
        tap(str(R.string.send))

        assertTrue(app.runUntil { support.review != null })
        val review = support.review
        // The stored review: rating 4, the picked option's id as a string, the comment, and 5 for
        // the manager keyed by user id 900.
        assertEquals(4, review.get("rating").asInt)
        assertEquals("[\"1\"]", review.get("options").toString())
        assertEquals("Быстро помогли с онлайн-записью", review.get("comment").asString)
        assertEquals(5, review.getAsJsonObject("users").get("900").asInt)
        assertTrue(app.runUntil { ShadowToast.getTextOfLatestToast() == str(R.string.feedback_sent) })
    }

    @Test
    fun aWorkerWithoutASupportDialogStartsOneWithTheFirstMessage() {
        // Logs in with a worker's account; the list shows Анна Смирнова once loaded.
        openChatTab("9007654321", "master123", "Анна Смирнова")
        app.activity.findViewById<View>(R.id.createMassage).performClick()
        tap("Support")
        assertTrue(app.runUntil { "ChatFragment" in app.fragments() && str(R.string.maintanance_service) in app.screenTexts() })

        messageField().setText("Не приходят уведомления о записях")
        app.activity.findViewById<View>(R.id.sendButton).performClick()
        // The support dialog (concept "garnetix") exists only once the first message is sent, with
        // user 2 among its members.
        assertTrue(app.runUntil { chat.dialogs.any { it.concept == "garnetix" && it.members.any { m -> m.user == 2 } } })
        val support = chat.dialogs.single { it.concept == "garnetix" && it.members.any { m -> m.user == 2 } }
        assertEquals(listOf("Не приходят уведомления о записях"), support.messages.map { it.text })
        // The dialog's members are the worker, 2, and support's user 900, in that order.
        assertEquals(listOf(2, 900), support.members.map { it.user })
        assertTrue(app.runUntil { "Не приходят уведомления о записях" in app.screenTexts() })
    }

    @Test
    fun aMessageArrivingByPushShowsInTheOpenDialogAndInTheList() {
        val dialog = openDialog("Ольга Иванова", "Клиентка с 12:00 перенесла запись на пятницу")
        // Ольга writes (the stub keeps her message) and the push service tells the app, which
        // hands the push on as FCMService does: a broadcast inside the app with its data.
        val store = app.server.store()
        val message = ChatEndpoints.ChatMessage().apply {
            id = store.nextId(); user = 2; text = "Клиентка просит мастера Ирину"
            // readBy holds the sender, 2, so only user 1's read is still to come.
            date = System.currentTimeMillis() / 1000; readBy.add(2)
        }
        // The message is added while holding the store's monitor, the lock any other code
        // synchronizing on the store also takes.
        synchronized(store) { dialog.messages.add(message) }
        // setPackage keeps the broadcast inside the app; PUSH_DATA carries the same bundle the
        // push handler would pass on.
        app.activity.sendBroadcast(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.activity.packageName)
            .putExtra("PUSH_DATA", Bundle().apply {
                // The params point at this dialog and at the id of the message just added.
                putString("params", """{"t":"msg","p":101,"d":{"dialog":${dialog.id},"id":${message.id}}}""")
                putString("message", message.text)
            }))

        assertTrue(app.runUntil { "Клиентка просит мастера Ирину" in app.screenTexts() })
        // Shown in the open dialog, the message is reported read by user 1.
        assertTrue(app.runUntil { 1 in message.readBy })
        back()
        assertTrue(app.runUntil { "DialogsFragment" in app.fragments() && "Клиентка просит мастера Ирину" in app.screenTexts() })
    }

    private fun str(id: Int) = app.activity.getString(id)

    /**
     * Goes through the back dispatcher, so the fragments' own back callbacks run as for a real
     * back press.
     */
    private fun back() = (app.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    /** The chat's text field (list rows hold views of the same id). */
    private fun messageField(): EditText {
        val chat = app.activity.findViewById<ViewGroup>(R.id.chat_layout)
        // Only the direct children of chat_layout are searched, so list rows deeper down with the
        // same id are skipped; single fails if there is none or more than one.
        return (0 until chat.childCount).map(chat::getChildAt).filterIsInstance<EditText>().single { it.id == R.id.message_text }
    }

    private fun nav() = app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)

    private fun openChatTab(phone: String = "9001234567", password: String = "salon123", shows: String = "Ольга Иванова") {
        app.logIn(phone, password)
        nav().selectedItemId = R.id.nav_chat
        // Waits for the list and for the expected entry [shows], which differs per account.
        assertTrue(app.runUntil { "DialogsFragment" in app.fragments() && shows in app.screenTexts() })
        // At the pace of a user: in its first two seconds the app counts as just back from the
        // background, and a dialog opened then loads twice.
        assertTrue(app.runUntil { !(app.activity.application as App).fromBackground() })
    }

    /** Opens the owner's dialog named [name] from the list and waits for its [last] message. */
    private fun openDialog(name: String, last: String): ChatEndpoints.ChatDialog {
        openChatTab()
        app.clickText(name)
        // The last message must appear exactly once: the chat is shown and the list row with the
        // same preview is gone.
        assertTrue(app.runUntil { "ChatFragment" in app.fragments() && app.screenTexts().count { it == last } == 1 })
        // The dialog is found in the stub by the text of its last message; single fails if that
        // text is in more than one dialog.
        return chat.dialogs.single { it.messages.any { m -> m.text == last } }
    }

    /** Lets the app run a moment when nothing is awaited. */
    private fun settle() {
        // Ten rounds of 100 ms looper time and 20 ms real sleep: about 1 s for the main thread and
        // 200 ms of wall time for background threads.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    /** The app's windows (the activity's, its dialogs', popups'), topmost first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows() = app.windows().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }.reversed()

    /**
     * The first window, topmost first, that holds a view with [id].
     */
    private fun findInWindows(id: Int): View? = windows().firstNotNullOfOrNull { it.findViewById<View>(id) }

    private fun composeRoots(v: View, out: MutableList<RootForTest> = mutableListOf()): List<RootForTest> {
        // An invisible View hides its whole subtree, so the walk stops there.
        if (v.visibility != View.VISIBLE) return out
        // Every Compose host under [v], found depth-first, is added to the shared list [out].
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoots(v.getChildAt(i), out)
        return out
    }

    /**
     * The node and all its descendants, parents before children.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    /** The window's Compose node showing [text], topmost window first. */
    private fun nodeWithText(text: String): Pair<View, SemanticsNode>? = windows().firstNotNullOfOrNull { w ->
        composeRoots(w).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?.let { w to it }
    }

    private fun textsOf(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        // Blank TextViews are skipped, so empty fields do not add entries.
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        // A Compose host adds the text of every semantics node below it, merged or not.
        if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode)
            .forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
        // Children are walked in order, so the texts keep the screen's order within a window.
        if (v is ViewGroup) for (i in 0 until v.childCount) textsOf(v.getChildAt(i), out)
    }

    private fun windowTexts(): List<String> = mutableListOf<String>().also { out -> windows().forEach { textsOf(it, out) } }

    /** Taps what shows [text] in the topmost window that shows it: Compose, a View or a list row. */
    private fun tap(text: String) {
        // Waits up to 20 settles for the text to appear, then goes on either way; the View search
        // below fails with the texts listed if it still does not show.
        repeat(20) { if (text !in windowTexts()) settle() }
        nodeWithText(text)?.let { (_, node) ->
            var c: SemanticsNode? = node
            // Climbs from the text's node to the nearest ancestor that has a click action.
            while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
            // invoke gives a non-null Boolean once an action has run, and that returns; if no
            // clickable ancestor exists, the View search below takes over.
            c?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { return }
        }
        // Depth-first search for a visible TextView whose text equals [text] exactly.
        fun find(v: View): TextView? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val view = windows().firstNotNullOfOrNull(::find) ?: error("nothing shows \"$text\": ${windowTexts()}")
        var c: View = view
        while (true) {
            val parent = c.parent
            // Climbs from the TextView to the first clickable ancestor.
            if (c.isClickable) { c.performClick(); return }
            // A row of an AdapterView is clicked as an item at its position, so the list's item
            // listener runs.
            if (parent is AdapterView<*>) { parent.performItemClick(c, parent.getPositionForView(c), 0); return }
            // Reaching the root without a clickable ancestor or a list fails the test.
            c = parent as? View ?: error("\"$text\" is not clickable")
        }
    }

    /** Taps the clickable element beside the text (an avatar above its name). */
    private fun tapBeside(text: String) {
        // The !! fails the test if no Compose node shows the text.
        var c: SemanticsNode? = nodeWithText(text)!!.second
        while (c != null) {
            // At each level, the children of the node's parent (the node itself among them) are
            // checked for a click action, so an avatar under the same parent as the name is found
            // before anything further up.
            c.parent?.children?.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?.let { it.action?.invoke(); return }
            c = c.parent
        }
        // Reached only when no ancestor level has a clickable child.
        error("nothing clickable beside \"$text\"")
    }

    /** Types into the text field of the topmost window that has one. */
    private fun type(text: String) {
        // The first node, topmost window first, that accepts SetText is taken as the field.
        val field = windows().flatMap(::composeRoots).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Sets the whole text through the semantics action, as typing the full text would.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Taps the [stars]th star of the rating bar in the topmost window that shows one: five 36dp
     * stars 16dp apart, centred above the rating's text ([prompt] before a choice).
     */
    private fun rate(stars: Int, prompt: Int = R.string.rating_0) {
        // Waits for the prompt to show, since the rating bar is placed relative to it.
        assertTrue(app.runUntil { nodeWithText(str(prompt)) != null })
        val (window, label) = nodeWithText(str(prompt))!!
        val dp = app.activity.resources.displayMetrics.density
        val bounds = label.boundsInWindow
        // Five 36dp stars 16dp apart span 244dp, so the first star's centre is 122 − 18 dp left of
        // the label's centre, and each next star is 52dp further. For stars = 4: −122 + 18 + 156 =
        // 52dp right of centre.
        val x = bounds.center.x + (-122 + 18 + (stars - 1) * 52) * dp
        // The middle of a 36dp star whose bottom sits 16dp above the label's top: 34dp above it.
        val y = bounds.top - (16 + 18) * dp
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, sent to the window's root as one tap.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }
}
