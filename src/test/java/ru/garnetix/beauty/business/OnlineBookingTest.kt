/*
 * Drives the app under Robolectric through the online booking screens and the company profile
 * screens, and checks what each action writes to a stub server's store. Most tests log in, switch
 * the bottom navigation to settings and open a row by its title. They then find views by id or
 * text, click them, and poll with until, which wraps app.runUntil and returns whether a condition
 * came true in time; check turns a false result into a failed test. The company, booking and
 * profile getters read the store entry for company 101 again on every access, so assertions see
 * the stub's latest writes and a test can seed data before a screen loads it. Compose screens are
 * driven through semantics actions and popup menus through a reflective window lookup. System
 * screens (picker, crop, share, settings) are reached through Robolectric's record of started
 * activities and answered with receiveResult.
 */
package ru.garnetix.beauty.business

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import ru.garnetix.beauty.business.common.core.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.gms.maps.model.LatLng
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.common.entity.fixTime.Date
import ru.garnetix.beauty.business.common.entity.fixTime.TimeOnDate
import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime
import ru.garnetix.beauty.business.common.entity.fixTime.Week
import ru.garnetix.beauty.business.feature_company_profile.address.AddressEditFragment
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent
import stubserver.OnlineBookingEndpoints
import stubserver.CompanyProfileEndpoints

