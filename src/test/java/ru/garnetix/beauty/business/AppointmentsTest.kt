package ru.garnetix.beauty.business

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.widget.AbsSpinner
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.robolectric.Robolectric
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_appointment.media.MediaAdapter
import ru.garnetix.beauty.business.feature_sale.bonuses.BonusesSetDialog
import ru.garnetix.beauty.business.feature_sale.qr.QRCodeDialog
import ru.garnetix.beauty.business.feature_sale.qr.QrCodePaymentDialog
import stubserver.AppointmentEndpoints
import stubserver.ClientEndpoints
import java.io.File
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.feature_journal.tables.TableView
import ru.garnetix.beauty.business.feature_sale.payment_create.PaymentCreationFragment
import ru.garnetix.beauty.business.feature_sale.sale.SaleFragment
import stubserver.FinanceEndpoints
import stubserver.JournalEndpoints
import stubserver.ReviewEndpoints
import stubserver.SaleEndpoints
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * The appointment screens from the start: an appointment made from the journal's add
 * button, one opened from the journal's list, and one deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AppointmentsTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private val appointments: List<JournalEndpoints.Appointment>
        get() = app.server.store().part(JournalEndpoints.JournalData::class.java, JournalEndpoints::JournalData).appointments

    /** Clicks the View that shows [text] in the topmost window holding it, once it shows (a screen may still be loading). */
    private fun clickInWindows(text: String, roots: List<View> = app.windows()) {
        fun walk(v: View): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is TextView && v.text.toString() == text) {
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                if (c != null) return c.performClick()
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        check(app.runUntil(10) { roots.reversed().any { walk(it) } }) { "no window shows \"$text\"" }
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
    }

    /** Taps the toolbar's menu item, as a user does. */
    private fun menu(id: Int) {
        (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)
        app.runUntil(1)
    }

    private fun printScreen(step: String) {
        println("## $step (toast: ${ShadowToast.getTextOfLatestToast()})")
        app.printScreen()
    }

    private fun shows(vararg texts: String) =
        app.runUntil { app.screenTexts().let { all -> texts.all { t -> all.any { t in it } } } }

    /**
     * A new start, up to the journal's grid. The workers of the earlier run stay in the JVM while the
     * new start loads them again; a journal made in between asks to check workers: start once more.
     */
    private fun restartToJournal() {
        assertTrue((1..3).any {
            app.restart()
            app.runUntil { "AdminJournalPage" in app.fragments() && app.activity.findViewById<View>(R.id.journal_area)?.isShown == true }
        })
    }

    /** The journal's list mode, the latest appointments first. */
    private fun openJournalList() {
        val list = app.activity.getString(R.string.list)
        fun popupShows(v: View): Boolean = v.visibility == View.VISIBLE &&
            ((v is TextView && v.text.toString() == list && v.isShown) || (v is ViewGroup && (0 until v.childCount).any { popupShows(v.getChildAt(it)) }))
        // Only popup windows: a restarted journal's old activity window, still listed, shows "List" on its switch.
        fun popups() = app.windows().filter { it.javaClass.name.startsWith("android.widget.PopupWindow") }
        // The switch may not open its popup while the journal is still loading: tap again, as a user would.
        assertTrue((1..8).any {
            // It takes no tap within 150 ms (real time) of its last change, and the journal sets its mode as it loads.
            Thread.sleep(200)
            app.activity.findViewById<PowerSpinnerView>(R.id.mode_switcher).performClick()
            app.runUntil(5) { popups().any { popupShows(it) } }
        })
        clickInWindows(list, popups())
        assertTrue(app.runUntil { "ListModeFragment" in app.fragments() })
    }

    /** Opens the appointment of [client] from the journal's list. */
    private fun openAppointment(client: String) {
        openJournalList()
        assertTrue(shows(client))
        app.clickText(client)
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() })
    }

    @Test
    fun anAppointmentMadeFromTheAddButtonIsHeldAndListed() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        app.activity.findViewById<View>(R.id.btnAddAppointment).performClick()
        app.runUntil(1)
        clickInWindows(app.activity.getString(R.string.services))
        assertTrue(app.runUntil { "ServicesFragment" in app.fragments() })
        app.clickText("Женская стрижка")
        app.clickText(app.activity.getString(R.string.next))
        assertTrue(app.runUntil { "SingleWorkerFragment" in app.fragments() })
        printScreen("worker")
        app.clickText("Ольга Иванова")
        menu(R.id.next)
        assertTrue(app.runUntil { "DiffTimeSliderFragment" in app.fragments() })
        printScreen("time")
        // Next without a time: the app's message, nothing saved.
        val before = appointments.size
        menu(R.id.next)
        assertEquals(app.activity.getString(R.string.time_not_checked), ShadowToast.getTextOfLatestToast())
        assertEquals(before, appointments.size)
        // Today at 9:00, before Ольга's 10:00 appointment: the time is held (status 0).
        clickInWindows("9:00 AM")
        // A group of times opens the app's dialog of them.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) clickInWindows("9:00 AM")
        val today = LocalDate.now().toString()
        assertTrue(app.runUntil { appointments.any { it.status == 0 && it.date == today && it.start == "09:00" } &&
            app.screenTexts().any { "9:00 AM - " in it } })
        // Next takes the time once the screen's state holds it: on a slow machine a user taps again.
        assertTrue((1..3).any { menu(R.id.next); app.runUntil(10) { "ClientsFragment" in app.fragments() } })
        printScreen("client")
        app.clickText("Дмитрий Орлов")
        assertTrue(app.runUntil { "SuperEntrySummaryFragment" in app.fragments() })
        printScreen("summary")
        // A booking refused once (the client gone meanwhile) can be sent again.
        val client = ClientEndpoints.data(app.server.store()).byId(1602)
        client.company = -1
        menu(R.id.next)
        val next = (app.activity as BaseActivity).toolbar!!.menu.findItem(R.id.next)
        assertTrue(app.runUntil { next.isEnabled })
        client.company = 101
        menu(R.id.next)
        val made = appointments.last()
        assertTrue(app.runUntil { made.status == 1 })
        assertEquals(listOf(today, "09:00", "10:00", "202"), listOf(made.date, made.start, made.end, made.worker.toString()))
        assertEquals("Дмитрий Орлов", made.clientName)
        assertEquals(listOf("Женская стрижка"), made.services.map { it.title })
        // The journal lists it after a new start.
        restartToJournal()
        openJournalList()
        assertTrue(shows("Дмитрий Орлов", "Женская стрижка"))
    }

    /**
     * A device's Spinner tells its listener of a selection as it lays out, with the selected row's view;
     * Robolectric's tells it at once with no view (the summary's marker spinner takes a non-null one).
     */
    @Implements(AbsSpinner::class)
    class DeviceSpinner : ShadowAbsSpinner() {
        @RealObject private lateinit var spinner: AbsSpinner

        @Implementation
        override fun setSelection(position: Int) = reflector(Real::class.java, spinner).setSelection(position)

        @ForType(AbsSpinner::class)
        interface Real { @Direct fun setSelection(position: Int) }
    }

    @Test
    @Config(shadows = [DeviceSpinner::class])
    fun twoServicesByTwoWorkersAreMadeThroughChooseWorkers() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        app.activity.findViewById<View>(R.id.btnAddAppointment).performClick()
        app.runUntil(1)
        clickInWindows(app.activity.getString(R.string.services))
        assertTrue(app.runUntil { "ServicesFragment" in app.fragments() })
        app.clickText("Женская стрижка")
        app.clickText("Маникюр классический")
        app.clickText(app.activity.getString(R.string.next))
        // Choose workers: a row a service, each with its own workers.
        assertTrue(app.runUntil { "MultipleWorkerFragment" in app.fragments() &&
            app.activity.findViewById<RecyclerView>(R.id.services_list).childCount == 2 })
        printScreen("choose workers")
        app.clickText("Ольга Иванова")
        app.clickText("Ирина Кузнецова")
        menu(R.id.next)
        assertTrue(app.runUntil { "OneTimeSliderFragment" in app.fragments() })
        // Both at 9:00 today, then a client and the summary's Next.
        clickInWindows("9:00 AM")
        if (ShadowDialog.getLatestDialog()?.isShowing == true) clickInWindows("9:00 AM")
        val today = LocalDate.now().toString()
        assertTrue(app.runUntil { appointments.count { it.status == 0 && it.date == today && it.start == "09:00" } == 2 })
        assertTrue((1..3).any { menu(R.id.next); app.runUntil(10) { "ClientsFragment" in app.fragments() } })
        app.clickText("Дмитрий Орлов")
        assertTrue(app.runUntil { "SuperEntrySummaryFragment" in app.fragments() })
        printScreen("summary of two")
        menu(R.id.next)
        val made = appointments.takeLast(2)
        assertTrue(app.runUntil { made.all { it.status == 1 } })
        assertEquals(listOf("202 Женская стрижка", "203 Маникюр классический"),
            made.map { "${it.worker} ${it.services.joinToString { s -> s.title }}" }.sorted())
    }

    @Test
    fun anAppointmentShowsWhatTheStubHolds() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Наталья Орлова")
        printScreen("appointment")
        assertTrue(shows("Наталья Орлова", "+7 916 222-33-44", "Окрашивание", "3 500 ₽", "Ольга Иванова", "Тон светлее", "12:00 PM - 2:30 PM"))
    }

    @Test
    fun aDeletedAppointmentLeavesTheJournal() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Светлана Волкова")
        menu(R.id.delete)
        printScreen("delete dialog")
        clickInWindows(app.activity.getString(R.string.yes))
        assertTrue(app.runUntil { appointments.first { it.id == 503L }.status == 2 })
        restartToJournal()
        openJournalList()
        assertTrue(shows("Наталья Орлова"))
        assertFalse(app.screenTexts().contains("Светлана Волкова"))
    }

    /** The journal grid on screen. */
    private fun shownTable(): TableView? {
        fun walk(v: View): TableView? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TableView && v.width > 0 && v.getGlobalVisibleRect(Rect())) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        }
        return walk(app.activity.window.decorView)
    }

    /** The texts a journal grid draws, each with where it is drawn. */
    private fun drawn(v: View): List<Triple<String, Float, Float>> {
        val out = mutableListOf<Triple<String, Float, Float>>()
        val canvas = object : Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) { out += Triple(String(text, index, count), x, y) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { out += Triple(text, x, y) }
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) { out += Triple(text.substring(start, end), x, y) }
            override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) { out += Triple(text.subSequence(start, end).toString(), x, y) }
        }
        v.draw(canvas)
        return out
    }

    /** Taps the day grid in the column of [worker], [minutes] into the row of [hour] (its label, e.g. "4 PM"). */
    private fun tapGrid(worker: String, hour: String, next: String, minutes: Int) {
        val table = checkNotNull(shownTable())
        val texts = drawn(table)
        val x = texts.first { it.first == worker }.second
        val top = texts.first { it.first == hour }.third
        val y = top - 14 + (texts.first { it.first == next }.third - top) * minutes / 60
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = table.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { it.source = 0x1002 })
        send(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        send(MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
    }

    @Test
    fun aTimeReservedWithoutAClientIsSavedAndShows() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() && shownTable() != null })
        app.runUntil(2)
        // Ирина's free hour at 16:00: reserve a time at 16:15.
        tapGrid("Ирина Кузнецова", "4 PM", "5 PM", 30)
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reserve_time).performClick()
        clickInWindows("4:15 PM")
        assertTrue(app.runUntil { "ReservationFragment" in app.fragments() })
        printScreen("reservation")
        menu(R.id.save)
        val today = LocalDate.now().toString()
        assertTrue(app.runUntil { appointments.any { it.reserved && it.worker == 203 && it.date == today } })
        val held = appointments.first { it.reserved }
        assertEquals(listOf("16:15", "17:15", "0"), listOf(held.start, held.end, held.clientId.toString()))
        restartToJournal()
        openJournalList()
        printScreen("list with the reservation")
    }

    @Test
    fun aNoteChangedOnTheEditScreenIsSavedAndShows() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Наталья Орлова")
        menu(R.id.edit)
        assertTrue(app.runUntil { "EntryFragment" in app.fragments() })
        printScreen("edit")
        app.activity.findViewById<View>(R.id.comment_area).performClick()
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.description_text).setText("Тон темнее")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_button).performClick()
        menu(R.id.save)
        assertTrue(app.runUntil { appointments.first { it.id == 502L }.comment == "Тон темнее" })
        // The services and time are kept.
        assertEquals(listOf("Окрашивание", "Укладка"), appointments.first { it.id == 502L }.services.map { it.title })
        assertEquals("12:00", appointments.first { it.id == 502L }.start)
        // Back on the appointment, it shows the note the stub answered with.
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() })
        assertTrue(shows("Тон темнее"))
    }

    @Test
    fun aServicePriceDiscountAndTimeChangedOnTheEditScreenAreSaved() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Наталья Орлова")
        menu(R.id.edit)
        assertTrue(app.runUntil { "EntryFragment" in app.fragments() })
        // The service's row opens its dialog: a new price and a discount on it.
        app.clickText("Окрашивание")
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.cost_field).setText("4000")
        dialog.findViewById<EditText>(R.id.discount_field).setText("400")
        assertEquals("10% ", dialog.findViewById<TextView>(R.id.percent_field).text.toString())
        dialog.findViewById<View>(R.id.ok_button).performClick()
        app.runUntil(1)
        // The time: today's 3 PM on the schedule.
        app.activity.findViewById<View>(R.id.date_time_area).performClick()
        assertTrue(app.runUntil { "ScheduleSliderFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() })
        printScreen("schedule")
        clickInWindows("3:00 PM")
        // A group of times opens the app's dialog of them.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) clickInWindows("3:00 PM")
        assertTrue(app.runUntil { "ScheduleSliderFragment" !in app.fragments() })
        printScreen("edited")
        menu(R.id.save)
        val held = appointments.first { it.id == 502L }
        assertTrue(app.runUntil { held.start == "15:00" })
        assertEquals(listOf(3600f, 400f), held.services[0].let { listOf(it.price, it.discountSum) })
        assertEquals(listOf("15:00", "17:30"), listOf(held.start, held.end))
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() })
        assertTrue(shows("3:00 PM"))
    }

    @Test
    fun aMarkerPickedOnTheAppointmentIsSavedOnBack() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Наталья Орлова")
        val markers = app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.markers)
        assertTrue(app.runUntil { (markers.adapter?.itemCount ?: 0) > 2 && markers.childCount > 2 })
        markers.getChildAt(2).performClick()
        (app.activity as BaseActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(app.runUntil { appointments.first { it.id == 502L }.marker == 2 })
        assertEquals("Тон светлее", appointments.first { it.id == 502L }.comment)
    }

    @Test
    fun remindersChosenOnTheEditScreenAreSaved() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Дарья Морозова")
        menu(R.id.edit)
        assertTrue(app.runUntil { "EntryFragment" in app.fragments() })
        app.activity.findViewById<View>(R.id.notification_area).performClick()
        val rows = { app.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRemindTimes) }
        assertTrue(app.runUntil { "RemindersFragment" in app.fragments() && (rows()?.childCount ?: 0) > 2 })
        printScreen("reminders")
        // The first two times and the confirmation request.
        rows().getChildAt(1).performClick()
        rows().getChildAt(2).performClick()
        app.activity.findViewById<android.widget.CompoundButton>(R.id.sw_request).isChecked = true
        menu(R.id.ready)
        assertTrue(app.runUntil { "EntryFragment" in app.fragments() && "RemindersFragment" !in app.fragments() })
        menu(R.id.save)
        val held = appointments.first { it.id == 504L }
        assertTrue(app.runUntil { held.reminds.size == 2 })
        assertEquals(1, held.remindConfirm)
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() })
        assertTrue(shows("За 1 час, За 2 часа"))
    }

    @Test
    fun aPrepaymentWhoseSaveFailedCanBeSavedAgain() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Дарья Морозова")
        app.activity.findViewById<View>(R.id.cvPay).performClick()
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cvSavePay) != null && app.server.quietFor(300) })
        val save = ShadowDialog.getLatestDialog().findViewById<View>(R.id.cvSavePay)
        save.performClick()
        // The stub takes no prepayment and answers the save with its error; the button takes a tap again.
        assertTrue(app.runUntil { app.server.quietFor(300) && save.isEnabled })
    }

    private val sales get() = SaleEndpoints.data(app.server.store())

    /** The shown fragment of type [T] in the current activity. */
    private inline fun <reified T : Fragment> fragment(): T? = app.shownFragments().firstNotNullOfOrNull { it as? T }

    /** The texts of every window (the activity, dialogs, bottom sheets), from Views and Compose. */
    private fun windowTexts(vararg roots: View = app.windows().toTypedArray()) = app.texts(*roots)

    /** Types [text] into the Compose text field of the topmost window that holds one. */
    private fun typeInCompose(text: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull(::find)
        fun walk(v: View): SemanticsNode? = when {
            v is RootForTest -> find(v.semanticsOwner.unmergedRootSemanticsNode)
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        val field = app.windows().reversed().firstNotNullOfOrNull(::walk) ?: error("no text field")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        app.runUntil(1)
    }

    /** Appointment 501 (Елена Соколова, 1 500 ₽) opened from the journal, then its Pay: the sale screen with the client loaded. */
    private fun openSale(): SaleFragment {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openJournalList()
        // Елена has two appointments: today's haircut (501) is the one opened.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun name(v: View): View? = if (v is TextView && v.text.toString() == "Елена Соколова") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { name(g.getChildAt(it)) } }
        val list = app.activity.findViewById<RecyclerView>(R.id.entry_list) ?: error("no list")
        var row: View? = null
        assertTrue(app.runUntil {
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).containsAll(listOf("Елена Соколова", "Стрижка женская")) }
            row != null || list.scrollBy(0, 300).let { false }
        })
        var c: View? = name(row!!)
        while (c != null && !c.isClickable) c = c.parent as? View
        c!!.performClick()
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() })
        assertTrue(shows("Стрижка женская", "1 500 ₽"))
        app.activity.findViewById<View>(R.id.pay_button).performClick()
        assertTrue(app.runUntil { fragment<SaleFragment>()?.viewModel?.client?.value?.id == 1601 && shows("Елена Соколова", "Стрижка женская") })
        return fragment<SaleFragment>()!!
    }

    @Test
    fun anAppointmentIsSoldAndPaidInCashAndByCard() {
        openSale()
        printScreen("sale")
        app.activity.findViewById<View>(R.id.payment_button).performClick()
        // The sale is saved as Pay is tapped; the payment screen loads the cash boxes.
        assertTrue(app.runUntil { fragment<PaymentCreationFragment>()?.viewModel?.cashBoxList?.any { it.id == 301L } == true })
        val payment = fragment<PaymentCreationFragment>()!!
        val sale = sales.sales.values.single()
        assertEquals(listOf(1601, 501L, 1500f), listOf(sale.client, sale.record, sale.pay))
        app.clickText(app.activity.getString(R.string.cash))
        assertTrue(shows("Основная касса"))
        // Part in cash: the cash row's sum edited to 1000, the screen shows 500 left to pay.
        val selected = app.activity.findViewById<RecyclerView>(R.id.selected_payments)
        selected.getChildAt(0).performClick()
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<EditText>(R.id.value) != null } == true })
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.value).setText("1000")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_button).performClick()
        assertTrue(app.runUntil { app.activity.findViewById<TextView>(R.id.payment_total_value).text.toString() == "500.00" })
        // The rest by card.
        app.clickText(app.activity.getString(R.string.payment_card))
        assertTrue(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.size == 2 && shows("Deposited: 1500.00") })
        printScreen("payment")
        app.activity.findViewById<View>(R.id.save).performClick()
        assertTrue(app.runUntil { sales.payments.isNotEmpty() && "SaleFragment" in app.fragments() })
        assertEquals(listOf("cash 301 1000.0", "card 302 500.0"), sales.payments.values.single().methods.map { "${it.type} ${it.methodId} ${it.sum}" })
        val held = appointments.first { it.id == 501L }
        assertEquals(listOf(sale.id.toInt(), 1500f), listOf(held.saleId, held.paid))
        // The cash came into the cash box as income.
        assertTrue(FinanceEndpoints.data(app.server.store()).operations.values.any { it.cashbox == 301 && it.sum == 1000.0 && it.tableId == 1601 })
        assertTrue(shows("Deposited: 1500.00"))
        printScreen("sale paid")
    }

    @Test
    fun aPromoCodeTheStubHoldsGivesItsDiscountAndAWrongOneIsRefused() {
        openSale()
        app.activity.findViewById<View>(R.id.value_promocode).performClick()
        val apply = app.activity.getString(R.string.service_apply)
        assertTrue(app.runUntil { apply in windowTexts() })
        // A code the company does not hold: the answer's message shows on the dialog, nothing is saved.
        typeInCompose("NOPE12")
        app.clickText(apply) { app.windows().last() }
        assertTrue(app.runUntil { "Промокод не найден" in windowTexts() })
        assertTrue(sales.sales.isEmpty())
        println("## wrong code: " + windowTexts().takeLast(2))
        // The seed's code of the active referral offer: its 15 % off the 1 500 ₽ service.
        typeInCompose("FRIEND15")
        app.clickText(apply) { app.windows().last() }
        val sale = fragment<SaleFragment>()!!
        assertTrue(app.runUntil { sale.viewModel.sale.value?.promocode == "FRIEND15" && shows("1275.00") })
        printScreen("promo code")
        menu(R.id.save)
        assertTrue(app.runUntil { sales.sales.isNotEmpty() })
        val held = sales.sales.values.single()
        assertEquals(listOf("FRIEND15", 1275f, 15f), listOf(held.promocode, held.pay, held.lines[0].discount))
        // The line's discount is held as the percent the app sends.
    }

    @Test
    fun aReviewRequestChosenOnTheAppointmentIsSaved() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        // Tomorrow's appointment: every time after it is still ahead.
        openAppointment("Дарья Морозова")
        // The preview stores the company's review times when its settings arrive; the review screen lists
        // those stored when it opens, as a user who waits for the preview sees them.
        assertTrue(app.runUntil { Preferences.getInstance().getReviewValues().isNotEmpty() })
        app.activity.findViewById<View>(R.id.review_area).performClick()
        val rows = { app.activity.findViewById<RecyclerView>(R.id.rvRequestTimes) }
        assertTrue(app.runUntil { "RequestReviewFragment" in app.fragments() && (rows()?.childCount ?: 0) > 3 })
        // "No" and the seed's three times (record_review, minutes; the screen reads hours).
        assertTrue(shows("Через 1 час", "Через 2 часа", "Через сутки"))
        printScreen("request review")
        rows().getChildAt(3).performClick()
        menu(R.id.ready)
        assertTrue(app.runUntil { "EntryPreviewFragment" in app.fragments() && "RequestReviewFragment" !in app.fragments() })
        assertTrue(shows("Через сутки"))
        // Back saves the changed appointment.
        (app.activity as BaseActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(app.runUntil { appointments.first { it.id == 504L }.review == 1440 })
    }

    /** 1000 of sale 501's 1 500 ₽ paid in cash, then that payment's Delete from the sale's payments: the sheet of next steps. */
    private fun openPaymentsDeleteSheet() {
        openSale()
        app.activity.findViewById<View>(R.id.payment_button).performClick()
        assertTrue(app.runUntil { fragment<PaymentCreationFragment>()?.viewModel?.cashBoxList?.any { it.id == 301L } == true })
        app.clickText(app.activity.getString(R.string.cash))
        assertTrue(shows("Основная касса"))
        // 1000 of the 1 500 ₽ in cash.
        app.activity.findViewById<RecyclerView>(R.id.selected_payments).getChildAt(0).performClick()
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<EditText>(R.id.value) != null } == true })
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.value).setText("1000")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_button).performClick()
        assertTrue(app.runUntil { app.activity.findViewById<TextView>(R.id.payment_total_value).text.toString() == "500.00" })
        app.activity.findViewById<View>(R.id.save).performClick()
        assertTrue(app.runUntil { sales.payments.isNotEmpty() && "SaleFragment" in app.fragments() })
        // The sale's payments, the one made, its Delete: the sheet offers to put it on the balance.
        app.activity.findViewById<View>(R.id.payment_arrow_container).performClick()
        val list = { app.activity.findViewById<RecyclerView>(R.id.payment_list) }
        assertTrue(app.runUntil { "SalePaymentsFragment" in app.fragments() && (list()?.childCount ?: 0) > 0 })
        printScreen("payments")
        list().getChildAt(0).performClick()
        assertTrue(app.runUntil { fragment<PaymentCreationFragment>()?.viewModel?.screenState?.value?.paymentId != 0L &&
            fragment<PaymentCreationFragment>()!!.viewModel.cashBoxList.isNotEmpty() &&
            app.activity.findViewById<View>(R.id.delete_payment)?.isShown == true })
        app.activity.findViewById<View>(R.id.delete_payment).performClick()
    }

    @Test
    fun aPartPaymentIsPutOnTheClientsBalance() {
        val balance = ClientEndpoints.data(app.server.store()).byId(1601).balance
        openPaymentsDeleteSheet()
        val client = ClientEndpoints.data(app.server.store()).byId(1601)
        val list = { app.activity.findViewById<RecyclerView>(R.id.payment_list) }
        val toBalance = app.activity.getString(R.string.add_fund_to_balance)
        assertTrue(app.runUntil { toBalance in windowTexts() })
        // The sheet's own window: the one whose Compose texts hold it.
        app.clickText(toBalance) { app.windows().last { w -> windowTexts(w).contains(toBalance) } }
        assertTrue(app.runUntil { sales.payments.isEmpty() && "SalePaymentsFragment" in app.fragments() && "PaymentCreationFragment" !in app.fragments() })
        assertEquals(balance + 1000, client.balance, 0.001)
        assertEquals(0f, appointments.first { it.id == 501L }.paid)
        // The payments list is empty again and the whole price is left to pay.
        assertTrue(app.runUntil { list().childCount == 0 && shows("1500.00") })
        printScreen("payment put on the balance")
    }

    @Test
    fun aPaymentDeletedWithARefundIsPaidOutOfTheChosenCashBox() {
        openPaymentsDeleteSheet()
        val refund = app.activity.getString(R.string.make_a_refund)
        assertTrue(app.runUntil { refund in windowTexts() })
        app.clickText(refund) { app.windows().last { w -> windowTexts(w).contains(refund) } }
        // The stub drops the payment and answers its sum; the withdraw sheet offers the cash boxes, the first chosen.
        val ready = app.activity.getString(R.string.ready)
        assertTrue(app.runUntil { sales.payments.isEmpty() && ready in windowTexts() })
        printScreen("refund")
        app.clickText(ready) { app.windows().last { w -> windowTexts(w).contains(ready) } }
        val finance = FinanceEndpoints.data(app.server.store())
        assertTrue(app.runUntil { finance.operations.values.any { it.type == "cred" && it.cashbox == 301 && it.sum == 1000.0 && it.tableId == 1601 } &&
            "PaymentCreationFragment" !in app.fragments() })
        assertEquals(0f, appointments.first { it.id == 501L }.paid)
        assertTrue(app.runUntil { app.activity.findViewById<RecyclerView>(R.id.payment_list).childCount == 0 && shows("1500.00") })
        printScreen("refunded")
    }

    @Test
    fun theReviewOfAnAppointmentShowsAndItsAnswerIsEdited() {
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        // Светлана's appointment 503 has her review 303 (the seed's "record"), answered.
        openAppointment("Светлана Волкова")
        app.activity.findViewById<View>(R.id.review_area).performClick()
        assertTrue(app.runUntil { "ReviewInfoFragment" in app.fragments() &&
            shows("Уютный салон и приветливый администратор.", "Рады, что вам у нас уютно!") })
        printScreen("review info")
        app.activity.findViewById<View>(R.id.iv_edit).performClick()
        val message = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.message) }
        assertTrue(app.runUntil { message()?.text?.toString() == "Рады, что вам у нас уютно!" })
        message()!!.setText("Спасибо, Светлана! Ждём снова.")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSave).performClick()
        val review = app.server.store().part(ReviewEndpoints.Reviews::class.java) { error("no reviews") }.byId(303)
        assertTrue(app.runUntil { review.answer == "Спасибо, Светлана! Ждём снова." && shows("Спасибо, Светлана! Ждём снова.") })
        printScreen("answer edited")
    }

    @Test
    fun anOverpaidSaleSavedPutsTheSurplusOnTheClientsBalance() {
        val client = ClientEndpoints.data(app.server.store()).byId(1601)
        val balance = client.balance
        val payment = openPayment()
        // The whole 1 500 ₽ in cash.
        app.clickText(app.activity.getString(R.string.cash))
        assertTrue(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.size == 1 && shows("Deposited: 1500.00") })
        app.activity.findViewById<View>(R.id.save).performClick()
        assertTrue(app.runUntil { sales.payments.isNotEmpty() && "SaleFragment" in app.fragments() && shows("Deposited: 1500.00") })
        // Then the seed's 15 % promo code: the price drops to 1 275 ₽, below what was paid.
        app.activity.findViewById<View>(R.id.value_promocode).performClick()
        val apply = app.activity.getString(R.string.service_apply)
        assertTrue(app.runUntil { apply in windowTexts() })
        typeInCompose("FRIEND15")
        app.clickText(apply) { app.windows().last() }
        val sale = fragment<SaleFragment>()!!
        assertTrue(app.runUntil { sale.viewModel.sale.value?.promocode == "FRIEND15" && shows("1275.00") })
        // Save asks what to do with the surplus; Add to balance saves the sale and credits it.
        menu(R.id.save)
        val toBalance = app.activity.getString(R.string.add_to_balance)
        assertTrue(app.runUntil { toBalance in windowTexts() })
        printScreen("overpayment")
        app.clickText(toBalance) { app.windows().last { w -> windowTexts(w).contains(toBalance) } }
        assertTrue(app.runUntil { sales.sales.values.single().pay == 1275f &&
            ShadowToast.getTextOfLatestToast() == app.activity.getString(R.string.overpayment_credited_to_balance) })
        assertEquals(balance + 225, client.balance, 0.001)
        printScreen("surplus on the balance")
    }

    /** The payment screen of appointment 501's sale, its cash boxes loaded. */
    private fun openPayment(): PaymentCreationFragment {
        openSale()
        app.activity.findViewById<View>(R.id.payment_button).performClick()
        assertTrue(app.runUntil { fragment<PaymentCreationFragment>()?.viewModel?.cashBoxList?.any { it.id == 301L } == true &&
            fragment<PaymentCreationFragment>()!!.viewModel.screenState.value?.availablePaymentMethods?.isNotEmpty() == true })
        return fragment<PaymentCreationFragment>()!!
    }

    @Test
    fun theCashSumEmptiedByBackspaceAndSavedIsLeftAsItWas() {
        val payment = openPayment()
        app.clickText(app.activity.getString(R.string.cash))
        assertTrue(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.size == 1 && shows("Deposited: 1500.00") })
        app.activity.findViewById<RecyclerView>(R.id.selected_payments).getChildAt(0).performClick()
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<EditText>(R.id.value) != null } == true })
        // The cursor put after "1500.00", then Backspace until the field is empty.
        val field = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.value)
        assertEquals("1500.00", field.text.toString())
        field.setSelection(field.length())
        while (field.length() > 0) {
            val left = field.length()
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            assertEquals(left - 1, field.length())
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_button).performClick()
        app.runUntil(1)
        // An empty entry is ignored: the cash stays 1 500, not the "1" last seen while deleting.
        assertEquals(listOf(1500f), payment.viewModel.screenState.value?.selectedPaymentMethods?.map { it.sum })
        assertTrue(shows("Deposited: 1500.00"))
    }

    @Test
    fun partOfASaleIsPaidWithTheClientsBonusesAndNoMoreThanSheHolds() {
        val payment = openPayment()
        app.clickText(app.activity.getString(R.string.bonuses_title))
        // The dialog loads Елена's 350 bonuses (her company's program lets bonuses pay the whole price) and offers them all.
        val dialog = { fragment<BonusesSetDialog>() }
        val amount = { dialog()!!.requireView().findViewById<EditText>(R.id.bonuses_amount) }
        assertTrue(app.runUntil { dialog()?.view != null && amount().text.toString() == valuteFormatter.format(350f) })
        assertTrue(app.runUntil { app.activity.getString(R.string.text_amount_available, "350.0") in windowTexts() })
        printScreen("bonuses")
        // More than she holds does not go in; 200 does.
        amount().setText("500")
        assertFalse(amount().text.toString() == "500")
        amount().setText("200")
        dialog()!!.requireView().findViewById<View>(R.id.apply_button).performClick()
        assertTrue(app.runUntil { dialog() == null && payment.viewModel.screenState.value?.paid == 200f })
        // The rest in cash (the methods' row swiped back to its start).
        app.activity.findViewById<RecyclerView>(R.id.available_payments).scrollToPosition(0)
        app.runUntil(1)
        app.clickText(app.activity.getString(R.string.cash))
        assertTrue(app.runUntil { payment.viewModel.screenState.value?.selectedPaymentMethods?.size == 2 && shows("Deposited: 1500.00") })
        app.activity.findViewById<View>(R.id.save).performClick()
        assertTrue(app.runUntil { sales.payments.isNotEmpty() && "SaleFragment" in app.fragments() })
        assertEquals(listOf("bonus 200.0", "cash 1300.0"), sales.payments.values.single().methods.map { "${it.type} ${it.sum}" })
        assertEquals(150.0, ClientEndpoints.data(app.server.store()).byId(1601).bonuses, 0.001)
        assertEquals(1500f, appointments.first { it.id == 501L }.paid)
    }

    @Test
    fun theQrPaymentShowsACodeOfTheStubsPaymentLink() {
        openPayment()
        app.clickText(app.activity.getString(R.string.qr_code))
        assertTrue(app.runUntil { fragment<QrCodePaymentDialog>()?.view != null })
        val qr = fragment<QrCodePaymentDialog>()!!.requireView()
        assertEquals("1500.0", qr.findViewById<EditText>(R.id.payment_sum_input).text.toString())
        qr.findViewById<View>(R.id.open_qr_button).performClick()
        val image = { fragment<QRCodeDialog>()?.view?.findViewById<ImageView>(R.id.qr_code)?.drawable as? BitmapDrawable }
        assertTrue(app.runUntil { image() != null })
        printScreen("qr code")
        // The payment is held with its QR sum, which waits for the client: nothing is paid yet.
        val held = sales.payments.values.single()
        assertEquals(listOf("qr 1500.0"), held.methods.map { "${it.type} ${it.sum}" })
        assertEquals(0f, appointments.first { it.id == 501L }.paid)
        // The code shown is the link the stub gave for that payment, drawn light on dark: inverted, it is read as
        // the exact code it is (a search for its corners misses about 1 link in 400, by the port the link holds).
        val bitmap = image()!!.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels).invert())),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        assertTrue(text, text.startsWith("https://") && text.endsWith("/pay/${held.id}"))
        fragment<QRCodeDialog>()!!.requireView().findViewById<View>(R.id.close).performClick()
        assertTrue(app.runUntil { fragment<QRCodeDialog>() == null })
    }

    /** A JPEG photo the phone's photo picker returns, as the system's media provider serves it. */
    class PickedPhotos : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "visit.jpg").apply {
                if (!exists()) outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("visit.jpg")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aPhotoPickedForAnAppointmentIsUploadedAndShows() {
        Robolectric.buildContentProvider(PickedPhotos::class.java).create("media")
        app.logIn()
        assertTrue(app.runUntil { "AdminJournalPage" in app.fragments() })
        openAppointment("Наталья Орлова")
        val media = { app.activity.findViewById<RecyclerView>(R.id.entry_media_list) }
        assertTrue(app.runUntil { (media()?.childCount ?: 0) > 0 })
        media().getChildAt(0).findViewById<View>(R.id.button_image).performClick()
        app.runUntil(1)
        clickInWindows(app.activity.getString(R.string.gallery))
        val picker = shadowOf(app.activity).nextStartedActivityForResult ?: error("no picker was started")
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picker/0/1002")))
        // Uploaded to the file host (its answer names the stored file), the photo shows beside the add button.
        val photos = { (media().adapter as MediaAdapter).items.filterIsInstance<PhotoMedia>() }
        assertTrue(app.runUntil { photos().size == 1 && media().childCount == 2 })
        val photo = photos()[0]
        assertTrue(photo.link, "files/${photo.id}" in photo.link)
        printScreen("photo added")
        // Back saves the appointment with it.
        (app.activity as BaseActivity).onBackPressedDispatcher.onBackPressed()
        val held = app.server.store().part(AppointmentEndpoints.AppointmentData::class.java, AppointmentEndpoints::AppointmentData).files
        assertTrue(app.runUntil { held[502L] == listOf(photo.id) })
    }
}

