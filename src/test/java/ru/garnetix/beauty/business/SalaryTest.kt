package ru.garnetix.beauty.business

import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import stubserver.FinanceEndpoints
import stubserver.SalaryEndpoints
import java.time.LocalDate

/** Salary and salary schemes: the settings row "Salary" as the seed's owner and worker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class SalaryTest {

    private val app = AppRun()

    @After
    fun stop() = app.stop()

    private fun text(id: Int) = app.activity.getString(id)

    private fun until(seconds: Long = 10, done: () -> Boolean) = app.runUntil(seconds, done)

    private fun shows(vararg texts: String) = until { app.screenTexts().containsAll(texts.toList()) }

    private val data get() = SalaryEndpoints.data(app.server.store())

    /** Logs in and opens the row Salary of the control tab (its finance block). */
    private fun open(phone: String = "9001234567", password: String = "salon123") {
        app.logIn(phone, password)
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(until { "SettingsFragment" in app.fragments() })
        app.clickText(text(R.string.salary_title))
    }

    private fun opened() {
        open()
        check(until(15) { "SalaryMainFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() })
    }

    /** An operation's line on the worker's salary screen (WorkerSalaryContent). */
    private fun line(date: String, type: String, sum: Double, comment: String) = "$date  $type  ${sum.toFloat()}  $comment"

    private val today = LocalDate.now().toString()

    @Test
    fun overviewShowsEachWorkersRemainder() {
        opened()
        // Computed by the stub: Olga 10000 for today's working day + 40% of 2000 + 10% of 1000 - 5000 paid; Irina 50% of 1200 - 100 withheld.
        assertEquals(5900.0, data.balance(202, LocalDate.now()), 0.0)
        assertEquals(500.0, data.balance(203, LocalDate.now()), 0.0)
        assertTrue(shows("Анна Смирнова", "Ольга Иванова", "5,900.00", "Ирина Кузнецова", "500.00", "Without scheme"))
        app.printScreen()
    }

    @Test
    fun workerSalaryListsTheWorkersOperations() {
        opened()
        app.clickText("Ольга Иванова")
        assertTrue(until { "WorkerSalaryFragment" in app.fragments() })
        assertTrue(shows(line(today, "Выплата", 5000.0, "Аванс"), line(today, "Начисление по схеме", 800.0, "Женская стрижка"),
            line(today, "Начисление по схеме", 100.0, "Шампунь"), line(today, "Начисление по схеме", 10000.0, "За рабочий день")))
        assertFalse(app.screenTexts().any { "Штраф" in it })
        app.printScreen()
    }

    @Test
    fun workerSeesOnlyTheirOwnSalary() {
        open("9007654321", "master123")
        assertTrue(until(15) { "SalaryMainFragment" in app.fragments() && "5,900.00" in app.screenTexts() })
        assertFalse("Ирина Кузнецова" in app.screenTexts())
        app.printScreen()
    }

    @Test
    fun aBalanceRequestForTwoWorkersNamesBoth() {
        val request = SalaryBalanceRequest(period = null, workerIdsList = listOf(202, 203))
        assertEquals(listOf("202", "203"), request.filterKeys { it.startsWith("employee_id") }.values.toList())
    }

    @Test
    fun companyWithoutTheModuleSeesThePromo() {
        data.companies.clear()
        open()
        assertTrue(until { "SalaryPromoFragment" in app.fragments() })
        assertFalse("SalaryMainFragment" in app.fragments())
        app.printScreen()
    }

    /** The texts of the dialogs (sheets) shown over the screen, from Views and from Compose. */
    private fun dialogTexts() = app.texts(*ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.toTypedArray(), editable = true)

    /** Types [value] into the [index]th text field of the dialogs shown (Compose). */
    private fun typeInDialog(index: Int, value: String) {
        val fields = app.nodes(*ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.toTypedArray())
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        until(1) { false }
    }

    private fun dialogShows(vararg texts: String) = until { dialogTexts().containsAll(texts.toList()) }

    /** Types [value] into the first text field of the screen (Compose). */
    private fun typeOnScreen(value: String) {
        app.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        until(1) { false }
    }

    @Test
    fun paymentSheetAndAPaymentsDetails() {
        opened()
        app.clickText("Ольга Иванова")
        assertTrue(until { "WorkerSalaryFragment" in app.fragments() })
        app.clickText("Payment operation")
        // The remainder the stub computed is offered for payment.
        assertTrue(dialogShows("Payment operation", "Ольга Иванова", "5,900.00", "5900", "Txt continue"))
        // A zero sum: Continue does nothing.
        typeInDialog(0, "0")
        app.clickInDialog("Txt continue")
        until(1) { false }
        assertTrue("PaymentFragment" in app.fragments())
        assertFalse("PaymentCheckoutFragment" in app.fragments())
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        until(2) { false }
        // The seeded payment opens its details screen.
        app.clickText(line(today, "Выплата", 5000.0, "Аванс"))
        assertTrue(until { "PaymentSuccessFragment" in app.fragments() && "5,000.00" in app.screenTexts() })
        // Its details show the payment loaded after the screen opened; the stub sends no history and no period,
        // and nothing shows as "null".
        assertFalse(app.screenTexts().any { "null" in it })
        app.printScreen()
    }

    @Test
    fun accrueAndWithholdByHand() {
        opened()
        app.clickText("Accrual")
        app.clickInDialog("Single accural")
        app.clickInDialog("Ирина Кузнецова")
        assertTrue(dialogShows("Accrual", "Ирина Кузнецова", "Save"))
        // An empty sum: Save does nothing.
        app.clickInDialog("Save")
        until(1) { false }
        assertTrue(data.operations.values.none { it.type == 2 })
        typeInDialog(0, "300")
        typeInDialog(1, "Премия")
        app.clickInDialog("Save")
        assertTrue(until { data.operations.values.any { it.type == 2 && it.worker == 203 && it.sum == 300.0 && it.comment == "Премия" } })
        // The remainder follows in the stub; the worker's screen lists the accrual.
        assertEquals(800.0, data.balance(203, LocalDate.now()), 0.0)
        app.clickText("Ирина Кузнецова")
        assertTrue(until { "WorkerSalaryFragment" in app.fragments() })
        assertTrue(shows(line(today, "Начисление", 300.0, "Премия"), line(today, "Удержание", 100.0, "Штраф за опоздание")))
        app.clickText("Penalty operation")
        assertTrue(dialogShows("Penalty operation", "Save"))
        typeInDialog(0, "150")
        app.clickInDialog("Save")
        assertTrue(until { data.operations.values.any { it.type == 3 && it.worker == 203 && it.sum == 150.0 } })
        assertEquals(650.0, data.balance(203, LocalDate.now()), 0.0)
        assertTrue(shows("$today  Удержание  150.0"))
        // The newest operation comes first: its Delete, then the confirmation's.
        app.clickText("Delete")
        assertTrue(dialogShows("Remove message", "Delete", "Cancel"))
        app.clickInDialog("Delete")
        assertTrue(until { data.operations.values.none { it.type == 3 && it.sum == 150.0 } })
        assertTrue(until { "$today  Удержание  150.0" !in app.screenTexts() })
        assertEquals(800.0, data.balance(203, LocalDate.now()), 0.0)
        app.printScreen()
    }

    @Test
    fun schemeAccrualFromTheHeader() {
        opened()
        app.clickText("Accrual")
        app.clickInDialog("Scheme accural")
        app.clickInDialog("Ирина Кузнецова")
        assertTrue(dialogShows("Scheme accural", "Save"))
        until(2) { false }
        app.clickInDialog("Save")
        // The stub sums the picked worker's scheme accruals for the period; Save stores them for her.
        assertTrue(until { data.operations.values.any { it.type == 2 && it.worker == 203 && it.sum > 0 } })
        app.printScreen()
    }

    /** Taps the toolbar's menu item, as a user does. */
    private fun menu(id: Int) {
        until(1) { false }
        (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)
    }

    /** Clicks the first clickable node without a text after the one that shows [text] (a row's "..." button). */
    private fun clickAfter(text: String) {
        val nodes = app.nodes()
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        nodes.drop(at + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
            .config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun overviewFilteredByCategory() {
        opened()
        app.clickText(text(R.string.filter))
        // The stub's filters for the app's key salary_dashboard, the values from the workers' categories.
        assertTrue(until { "FilterFragment" in app.fragments() && "Категория" in app.screenTexts() })
        app.clickText("Категория")
        assertTrue(until { "FilterSelectorFragment" in app.fragments() && "Парикмахер" in app.screenTexts() })
        app.clickText("Парикмахер")
        menu(R.id.ready)
        assertTrue(until { "FilterFragment" in app.fragments() && "FilterSelectorFragment" !in app.fragments() })
        menu(R.id.ready)
        // The stub lists only the hairdressers: Olga.
        assertTrue(until(40) { "SalaryMainFragment" in app.fragments() && "Ольга Иванова" in app.screenTexts() &&
            "Ирина Кузнецова" !in app.screenTexts() && "Анна Смирнова" !in app.screenTexts() })
        app.printScreen()
    }

    @Test
    fun schemeCreatedForAWorkerWithoutOne() {
        opened()
        assertTrue(shows("Анна Смирнова", "Without scheme"))
        clickAfter("Анна Смирнова")
        assertTrue(dialogShows(text(R.string.create_salary_scheme)))
        app.clickInDialog(text(R.string.create_salary_scheme))
        assertTrue(until { "SalarySchemeAddFragment" in app.fragments() && "Анна Смирнова" in app.screenTexts() })
        // A fixed sum for each working day.
        app.clickText(text(R.string.for_work_day))
        assertTrue(dialogShows(text(R.string.enter_sum_for_work_day)))
        typeInDialog(0, "1500")
        app.clickInDialog(text(R.string.ok))
        assertTrue(shows("1,500.00"))
        menu(R.id.save)
        assertTrue(until { data.schemes.values.any { it.worker == 201 && it.fields["fixed_day_price"]?.toDouble() == 1500.0 } })
        // Anna worked today (the seed's styling): the next computation accrues the day's sum.
        assertTrue(until(15) { "SalaryMainFragment" in app.fragments() && "1,500.00" in app.screenTexts() })
        assertFalse("Without scheme" in app.screenTexts())
        assertEquals(1500.0, data.balance(201, LocalDate.now()), 0.0)
        app.printScreen()
    }

    @Test
    fun payOutFromACashBox() {
        app.layOutCompose = true
        opened()
        app.clickText("Ольга Иванова")
        assertTrue(until { "WorkerSalaryFragment" in app.fragments() })
        app.clickText("Payment operation")
        assertTrue(dialogShows("Payment operation", "5900", "Txt continue"))
        app.clickInDialog("Txt continue")
        // The checkout lists the finance part's cash boxes; a tap takes the amount due from one.
        assertTrue(until { "PaymentCheckoutFragment" in app.fragments() && "Основная касса" in app.screenTexts() })
        app.printScreen()
        app.clickText("Основная касса")
        // The total follows the amount taken (the status above shows the same sum), also when it is erased and typed again.
        until { app.screenTexts().count { it == "5,900.00" } >= 2 }
        typeOnScreen("")
        assertTrue(until { app.screenTexts().count { it == "5,900.00" } == 1 })
        typeOnScreen("5900")
        assertTrue(until { app.screenTexts().count { it == "5,900.00" } >= 2 })
        app.clickText("Payment operation")
        assertTrue(until { "PaymentSuccessFragment" in app.fragments() })
        // The stub holds the payment, the remainder falls to zero, finance holds the expense.
        assertTrue(data.operations.values.any { it.worker == 202 && it.sum == 5900.0 && it.financeOperations.isNotEmpty() })
        assertEquals(0.0, data.balance(202, LocalDate.now()), 0.0)
        assertTrue(FinanceEndpoints.data(app.server.store()).operations.values.any { it.type == "cred" && it.sum == 5900.0 && it.tableId == 202 })
        app.printScreen()
    }

    /** Opens the schemes list of Olga (seed: one scheme in force, one from next month) from her row's action. */
    private fun olgasSchemes() {
        app.layOutCompose = true
        opened()
        clickAfter("Ольга Иванова")
        assertTrue(dialogShows(text(R.string.create_salary_scheme)))
        app.clickInDialog(text(R.string.create_salary_scheme))
        assertTrue(until(15) { "SalarySchemesFragment" in app.fragments() &&
            app.screenTexts().containsAll(listOf("За день и процент", "За день со следующего месяца")) })
    }

    /** Opens a scheme of the list and waits for its screen to hold the loaded scheme. */
    private fun openScheme(title: String) {
        app.clickText(title)
        assertTrue(until(15) { "SalarySchemeAddFragment" in app.fragments() && "SalarySchemesFragment" !in app.fragments() &&
            text(R.string.delete_scheme) in app.screenTexts() && "Ольга Иванова" in app.screenTexts() })
        until(2) { false }
    }

    @Test
    fun schemesListAndASchemeEdited() {
        olgasSchemes()
        val next = LocalDate.now().plusDays(30)
        assertTrue(shows(app.activity.getString(R.string.valid_from, "%02d.%02d.%d".format(next.dayOfMonth, next.monthValue, next.year))))
        app.printScreen()
        openScheme("За день и процент")
        // The scheme shows the sum for each working day that the stub accrued (Olga's remainder 5900); it is changed, Save.
        assertTrue(shows("10,000.00"))
        app.clickText(text(R.string.for_work_day))
        assertTrue(dialogShows(text(R.string.enter_sum_for_work_day)))
        typeInDialog(0, "1500")
        app.clickInDialog(text(R.string.ok))
        assertTrue(shows("1,500.00"))
        menu(R.id.save)
        assertTrue(until { data.schemes[401]?.fields?.get("fixed_day_price")?.toDouble() == 1500.0 })
        assertEquals(202, data.schemes[401]!!.worker)
        // The stub accrues what the screen showed: 1500 for today + 40% of 2000 + 10% of 1000, less 5000 paid.
        assertEquals(-2600.0, data.balance(202, LocalDate.now()), 0.0)
        // Back in the list, reloaded: the row shows the saved scheme's new title.
        val title = data.schemes[401]!!.title
        assertTrue(until(15) { "SalarySchemesFragment" in app.fragments() && "SalarySchemeAddFragment" !in app.fragments() &&
            title in app.screenTexts() && "За день и процент" !in app.screenTexts() })
        app.printScreen()
    }

    @Test
    fun schemeDeleted() {
        olgasSchemes()
        openScheme("За день со следующего месяца")
        app.clickText(text(R.string.delete_scheme))
        assertTrue(until { 431 !in data.schemes })
        assertTrue(401 in data.schemes)
        // Back in the list, reloaded: the deleted scheme's row is gone, the other stays.
        assertTrue(until(15) { "SalarySchemesFragment" in app.fragments() && "SalarySchemeAddFragment" !in app.fragments() &&
            "За день со следующего месяца" !in app.screenTexts() && "За день и процент" in app.screenTexts() })
        app.printScreen()
    }
}