/** Online booking settings and the company profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class OnlineBookingTest {

    /**
     * A new AppRun for every test, since JUnit 4 creates a fresh instance of the class for each
     * test method.
     */
    private val app = AppRun()

    /**
     * Runs after every test, failed ones included, so one test's app never carries over into the
     * next.
     */
    @After
    fun stop() = app.stop()

    /**
     * A getter, not a stored value: each read looks the company up in the store again. The !!
     * fails at once if there is no company under 101.
     */
    private val company get() = app.server.store().companies[101]!!
    /**
     * The booking data of company 101, read fresh on each access, so tests can seed its status,
     * reasons, settings or fixed times before opening a screen.
     */
    private val booking get() = OnlineBookingEndpoints.data(app.server.store()).of(101)
    /**
     * The profile data of company 101, read fresh on each access; tests clear or read its
     * categories, phones, links, gallery and work hours here.
     */
    private val profile get() = CompanyProfileEndpoints.data(app.server.store()).of(101)

    /**
     * Resolves a string resource through the running activity, so expected texts follow the app's
     * own resources instead of literals.
     */
    private fun text(id: Int) = app.activity.getString(id)

    /**
     * Returns false on timeout instead of throwing, which is why the tests wrap it in check; check
     * raises IllegalStateException on false.
     */
    private fun until(seconds: Long = 10, done: () -> Boolean) = app.runUntil(seconds, done)

    /**
     * True once a fragment named fragment, for example "ProfileFragment", is among
     * app.fragments().
     */
    private fun at(fragment: String) = until { fragment in app.fragments() }

    /**
     * Every given text must be on screen at the same time and match an entry exactly. A text shown
     * only inside a longer string does not count, which is why some tests use any with contains.
     */
    private fun shows(vararg texts: String) = until { app.screenTexts().containsAll(texts.toList()) }

    /**
     * A missing id gives a null view here, so the test fails with a NullPointerException rather
     * than clicking nothing.
     */
    private fun click(id: Int) = app.activity.findViewById<View>(id).performClick()

    /**
     * Goes through the back-press dispatcher, so callbacks registered there run as they would on a
     * real back press.
     */
    private fun back() = (app.activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()

    /** Logs in as the owner and opens the settings row [title] once the menu shows it. */
    private fun open(title: Int) {
        // Logging in comes first, so the bottom navigation exists when its item is selected.
        app.logIn()
        // Setting selectedItemId acts like a tap on the settings tab.
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        // Waits for the fragment and for the row's text together, because the rows can appear
        // after the fragment itself; check fails the test after the default 10 seconds.
        check(until { "SettingsFragment" in app.fragments() && text(title) in app.screenTexts() })
        app.clickText(text(title))
    }

    /** The newest window that is no activity's or dialog's own (a popup menu), as a view. */
    private fun popupRoot(): View {
        // WindowManagerGlobal is not in the public SDK, so its singleton and methods are reached
        // by reflection; getInstance is static, hence the null receiver.
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = wmg.javaClass.getMethod("getViewRootNames").invoke(wmg) as Array<String>
        // Takes the last of the root names and returns its root view; last() throws when there are
        // no roots.
        return wmg.javaClass.getMethod("getRootView", String::class.java).invoke(wmg, names.last()) as View
    }

    /** Picks the entry showing [label] from the popup menu on top. */
    private fun pickFromPopup(label: String) {
        // Gives the popup one second to be created and laid out before its window is searched.
        app.runUntil(1)
        // Depth-first search that checks a view before its children and returns the first ListView
        // it meets.
        fun find(v: View): ListView? = v as? ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Fails with "no popup list" when the newest window holds no list.
        val list = find(popupRoot()) ?: error("no popup list")
        // Matches on each adapter item's toString. first throws NoSuchElementException when no
        // entry equals label, so a wrong label fails here instead of picking another row.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // No row view is passed; the list's item-click listener still gets the position and the
        // adapter's id for it.
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    @Test
    fun onlineBookingIsSwitchedOnAfterTheCheck() {
        // Booking starts in the stub's "new" state, so the title screen with the enable button
        // opens first.
        open(R.string.more_online_entry)
        check(at("TitleOnlineEntryFragment"))
        app.printScreen()
        click(R.id.btn_enable_online_booking)
        check(at("CheckOnlineEntryFragment"))
        // The checklist must show the profile, services and schedule rows; Continue is then
        // expected enabled with the stub's default data.
        check(shows(text(R.string.profile_company), text(R.string.services), text(R.string.schedule)))
        app.printScreen()
        assertTrue(app.activity.findViewById<View>(R.id.btnContinue).isEnabled)
        click(R.id.btnContinue)
        check(at("AcceptOnlineEntryFragment"))
        app.printScreen()
        // The conditions not confirmed: the app's message, nothing sent.
        click(R.id.btnOnlinePay)
        assertEquals(text(R.string.confirm_conditions), ShadowToast.getTextOfLatestToast())
        // The stub still holds "new", so the refused tap sent nothing.
        assertEquals("new", booking.status)
        // Sets the check box directly; setChecked still notifies its change listener as a tap
        // would.
        app.activity.findViewById<CompoundButton>(R.id.btnCheckBox).isChecked = true
        click(R.id.btnOnlinePay)
        check(at("OnlineEntryFragment"))
        // The booking screen shows the switched-on status only after the stub changed it.
        check(shows("Включена"))
        app.printScreen()
        assertEquals("active", booking.status)
    }

    @Test
    fun aRefusedModerationLeavesOnlyTheErrorDialog() {
        open(R.string.more_online_entry)
        check(at("TitleOnlineEntryFragment"))
        click(R.id.btn_enable_online_booking)
        check(at("CheckOnlineEntryFragment"))
        // Here only the enabled Continue button matters, so the wait is on it rather than on the
        // row texts.
        check(until { app.activity.findViewById<View>(R.id.btnContinue).isEnabled })
        click(R.id.btnContinue)
        check(at("AcceptOnlineEntryFragment"))
        // The profile loses its categories after the check: the stub refuses.
        profile.categories.clear()
        app.activity.findViewById<CompoundButton>(R.id.btnCheckBox).isChecked = true
        click(R.id.btnOnlinePay)
        // The refusal shows up as a two-button dialog fragment, and the status stays "new".
        check(until { "TwoButtonsDialog" in app.fragments() })
        assertEquals("new", booking.status)
        // Exactly one dialog is showing, so no progress or other dialog is left open beside the
        // error.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun bookingLinkAndChannelsShowWhatTheStubHolds() {
        // Seeded before opening, so the active booking screen opens directly instead of the title
        // screen.
        booking.status = "active"
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        // The link is Api.main with the digits 101 appended as text.
        val link = Api.main + 101
        check(shows("Включена", link, text(R.string.text_view_holder_direct_link), text(R.string.text_view_holder_site)))
        app.printScreen()
        // Copy puts the same link text on the system clipboard.
        click(R.id.imageOnlinePayCopy)
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.text.toString())
        click(R.id.imageOnlinePayShare)
        // peekNextStartedActivity reads the started intent without removing it. The share goes out
        // as a chooser, so the shared text sits in the intent under EXTRA_INTENT.
        val share = shadowOf(app.activity).peekNextStartedActivity()
        @Suppress("DEPRECATION")
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message argument prints the shared text when the link or the company name is missing
        // from it.
        assertTrue(shared, link in shared && "Салон Анны" in shared)

        app.clickText(text(R.string.text_view_holder_brand_app))
        check(at("BrandAppFragment"))
        // The brand app screen shows its price and description from the stub.
        check(shows("49900 ₽", "Приложение с логотипом салона"))
        app.printScreen()
        // Back to the booking screen before the next channel row.
        back()
        app.clickText(text(R.string.text_view_holder_site))
        check(at("SiteOnlineEntryFragment"))
        app.printScreen()
        click(R.id.email_button)
        // One second for the email dialog to show before its field is searched.
        app.runUntil(1)
        val dialog = ShadowDialog.getLatestDialog()
        // Depth-first search for the first EditText in the dialog's window; !! on the window or
        // the result fails when there is none.
        fun findEdit(v: View): EditText? = v as? EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
        findEdit(dialog.window!!.decorView)!!.setText("anna@salon.example")
        dialog.findViewById<View>(R.id.ok_button).performClick()
        // The stub appends each address the link is sent to. Waiting for a non-empty list and then
        // comparing the whole list also shows the link was sent exactly once.
        check(until { booking.linkSentTo.isNotEmpty() })
        assertEquals(listOf("anna@salon.example"), booking.linkSentTo)
        back()
        app.clickText(text(R.string.text_view_holder_direct_link))
        check(at("LinkOnlineEntryFragment"))
        app.printScreen()
    }

    @Test
    fun bookingRulesAreSavedAndShownAgain() {
        booking.status = "active"
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        click(R.id.btnSettings)
        check(at("BookingSettingsFragment"))
        // The minimum-time labels come from the app's array resource, so entries are named by
        // index: the screen first shows entry 1.
        val minTimes = app.activity.resources.getStringArray(R.array.min_time_array)
        check(shows(minTimes[1]))
        app.printScreen()
        click(R.id.rlMinTime)
        // Entry 3 of the same array is picked from the popup.
        pickFromPopup(minTimes[3])
        click(R.id.rlBlackList)
        pickFromPopup(text(R.string.allowed))
        click(R.id.btnSave)
        // Saving writes the settings to the stub: entry 3 arrives as mintime 180, and the allowed
        // choice as allow_online_blacklist 1.
        check(until { booking.settings.get("mintime").asInt == 180 })
        assertEquals(1, booking.settings.get("allow_online_blacklist").asInt)
        // After Save the booking screen comes back; opening the settings again must show both
        // saved choices.
        check(at("OnlineEntryFragment"))
        click(R.id.btnSettings)
        check(at("BookingSettingsFragment"))
        check(shows(minTimes[3], text(R.string.allowed)))
        app.printScreen()
    }

    @Test
    fun theChecklistShowsWhatTheCompanyLacks() {
        // Cleared before opening, so the checklist reads a profile without categories.
        profile.categories.clear()
        open(R.string.more_online_entry)
        check(at("TitleOnlineEntryFragment"))
        click(R.id.btn_enable_online_booking)
        check(at("CheckOnlineEntryFragment"))
        check(shows(text(R.string.profile_company)))
        app.printScreen()
        // Continue stays disabled while a checklist row fails.
        assertFalse(app.activity.findViewById<View>(R.id.btnContinue).isEnabled)
        // Tapping the failing row leads to the profile screen where it can be fixed.
        app.clickText(text(R.string.profile_company))
        check(at("ProfileFragment"))
        app.printScreen()
    }

    /** The screen's Compose text fields, in order. */
    private fun fields() = app.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /**
     * Waits until the field at index exists, for example two fields for index 1. It then runs the
     * node's SetText action with the value instead of typing. The one-second run with a never-true
     * condition always runs the full second, letting recomposition and state updates settle before
     * the next step.
     */
    private fun setField(index: Int, value: String) {
        check(until { fields().size > index })
        fields()[index].config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        app.runUntil(1) { false }
    }

    /** Ticks the check box in the row that shows [text] (a Compose row whose text itself takes no click). */
    private fun tickBeside(text: String) {
        // Depth-first over semantics children; returns the first node whose Text list has an entry
        // exactly equal to text.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true) n
            else n.children.firstNotNullOfOrNull(::find)
        // Walks the view tree and skips any view that is not VISIBLE, with all its children. From
        // each Compose host it takes the unmerged root, so the text and its check box stay
        // separate nodes and hidden screens behind the top one are not searched.
        fun roots(v: View): List<SemanticsNode> = if (v.visibility != View.VISIBLE) emptyList()
            else (if (v is RootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // firstNotNullOf throws when no visible tree holds the text.
        val node = roots(app.activity.window.decorView).firstNotNullOf(::find)
        // The check box is a sibling of the text node: the first sibling with an OnClick action is
        // tapped. parent!! fails if the text node is itself a root.
        node.parent!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!()
        app.runUntil(1) { false }
    }

    private fun menu(id: Int) {
        // Waits one second so the toolbar menu belongs to the current screen, then runs the item's
        // handler as a tap would. The !! fails when the activity has no toolbar.
        app.runUntil(1) { false }
        (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun designColoursAndTitlesAreSaved() {
        booking.status = "active"
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        click(R.id.btnDesignSettings)
        check(at("DesignSettingsFragment"))
        // The stub's two titles before any change.
        check(shows("Мастера", "Услуги"))
        app.printScreen()
        // A title changed and the screen closed: the app asks whether to keep the change.
        click(R.id.cvSpecialists)
        check(at("RecordTitleFragment"))
        app.printScreen()
        // Picks the other title offered for workers.
        app.clickText("Специалисты")
        // Closes the title screen without Ready, which brings up the keep-the-change question.
        click(R.id.ivCloseDialog)
        app.runUntil(1) { false }
        // Yes on that dialog keeps the new title, as the design screen then shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cvYes).performClick()
        check(at("DesignSettingsFragment"))
        check(shows("Специалисты"))
        click(R.id.cvServices)
        check(at("RecordTitleFragment"))
        app.clickText("Процедуры")
        // The second title is confirmed with Ready instead, so no question is asked.
        click(R.id.cvReady)
        check(at("DesignSettingsFragment"))
        check(shows("Специалисты", "Процедуры"))
        click(R.id.tvChangeColorButton)
        app.runUntil(1) { false }
        val picker = ShadowDialog.getLatestDialog()
        // The user taps the button's start colour (it takes the typed colour only while focused) and types.
        picker.findViewById<EditText>(R.id.etColorButtonStart).apply { requestFocus(); setText("#FF3B30") }
        picker.findViewById<View>(R.id.cvReady).performClick()
        app.runUntil(1) { false }
        // Save sends titles and colour together to the stub.
        click(R.id.cvSave)
        // The result of this wait is not checked; the assertions below report which value differs.
        until { booking.design.get("worker_rename").asInt == 2 }
        println("design: " + booking.design + " toast: " + ShadowToast.getTextOfLatestToast())
        assertEquals(2, booking.design.get("worker_rename").asInt)
        assertEquals(2, booking.design.get("service_rename").asInt)
        // The colour is stored exactly as typed.
        assertEquals("#FF3B30", booking.design.get("button_start_color").asString)
        println("design: " + booking.design)
        app.printScreen()
    }

    @Test
    fun profileNameAndDescriptionAreSavedAndAnEmptyNameIsRefused() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        // The stub's initial description, category and phone digits.
        check(shows("Стрижки и маникюр в центре города", "Парикмахерская", "79001234567"))
        // No name: the server's message, nothing saved.
        setField(0, "")
        menu(R.id.save)
        // Either a toast or an inline error text counts as the refusal; the wait ends on whichever
        // comes first.
        check(until { ShadowToast.getTextOfLatestToast() != null || "Укажите название компании" in app.screenTexts() })
        println("refused: " + ShadowToast.getTextOfLatestToast())
        app.printScreen()
        // The stored name is unchanged, so the refused save wrote nothing.
        assertEquals("Салон Анны", company.name)
        // The new name stays on screen and is saved only with the next Save, together with the
        // description.
        setField(0, "Салон Анны и Ко")
        app.clickText(text(R.string.description))
        // The description has its own screen, whose only text field is index 0.
        check(at("DescriptionEditFragment"))
        setField(0, "Стрижки, маникюр и макияж")
        // Ready returns the text to the profile screen without saving it yet.
        menu(R.id.ready)
        check(at("ProfileFragment"))
        check(shows("Стрижки, маникюр и макияж"))
        menu(R.id.save)
        // One Save writes the description and the name typed earlier.
        check(until { profile.description == "Стрижки, маникюр и макияж" })
        assertEquals("Салон Анны и Ко", company.name)
        // Two more seconds so pending work finishes before the screen is printed.
        app.runUntil(2) { false }
        app.printScreen()
    }

    @Test
    fun addressCityFromTheListAndACityAdded() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        // The stub's street on the profile screen.
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.address))
        check(at("AddressEditFragment"))
        app.clickText(text(R.string.city))
        check(at("ChooseCityFragment"))
        // The chooser lists the stub's cities.
        check(shows("Москва", "Подольск"))
        app.printScreen()
        app.clickText("Подольск")
        check(at("AddressEditFragment"))
        check(shows("Подольск"))
        // Field 0 on the address screen is the street.
        setField(0, "ул. Пушкина, 5")
        app.clickText(text(R.string.city))
        check(at("ChooseCityFragment"))
        click(R.id.cvAddCity)
        check(at("AddCityFragment"))
        app.printScreen()
        // Prints the country codes held in Preferences, for reading the output when the region
        // step fails.
        println("countries: " + ru.garnetix.beauty.business.common.preferences.Preferences.getInstance().countries.map { it.iso })
        click(R.id.cvRegion)
        check(at("ChooseRegionFragment"))
        app.printScreen()
        app.clickText("Московская область")
        check(at("AddCityFragment"))
        // A View field set directly; the one-second run lets its watchers update state before Add
        // is tapped.
        app.activity.findViewById<EditText>(R.id.cityName).setText("Химки")
        app.runUntil(1) { false }
        click(R.id.btnAddCity)
        // The added city comes back already selected on the address screen.
        check(at("AddressEditFragment"))
        check(shows("Химки"))
        app.printScreen()
        menu(R.id.ready)
        check(at("ProfileFragment"))
        menu(R.id.save)
        check(until { company.street == "ул. Пушкина, 5" })
        // The map (a device's service) never answers here: the profile's coordinates go back as they were.
        assertEquals(55.75, profile.lat, 0.0)
        // The profile holds a city id; resolving it in the store shows the saved city is the one
        // just added. The !! fails if the id is unknown.
        val city = CompanyProfileEndpoints.data(app.server.store()).city(profile.city)!!
        assertEquals("Химки", city.name)
        app.printScreen()
    }

    @Test
    fun aPlaceChosenOnTheMapBringsItsCity() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.address))
        check(at("AddressEditFragment"))
        check(shows("Москва"))
        // The map never answers here: the screen gets what its idle-camera listener sends for a place in Подольск.
        val screen = app.shownFragments().first { it is AddressEditFragment } as AddressEditFragment
        // Carries country, city and street as a Triple plus the coordinates, the same shape as a
        // reply from the map.
        screen.viewModel.sendIntent(AddressEditIntent.OnGetAddressFromMap(
            Triple(Profile.Country("RU", "Россия"), "Подольск", "ул. Пушкина, 5"), LatLng(55.43, 37.55)))
        check(shows("Подольск"))
        menu(R.id.ready)
        check(at("ProfileFragment"))
        menu(R.id.save)
        // The stub writes the street before the city: wait for the city, then read the street.
        check(until { CompanyProfileEndpoints.data(app.server.store()).city(profile.city)?.name == "Подольск" })
        // Read only after the city arrived, since the street is written first.
        assertEquals("ул. Пушкина, 5", company.street)
    }


    @Test
    fun profileCategoriesCurrencyAndLanguageAreSaved() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        // Category and language rows as the stub holds them.
        check(shows("Парикмахерская", "Русский"))
        app.clickText("Парикмахерская")
        check(at("CategoryFragment"))
        check(shows("Ногтевая студия"))
        app.printScreen()
        app.clickText("Ногтевая студия")
        // Save on the category screen returns to the profile with both categories.
        menu(R.id.save)
        check(at("ProfileFragment"))
        // The profile joins the chosen categories with a comma.
        check(shows("Парикмахерская, Ногтевая студия"))
        // Currency names come from the JDK's Russian locale data, so the expected texts match
        // whatever names that data gives.
        val tenge = java.util.Currency.getInstance("KZT").getDisplayName(java.util.Locale("ru", "RU"))
        app.clickText(java.util.Currency.getInstance("RUB").getDisplayName(java.util.Locale("ru", "RU")))
        check(at("CurrencyChooseFragment"))
        app.printScreen()
        // Currency rows show the name followed by its code in brackets.
        app.clickText("$tenge (KZT)")
        check(at("ProfileFragment"))
        // The clients' language, then the workers' (the row still showing Русский).
        repeat(2) { picked ->
            app.clickText("Русский")
            // Two seconds for the language dialog to show.
            app.runUntil(2) { false }
            app.clickInDialog("English")
            // After the first pick one row reads English, after the second two (picked + 1), so
            // each pass waits for its own change.
            check(until { app.screenTexts().count { it == "English" } == picked + 1 })
        }
        menu(R.id.save)
        // Categories are stored as the ids 1 and 2.
        check(until { profile.categories == listOf(1, 2) })
        assertEquals("KZT", company.currency)
        // Both languages are stored as the same value, the one the English entry maps to.
        assertEquals(listOf(2, 2), listOf(profile.clientLang, profile.employeeLang))
        // Back leaves the profile; opening it again from settings reads the stub anew and must
        // show both rows in English.
        back()
        check(until { "ProfileFragment" !in app.fragments() })
        app.clickText(text(R.string.more_profile))
        check(at("ProfileFragment"))
        check(until { app.screenTexts().count { it == "English" } == 2 })
        app.printScreen()
    }

    @Test
    fun fixedTimesOfAWorkerAreSaved() {
        booking.status = "active"
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        click(R.id.btnSettings)
        check(at("BookingSettingsFragment"))
        // The fixed-times row opens the list of workers.
        click(R.id.cvFixTime)
        check(at("WorkersFragment"))
        app.printScreen()
        app.clickText("Ольга Иванова")
        check(at("FixTimeFragment"))
        // Two seconds for the worker's fixed times to load before the switch is used.
        app.runUntil(2) { false }
        app.printScreen()
        app.activity.findViewById<CompoundButton>(R.id.swFixTime).isChecked = true
        // Next sends the worker's settings to the stub.
        menu(R.id.next)
        // Fixed times are kept per worker, here under the key 202.
        val fixed = OnlineBookingEndpoints.data(app.server.store()).fixedTimes
        // The safe calls keep the condition false, not failing, until the entry and its settings
        // exist.
        check(until { fixed[202]?.getAsJsonObject("settings")?.get("use_static_times")?.asBoolean == true })
        app.printScreen()
    }

    @Test
    fun aWorkersFixedTimesOfTheWeekShow() {
        booking.status = "active"
        // Seeded before opening: weekly fixed times on, one entry for week "1" with a single time,
        // and no date entries.
        OnlineBookingEndpoints.data(app.server.store()).fixedTimes[202] = JsonParser.parseString("""{"settings": {"use_static_times": true,
            "use_static_times_on_week": true}, "workTimesOnWeeks": [{"weeks": ["1"], "times": ["13:45:00"]}], "timesOnDates": []}""").asJsonObject
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        click(R.id.btnSettings)
        check(at("BookingSettingsFragment"))
        click(R.id.cvFixTime)
        check(at("WorkersFragment"))
        app.clickText("Ольга Иванова")
        check(at("FixTimeFragment"))
        // The week's row shows its time as hours and minutes.
        check(shows(with(Dates) { "13:45".toInternationalTime() }))
        app.printScreen()
    }

    @Test
    fun theTimeScreensCopyOfAWeekOrDateLeavesItsTimes() {
        // The time screen gets copyWeek() or copyDate() and rebuilds or clears the copy's times.
        val week = Week().apply { periodTimeSetting.generateTimesFromWeek(listOf()) }
        // Only the original's slot 12 is checked; resetting the copy's checks must leave it, so
        // exactly one time stays available.
        week.periodTimeSetting.timesList[12].checked = true
        week.copyWeek().resetCheckedTimes()
        assertEquals(1, week.periodTimeSetting.getAvailableTimes().size)
        // A date with one break range starting at 08:00:00 with duration 3600.
        val date = Date("2026-05-04", mutableListOf(TimeOnDate("2026-05-04", "breakRanges", "08:00:00", 3600)))
        date.periodTimeSetting.unavailableTimesList.add(UnavailableTime())
        // The copy's duration becomes 7200 and its unavailable list is rebuilt. The original keeps
        // 3600 and its one extra entry, so it shares neither with the copy.
        date.copyDate().apply { timesOnDate[0].duration = 7200 }.periodTimeSetting.generateUnavailableTimesList(listOf())
        assertEquals(3600, date.timesOnDate[0].duration)
        assertEquals(1, date.periodTimeSetting.unavailableTimesList.size)
    }

    @Test
    fun interiorPicturesAreUploadedAndRemoved() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.add_photo))
        check(at("PictureRequirementsFragment"))
        // A 64-byte file holding the bytes 0 to 63; it only needs to exist and be uploaded.
        val picture = java.io.File.createTempFile("interior", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        app.clickText("Добавить фотографию")
        // The system's photo picker answers with the picture, as a user picks it.
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes what it returns, so the last request seen is kept
        // in request across polls, for up to 30 seconds.
        check(until(30) {
            request = shadowOf(app.activity).nextStartedActivityForResult ?: request
            request?.intent?.action == "android.provider.action.PICK_IMAGES"
        })
        // Answers the picker with RESULT_OK and a file Uri for the temporary picture.
        shadowOf(app.activity).receiveResult(request!!.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(picture)))
        // After the upload the app returns to the profile screen.
        check(until(30) { "ProfileFragment" in app.fragments() })
        check(until { profile.gallery.size == 1 })
        println("uploaded: " + profile.gallery)
        app.printScreen()
        // Delete on the picture, then Delete again in the confirmation dialog.
        app.clickText(text(R.string.delete))
        app.runUntil(1) { false }
        app.clickInDialog(text(R.string.delete))
        check(until { profile.gallery.isEmpty() })
        app.printScreen()
    }

    @Test
    fun anotherCountryListsItsOwnCities() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.address))
        check(at("AddressEditFragment"))
        app.clickText(text(R.string.country))
        check(at("ChooseCountryFragment"))
        app.printScreen()
        app.clickText("Казахстан")
        check(at("AddressEditFragment"))
        // The address screen takes the country as it comes back to the front: the user sees it before the city.
        check(shows("Казахстан"))
        app.clickText(text(R.string.city))
        check(at("ChooseCityFragment"))
        check(shows("Алматы"))
        // The other country's cities replace the first country's; none of those is listed.
        assertFalse("Москва" in app.screenTexts())
        app.printScreen()
    }

    @Test
    fun aDisabledBookingShowsItsReasonsAndGoesBackOnline() {
        // Seeded as disabled with one reason before the booking screen opens.
        booking.status = "disabled"
        booking.reasons = listOf("Нет фотографий интерьера")
        open(R.string.more_online_entry)
        check(at("OnlineEntryFragment"))
        check(shows("Выключена"))
        // The blocking info opens the reasons screen, which lists the stub's reasons.
        click(R.id.textViewInfoBlocking)
        check(at("ReasonOnlineEntryFragment"))
        check(shows(text(R.string.text_reason_blocked_title), "Нет фотографий интерьера"))
        app.printScreen()
        back()
        check(at("OnlineEntryFragment"))
        // The enable button on the disabled screen brings the stub back to active without the
        // checklist.
        click(R.id.btn_enable_online_booking_pay)
        check(shows("Включена"))
        assertEquals("active", booking.status)
    }

    @Test
    fun workingHoursWithADayOffAreSaved() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.schedule))
        check(at("ScheduleEditFragment"))
        // Day 5's full name comes from DateUtil, so the expected label follows the app's own
        // naming.
        val friday = ru.garnetix.beauty.business.common.utils.DateUtil.getDayFullName(5)
        check(shows(friday))
        tickBeside(friday)
        // Change time opens a dialog; making the ticked day a holiday removes it from the working
        // days.
        app.clickText(text(R.string.change_time))
        app.runUntil(1) { false }
        app.clickInDialog(text(R.string.make_holiday))
        app.runUntil(1) { false }
        app.printScreen()
        menu(R.id.ready)
        check(at("ProfileFragment"))
        menu(R.id.save)
        // Waits for four entries in the stub: days 1 to 4 in order, day 5 gone.
        check(until { profile.timework.size() == 4 })
        assertEquals(listOf(1, 2, 3, 4), profile.timework.map { it.asJsonObject.get("day").asInt })
        app.printScreen()
    }

    @Test
    fun workingHoursAllClearedLeaveMondayEmptyToo() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.schedule))
        check(at("ScheduleEditFragment"))
        check(shows(text(R.string.select_all)))
        app.clickText(text(R.string.select_all))
        app.runUntil(1) { false }
        app.clickText(text(R.string.change_time))
        app.runUntil(1) { false }
        app.clickInDialog(text(R.string.make_holiday))
        app.runUntil(1) { false }
        app.printScreen()
        menu(R.id.ready)
        check(at("ProfileFragment"))
        menu(R.id.save)
        // Waits for fewer than five entries, then requires none, so every day, Monday included, is
        // sent as a day off.
        check(until { profile.timework.size() < 5 })
        assertEquals(listOf<Int>(), profile.timework.map { it.asJsonObject.get("day").asInt })
    }

    /** The texts of the dialog on top (its own window), from Views and from Compose. */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { app.texts(it) }.orEmpty()

    @Test
    fun profilePhonesAreSavedAndAShortOneIsRefused() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.phone))
        check(at("PhoneChangeFragment"))
        // The phone screen opens with one Compose field, for the existing number.
        check(until { fields().size == 1 })
        app.printScreen()
        app.clickText(text(R.string.profile_add_phone_number))
        // Adding a number gives a second field, index 1.
        check(until { fields().size == 2 })
        // Too short a number: the app's own message, the screen stays.
        setField(1, "91234")
        menu(R.id.ready)
        // The refusal shows in a dialog, whose text is read from the dialog's own window.
        check(until { text(R.string.phone_entered_wrong) in dialogTexts() })
        println("refused: " + dialogTexts())
        // The phone screen is still open after the refusal.
        assertTrue("PhoneChangeFragment" in app.fragments())
        // Closes the refusal before the second try.
        ShadowDialog.getLatestDialog().dismiss()
        setField(1, "9123456789")
        menu(R.id.ready)
        check(at("ProfileFragment"))
        // The profile shows the number inside a longer formatted text, hence any with contains.
        check(until { app.screenTexts().any { "9123456789" in it } })
        app.printScreen()
        menu(R.id.save)
        check(until { profile.phones.size == 2 })
        println("phones: " + profile.phones)
        // Compared by digits only, so formatting in the stored text does not matter; a 7 comes
        // before the ten typed digits.
        assertEquals("79123456789", profile.phones[1].filter(Char::isDigit))
    }

    @Test
    fun profileLinksAreSaved() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("https://vk.com/salon_anny"))
        app.clickText(text(R.string.links))
        check(at("LinksEditFragment"))
        // The types the server offers (the company's profile_links) less the one in use.
        check(shows(text(R.string.profile_links_telegram_hint), text(R.string.profile_links_site_hint)))
        app.printScreen()
        app.clickText(text(R.string.profile_links_telegram_hint))
        check(until { fields().size == 2 })
        // The new field is the one with empty editable text; the other still holds the existing
        // link.
        val empty = fields().indexOfFirst {
            it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text.isNullOrEmpty()
        }
        setField(empty, "https://t.me/salon_anny")
        app.printScreen()
        menu(R.id.ready)
        check(at("ProfileFragment"))
        check(until { app.screenTexts().any { "https://t.me/salon_anny" in it } })
        menu(R.id.save)
        check(until { profile.links.size() == 2 })
        println("links: " + profile.links)
        // Maps each saved link by its code, so the check does not depend on the order the stub
        // keeps.
        val codes = profile.links.associate { it.asJsonObject.get("code").asString to it.asJsonObject.get("link").asString }
        assertEquals(mapOf("vk" to "https://vk.com/salon_anny", "tg" to "https://t.me/salon_anny"), codes)
    }

    /** Waits (by time, without following it as an activity of the app) for a screen started for a result. */
    private fun startedForResult(seconds: Long = 30, match: (Intent) -> Boolean): org.robolectric.shadows.ShadowActivity.IntentForResult {
        // A wall-clock deadline: each pass advances the main looper by 100 ms of Robolectric time,
        // then sleeps 20 ms of real time for background threads, so 30 seconds allow at most 1500
        // passes.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            // Popping removes the request from the list; one that does not match is dropped and
            // the wait goes on.
            val started = shadowOf(app.activity).nextStartedActivityForResult
            if (started != null && match(started.intent)) {
                // Taken off the list of started screens too, with those before it, so that it is not run as one of the app's.
                while (shadowOf(app.activity).nextStartedActivity.let { it != null && it != started.intent }) Unit
                return started
            }
            Thread.sleep(20)
        }
        // On timeout the screen is printed for reading, then error fails the test.
        app.printScreen()
        error("no screen started for a result")
    }

    /**
     * From the logo screen: opens the picture's requirements by its row [row], picks a picture in the system's
     * picker, and runs the crop screen the app starts (UCropActivity, the stand-in in stubs/), handing its result
     * back as the system does. Returns the crop request, once the logo screen shows again.
     */
    private fun pickAndCrop(row: String): org.robolectric.shadows.ShadowActivity.IntentForResult {
        app.clickText(row)
        check(at("PictureRequirementsFragment"))
        app.clickText("Добавить фотографию")
        // Waits until the requirements screen has launched the system photo picker.
        val picker = startedForResult { it.action == "android.provider.action.PICK_IMAGES" }
        // A blank 160 by 120 PNG written to a temporary file serves as the picked picture.
        val picture = java.io.File.createTempFile("logo", ".png")
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(app.activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(picture)))
        // The crop screen is recognised by its component class, not by an action.
        val crop = startedForResult { it.component?.className == com.yalantis.ucrop.UCropActivity::class.java.name }
        // Builds the crop activity from the app's own intent and runs it through setup, which
        // creates, starts and resumes it.
        val cropScreen = org.robolectric.Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity::class.java, crop.intent).setup().get()
        // The crop must finish with RESULT_OK before its result is handed on.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropScreen).resultCode)
        // Returns the crop's result code and data to the app's activity under the crop request.
        shadowOf(app.activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        // Done once the logo screen is back and the requirements screen is gone.
        check(until(30) { "LogoChangeFragment" in app.fragments() && "PictureRequirementsFragment" !in app.fragments() })
        return crop
    }

    /** What the profile screen holds. */
    private fun profileScreen(): ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState? {
        // Depth-first through the activity's fragments, searching the child fragments of each one
        // that is not a ProfileFragment; the first match wins.
        fun find(fm: androidx.fragment.app.FragmentManager): ru.garnetix.beauty.business.feature_company_profile.profile.ProfileFragment? =
            fm.fragments.firstNotNullOfOrNull {
                it as? ru.garnetix.beauty.business.feature_company_profile.profile.ProfileFragment ?: find(it.childFragmentManager)
            }
        // Null when no profile screen is attached; otherwise the current value of its view model's
        // state.
        return find((app.activity as FragmentActivity).supportFragmentManager)?.viewModel?.state?.value
    }

    /** What the logo screen holds (its images show no text). */
    private fun logoScreen(): ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi.LogoChangeState? {
        // The same depth-first search, for the logo screen.
        fun find(fm: androidx.fragment.app.FragmentManager): ru.garnetix.beauty.business.feature_company_profile.logo_change.LogoChangeFragment? =
            fm.fragments.firstNotNullOfOrNull {
                it as? ru.garnetix.beauty.business.feature_company_profile.logo_change.LogoChangeFragment ?: find(it.childFragmentManager)
            }
        return find((app.activity as FragmentActivity).supportFragmentManager)?.viewModel?.state?.value
    }

    @Test
    fun logoAndBackgroundArePickedCroppedUploadedAndSaved() {
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.change))
        check(at("LogoChangeFragment"))
        app.printScreen()
        val logoCrop = pickAndCrop(text(R.string.profile_photo))
        // The logo crop goes out under request code 69.
        assertEquals(69, logoCrop.requestCode)
        // The logo is cropped square, the background 16:9; each is uploaded to the file host.
        assertEquals(1f, logoCrop.intent.getFloatExtra(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_X, 0f))
        // The logo screen holds an image only after the upload to the stub finished.
        check(until(30) { logoScreen()?.profileImage != null })
        val backgroundCrop = pickAndCrop(text(R.string.background_image))
        assertEquals(16f, backgroundCrop.intent.getFloatExtra(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_X, 0f))
        assertEquals(9f, backgroundCrop.intent.getFloatExtra(com.yalantis.ucrop.UCrop.EXTRA_ASPECT_RATIO_Y, 0f))
        check(until(30) { logoScreen()?.backgroundImage != null })
        // The store's file keys in order, logo first and background second. The destructuring
        // throws if fewer than two exist, and the next assertion fails if the order differs from
        // the screen's.
        val (logo, background) = app.server.store().files.keys.toList()
        assertEquals(listOf(logo, background), listOf(logoScreen()!!.profileImage!!.id, logoScreen()!!.backgroundImage!!.id))
        app.printScreen()
        // The requirements screen's own Ready has left the toolbar: only the logo screen's is there.
        val toolbar = (app.activity as BaseActivity).toolbar!!
        // Counts the Ready items in the toolbar menu; exactly one must remain.
        check(until { (0 until toolbar.menu.size()).count { toolbar.menu.getItem(it).itemId == R.id.ready } == 1 })
        menu(R.id.ready)
        check(at("ProfileFragment"))
        // The profile holds both (its screen shows the logo's link once drawn), then saves them.
        check(until { profileScreen()?.company?.let { it.profileIcon?.id == logo && it.profileBackground?.id == background } == true })
        menu(R.id.save)
        // Waits for the background, then checks the logo sent in the same save.
        check(until { profile.background == background })
        assertEquals(logo, profile.logo)
        app.printScreen()
        // Opened again with a background, the logo screen lays out its banner.
        app.layOutCompose = true
        app.clickText(text(R.string.change))
        check(at("LogoChangeFragment"))
        // The banner's title shows once the logo screen opens again with a background.
        check(shows(text(R.string.background_image)))
    }

    @Test
    fun theCityChooserAsksToTurnOnLocation() {
        // Robolectric's location manager shadow reports location turned off before the city
        // chooser opens.
        val locations = app.activity.getSystemService(android.location.LocationManager::class.java)
        shadowOf(locations).setLocationEnabled(false)
        open(R.string.more_profile)
        check(at("ProfileFragment"))
        check(shows("ул. Ленина"))
        app.clickText(text(R.string.address))
        check(at("AddressEditFragment"))
        app.clickText(text(R.string.city))
        check(at("ChooseCityFragment"))
        // The chooser shows a dialog with a turn-on button; the wait ends once that button exists.
        check(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.turn_on_button) != null })
        app.printScreen()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.turn_on_button).performClick()
        // Pops every started activity until none is left and collects their actions, including any
        // started earlier in the test.
        val started = generateSequence { shadowOf(app.activity).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.toString(), android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS in started)
        // The list of cities is still there to choose from.
        check(shows("Москва", "Подольск"))
    }
}
