/*
 * Drives the finance module end to end under Robolectric against a stub server, starting from
 * login each time. The shared helpers find views by id, by shown text, in list rows, in dialog
 * fragments, in popup windows and in Compose semantics nodes, and they advance the app with
 * runUntil. Each test reaches the overview through openFinance or openOverview, then acts through
 * the UI. It then checks both the screen and the stub's store, which it reads through finance.
 * Many seed ids and sums recur: cash boxes 301, 302 and 303, counterparties 501 and 502, operation
 * 601, and a total balance of 13 900 + 78 900 = 92 800.
 */
package ru.garnetix.beauty.business

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.utils.StringUtils
import stubserver.FinanceEndpoints
import java.time.LocalDate

/**
 * Finance (the control tab's menu row 100) from the program's start, against the stub: the
 * overview, operations, income and expense, transfers, balances, accounts and cash boxes,
 * counterparties, articles and the module's access. The seed's owner logs in.
 */
@RunWith(RobolectricTestRunner::class)
class FinanceTest {

    /**
     * Each test builds a fresh AppRun, and stop() closes it after the test, so no test depends on
     * another's changes to the store.
     */
    private val app = AppRun()
    /**
     * A getter rather than a stored value, so each use reads the stub's current store and
     * assertions see what the app just sent.
     */
    private val finance get() = FinanceEndpoints.data(app.server.store())

    @After
    fun stop() = app.stop()

    private fun str(id: Int) = app.activity.getString(id)
    /**
     * Expected sums go through the app's own formatter, so the asserts compare strings and do not
     * depend on the price format.
     */
    private fun price(v: Double) = StringUtils.priceToString(v)
    /**
     * Looks the view up in the current activity; a missing id fails with a null dereference rather
     * than an assertion message.
     */
    private fun click(id: Int) = app.activity.findViewById<View>(id).performClick()
    private fun text(id: Int) = app.activity.findViewById<TextView>(id).text.toString()
    private fun shows(text: String) = text in app.screenTexts()
    /**
     * runUntil returns false if the fragment never appears, and check then fails the test with "no
     * <fragment>".
     */
    private fun waitFor(fragment: String) = check(app.runUntil { fragment in app.fragments() }) { "no $fragment" }
    /**
     * Fires the toolbar menu item by its id, as a tap on it would, without needing the item to be
     * visible.
     */
    private fun menu(id: Int) = (app.activity as BaseActivity).toolbar!!.menu.performIdentifierAction(id, 0)

    /** The control tab, then the finance row (FinanceContainer: the overview or the promo). */
    private fun openFinance() {
        // Every path into finance starts with the seed owner's login; openFinanceAgain below is
        // the same walk without it.
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        val title = str(R.string.title_more_finance)
        // Waits for both SettingsFragment and the row's title, because clickText needs the text to
        // be on screen.
        check(app.runUntil { "SettingsFragment" in app.fragments() && shows(title) })
        app.clickText(title)
    }

    private fun openOverview() {
        openFinance()
        waitFor("FinanceFragment")
        // A non-empty income sum means the first period answer has reached the overview, so later
        // asserts read loaded values.
        check(app.runUntil { text(R.id.tvDebt).isNotEmpty() })
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; other kinds of
     * view are ignored.
     */
    private fun has(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it), text) })

    /** The innermost list row that shows [text]. */
    private fun row(text: String): View {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            // Children are searched before the view itself, so a row of a nested RecyclerView wins
            // over the outer row that contains it.
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            // A match must be a direct child of a RecyclerView that has the text somewhere below
            // it. Invisible or gone subtrees are skipped at the line above.
            return if (v.parent is RecyclerView && has(v, text)) v else null
        }
        return find(app.activity.window.decorView) ?: error("no row shows $text")
    }

    /** Clicks what shows [text] under [root]: a list item of an AdapterView or the nearest clickable view. */
    private fun clickIn(root: View, text: String): Boolean {
        // Only an exact text match starts the upward walk; otherwise the search goes on into the
        // children.
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null) {
                val p = v.parent
                // An AdapterView item gets performItemClick with its position, so the adapter's
                // item listener fires instead of the row's own click.
                if (p is AdapterView<*>) return p.performItemClick(v, p.getPositionForView(v), 0)
                // Otherwise the first clickable view, the TextView itself included, gets the
                // click. If the walk finds none, this branch returns nothing and a TextView root
                // ends as false.
                if (v.isClickable) return v.performClick()
                v = p as? View
            }
        }
        // any stops at the first child whose subtree takes the click, so only the first match in
        // depth-first order is clicked.
        return root is ViewGroup && (0 until root.childCount).any { clickIn(root.getChildAt(it), text) }
    }

    /** The window of the dialog fragment that shows now. */
    private fun dialog(): View? {
        // Searches each fragment manager's fragments in order, descending into child managers, for
        // a DialogFragment whose dialog is showing. The first one found wins.
        fun find(fm: FragmentManager): DialogFragment? = fm.fragments.firstNotNullOfOrNull { f ->
            (f as? DialogFragment)?.takeIf { it.dialog?.isShowing == true } ?: find(f.childFragmentManager)
        }
        // Null when no dialog shows, which the tests use both to wait for a dialog and to wait for
        // it to close.
        return find((app.activity as FragmentActivity).supportFragmentManager)?.dialog?.window?.decorView
    }

    /** Clicks [text] in a popup window (androidx PopupMenu). */
    @Suppress("UNCHECKED_CAST")
    private fun clickInPopup(text: String) {
        // Windows are tried from the end of app.windows() backwards, and the first one that takes
        // the click ends the search.
        check(app.windows().reversed().any { clickIn(it, text) }) { "no popup shows $text" }
    }

    private fun composeNodes() = app.nodes()

    /** Types into the Compose field that holds [current] or shows it as its hint. */
    private fun setComposeField(current: String, value: String) {
        // A field matches when its editable text equals current, or when a sibling under the same
        // parent shows current as text. The sibling case matches an empty field by its label or
        // hint.
        val field = composeNodes().first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                (n.config.getOrNull(SemanticsProperties.EditableText)?.text == current ||
                    n.parent?.children?.any { s -> s.config.getOrNull(SemanticsProperties.Text)?.any { it.text == current } == true } == true)
        }
        // Sets the whole text through the node's SetText action, as the accessibility layer would,
        // instead of typing keys.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        // The condition never holds, so this just lets the app run for the bound of 1 and pick up
        // the new value.
        app.runUntil(1) { false }
    }

    /**
     * Checks the overview sums, the chart and the total balance, then walks the period choices:
     * yesterday, back to today, a compare period, and a custom range checked against the store.
     */
    @Test
    fun overviewSumsThePeriodWithItsChartAndSwitchesPeriods() {
        openOverview()
        // Today: income 3 500 + 1 200, expense 800; the balance of all cash boxes.
        assertEquals(price(4700.0), text(R.id.tvDebt))
        assertEquals(price(800.0), text(R.id.tvCred))
        // 13 900 in the main cash box plus 78 900 in the bank account plus 0 in the
        // administrator's cash box gives 92 800.
        assertEquals(price(92800.0), text(R.id.balance))
        assertEquals("+ 12%", text(R.id.tvDebtChange))
        // The line chart carries two data sets.
        assertEquals(2, app.activity.findViewById<LineChart>(R.id.vLineChart).data.dataSetCount)
        app.printScreen()

        app.clickText(str(R.string.yesterday))
        check(app.runUntil { text(R.id.tvDebt) == price(4200.0) })
        // Yesterday has income but no expense, so the expense sum reads as a formatted zero.
        assertEquals(price(0.0), text(R.id.tvCred))

        // Compare with the same day a week before (no income then): +100%.
        app.clickText(str(R.string.now))
        check(app.runUntil { text(R.id.tvDebt) == price(4700.0) })
        click(R.id.tvPeriodDate)
        check(app.runUntil { dialog() != null })
        val periods = dialog()!!.findViewById<RecyclerView>(R.id.rvComparePeriods)
        // Lets the compare list lay out its rows before the second one, index 1, is clicked.
        app.runUntil(1) { false }
        periods.getChildAt(1).performClick()
        check(app.runUntil { text(R.id.tvDebtChange) == "+ 100%" })
        // Each period's answer is shown as it comes: let the last ones arrive before the next period.
        app.runUntil(5) { false }

        // A custom period: CustomPeriodFragment proposes the current month; its start is picked
        // in CalendarDialog (the first day, in the month's first row).
        app.clickText(str(R.string.finance_period))
        waitFor("CustomPeriodFragment")
        click(R.id.btnPeriodStart)
        check(app.runUntil { dialog() != null })
        app.runUntil(1) { false }
        // The first TextView reading "1" in depth-first order is the one clicked; clickIn returns
        // true only if something took the click.
        assertTrue(clickIn(dialog()!!, "1"))
        check(app.runUntil { dialog() == null })
        app.printScreen()
        // The shown start and end text are kept before leaving the screen, to filter the store's
        // operations the same way.
        val period = text(R.id.tvStartDate) to text(R.id.tvFilters)
        click(R.id.btnDone)
        waitFor("FinanceFragment")
        // Dates are compared as strings. This follows date order only while the screen and the
        // store use the same zero-padded, year-first form.
        val income = finance.operations.values.filter { it.type == "debt" && it.date >= period.first && it.date <= period.second }.sumOf { it.sum }
        // A wider bound of 40, since a month-long period may take longer to load than a single
        // day.
        check(app.runUntil(40) { text(R.id.tvDebt) == price(income) })
        app.printScreen()
    }

    /**
     * Lists today's operations, then narrows them by search text, by the cash box filter, and by
     * payment type together with article.
     */
    @Test
    fun operationsListThePeriodAndFilterByCounterpartyCashBoxPaymentTypeAndArticle() {
        openOverview()
        click(R.id.btnAllOperations)
        waitFor("OperationsFragment")
        check(app.runUntil { shows("ООО Косметик Опт") })
        listOf(3500.0, 1200.0, 800.0).forEach { assertTrue(shows(price(it))) }
        app.printScreen()

        // The search sends the payer's name: only the counterparty's operation stays.
        app.activity.findViewById<SearchView>(R.id.svOperations).setQuery("Косметик", true)
        check(app.runUntil { shows(price(800.0)) && !shows(price(3500.0)) })
        assertFalse(shows(price(1200.0)))
        // Submit is false here; clearing the text is what brings the full list back, as the wait
        // for 3 500 below checks.
        app.activity.findViewById<SearchView>(R.id.svOperations).setQuery("", false)
        check(app.runUntil { shows(price(3500.0)) })

        // The cash box filter: the bank account's operation only.
        click(R.id.btnFilter)
        waitFor("OperationsFiltersFragment")
        check(app.runUntil { shows(str(R.string.cashbox)) })
        app.clickText(str(R.string.cashbox))
        waitFor("FilterFragment")
        check(app.runUntil { shows("Расчётный счёт") })
        app.clickText("Расчётный счёт")
        click(R.id.btnDone)
        waitFor("OperationsFiltersFragment")
        click(R.id.btnDone)
        waitFor("OperationsFragment")
        // The bank account filter leaves the 1 200 income only, which puts that operation on the
        // bank account.
        check(app.runUntil { shows(price(1200.0)) && !shows(price(3500.0)) })
        assertFalse(shows(price(800.0)))

        // Cleared, then cash payments (the payment type) and the article "Услуги": the first income only.
        click(R.id.btnFilter)
        waitFor("OperationsFiltersFragment")
        // Clears the cash box filter first, so the next check sees the effect of payment type and
        // article alone.
        click(R.id.btnClear)
        // Each pair is a filter row and the item picked in it; FilterFragment is reopened for each
        // and confirmed with btnDone.
        for ((filter, item) in listOf(str(R.string.payment_type) to str(R.string.cash_payments), str(R.string.article_movement) to "Услуги")) {
            check(app.runUntil { shows(filter) })
            app.clickText(filter)
            waitFor("FilterFragment")
            check(app.runUntil { shows(item) })
            app.clickText(item)
            click(R.id.btnDone)
            waitFor("OperationsFiltersFragment")
        }
        click(R.id.btnDone)
        waitFor("OperationsFragment")
        check(app.runUntil { shows(price(3500.0)) && !shows(price(1200.0)) })
        assertFalse(shows(price(800.0)))
        app.printScreen()
    }

    /** OperationFragment as the overview's add button opens it, filled in and saved. */
    private fun addOperation(layout: Int, cashbox: String, article: String, sum: String, payer: String) {
        // The add button shows the choice of operation kind; the short run lets it appear before
        // the kind's layout is clicked.
        click(R.id.fabAddOperation)
        app.runUntil(1) { false }
        click(layout)
        waitFor("OperationFragment")
        click(R.id.llCashbox)
        waitFor("CashboxFragment")
        check(app.runUntil { shows(cashbox) })
        app.clickText(cashbox)
        waitFor("OperationFragment")
        click(R.id.btnSelect)
        waitFor("ArticlesFragment")
        check(app.runUntil { shows(article) })
        app.clickText(article)
        waitFor("OperationFragment")
        // Waiting for the article on OperationFragment makes sure the pick has come back before
        // the sum is typed.
        check(app.runUntil { shows(article) })
        app.activity.findViewById<EditText>(R.id.etBalance).setText(sum)
        click(R.id.llPayer)
        waitFor("CounterpartiesFragment")
        // The payer list opens on another tab; the suppliers tab holds both counterparties used by
        // the callers.
        app.clickText(str(R.string.suppliers))
        check(app.runUntil { shows(payer) })
        app.clickText(payer)
        waitFor("OperationFragment")
        check(app.runUntil { shows(payer) })
        app.printScreen()
        click(R.id.btnDone)
        // Saving returns to the overview, which is where callers read the updated sums.
        waitFor("FinanceFragment")
    }

    /**
     * Adds one income and one expense through addOperation and checks the overview sums, the
     * balance, and the two new records in the store.
     */
    @Test
    fun addIncomeAndExpenseChangesTheSumsAndBalances() {
        openOverview()
        val before = finance.operations.size
        addOperation(R.id.debtLayout, "Основная касса", "Услуги", "1500", "ООО Косметик Опт")
        // 4 700 + 1 500 gives 6 200.
        check(app.runUntil { text(R.id.tvDebt) == price(6200.0) })
        addOperation(R.id.credLayout, "Расчётный счёт", "Аренда", "700", "ИП Соколов")
        // 800 + 700 gives 1 500.
        check(app.runUntil { text(R.id.tvCred) == price(1500.0) })
        // 92 800 + 1 500 − 700 = 93 600: the income lands in the main cash box and the expense
        // leaves the bank account.
        assertEquals(price(92800.0 + 1500 - 700), text(R.id.balance))
        // Relies on the store's operations map keeping insertion order, so the last two entries
        // are the ones just added.
        val added = finance.operations.values.toList().takeLast(2)
        assertEquals(before + 2, finance.operations.size)
        assertEquals(listOf("debt", "cred"), added.map { it.type })
        assertEquals(listOf(1500.0, 700.0), added.map { it.sum })
        // 301 is the main cash box and 302 the bank account, the boxes picked in the two calls.
        assertEquals(listOf(301, 302), added.map { it.cashbox })
        // tableId carries the payer: 501 for ООО Косметик Опт and 502 for ИП Соколов.
        assertEquals(listOf(501, 502), added.map { it.tableId })
        app.printScreen()
    }

    /**
     * Edits the 3 500 income down to 3 000, then deletes it; both steps are checked on screen and
     * against operation 601 in the store.
     */
    @Test
    fun anOperationIsEditedAndDeleted() {
        openOverview()
        click(R.id.btnAllOperations)
        waitFor("OperationsFragment")
        check(app.runUntil { shows(price(3500.0)) })
        // The click goes to operationContent inside the row, since that view opens the editor.
        row(price(3500.0)).findViewById<View>(R.id.operationContent).performClick()
        waitFor("OperationFragment")
        check(app.runUntil { shows("Услуги") })
        app.printScreen()
        app.activity.findViewById<EditText>(R.id.etBalance).setText("3000")
        click(R.id.btnDone)
        waitFor("OperationsFragment")
        check(app.runUntil { shows(price(3000.0)) })
        assertEquals(3000.0, finance.operations[601]!!.sum, 0.0)

        row(price(3000.0)).findViewById<View>(R.id.operationContent).performClick()
        waitFor("OperationFragment")
        check(app.runUntil { shows("Услуги") })
        click(R.id.btnDelete)
        check(app.runUntil { dialog() != null })
        // call_button confirms the deletion in the dialog; without it the operation stays.
        dialog()!!.findViewById<View>(R.id.call_button).performClick()
        waitFor("OperationsFragment")
        check(app.runUntil { !shows(price(3000.0)) && shows(price(1200.0)) })
        // The key is gone from the map after deletion, unlike counterparties and articles, which
        // stay with a deleted flag.
        assertFalse(601 in finance.operations)
    }

    /**
     * Records a 5 000 transfer from the bank account to the main cash box and checks the stored
     * move and both box balances.
     */
    @Test
    fun aTransferMovesMoneyBetweenCashBoxes() {
        openOverview()
        click(R.id.fabAddOperation)
        app.runUntil(1) { false }
        click(R.id.moveLayout)
        waitFor("MoveFragment")
        // The source field is filled before the destination, each through CashboxFragment.
        for ((field, box) in listOf(R.id.llCashboxWhereFrom to "Расчётный счёт", R.id.llCashboxWhere to "Основная касса")) {
            click(field)
            waitFor("CashboxFragment")
            check(app.runUntil { shows(box) })
            app.clickText(box)
            waitFor("MoveFragment")
        }
        app.activity.findViewById<EditText>(R.id.etSumValue).setText("5000")
        check(app.runUntil { shows("Расчётный счёт") && shows("Основная касса") })
        app.printScreen()
        click(R.id.btnDone)
        waitFor("FinanceFragment")
        // The move is the store's last operation, taken by insertion order.
        val move = finance.operations.values.last()
        assertEquals("move", move.type)
        assertEquals(302 to 301, move.cashboxFrom to move.cashboxTo)
        val today = LocalDate.now().toString()
        // The main cash box: 13 900 + 5 000 = 18 900 today.
        assertEquals(13900.0 + 5000, finance.balance(finance.cashboxes[301]!!, today), 0.0)
        // The bank account: 78 900 − 5 000 = 73 900 today, so the total stays at 92 800.
        assertEquals(78900.0 - 5000, finance.balance(finance.cashboxes[302]!!, today), 0.0)
        // Income and expense stay; the total balance too.
        assertEquals(price(4700.0), text(R.id.tvDebt))
        assertEquals(price(92800.0), text(R.id.balance))
    }

    /**
     * Reads each box's balance from its row, sets the administrator's box to 250, and checks the
     * toast and the stored balance.
     */
    @Test
    fun balanceShowsEachCashBoxAndSetsOne() {
        openOverview()
        click(R.id.btnBalance)
        waitFor("BalanceFragment")
        check(app.runUntil { shows("Касса администратора") })
        app.printScreen()
        val rows = listOf("Основная касса", "Расчётный счёт", "Касса администратора").map { row(it) }
        // The fields hold whole numbers without the price format, so they are compared as raw
        // text.
        assertEquals(listOf("13900", "78900", "0"), rows.map { it.findViewById<EditText>(R.id.etBalance).text.toString() })
        rows[2].findViewById<EditText>(R.id.etBalance).setText("250")
        // The new value is sent only when the row's btnEdit is clicked; typing alone changes
        // nothing in the store.
        rows[2].findViewById<View>(R.id.btnEdit).performClick()
        check(app.runUntil { ShadowToast.getTextOfLatestToast() == str(R.string.balance_changed) })
        // 303 is the administrator's cash box, the third row edited above.
        assertEquals(250.0, finance.balance(finance.cashboxes[303]!!, LocalDate.now().toString()), 0.0)
    }

    /**
     * Creates a cash box through the Compose account screen, then edits the bank account's bank
     * name, BIC and status.
     */
    @Test
    fun accountsAndCashBoxesAreCreatedAndEdited() {
        openOverview()
        menu(R.id.menu_accounts)
        waitFor("AccountsFragment")
        // The switch's first state reloads the list too: it is tapped once both loads have ended.
        check(app.runUntil { shows("Расчётный счёт") && app.server.quietFor(300) })
        // Active ones only at first: the disabled cash box shows with the switch off.
        assertEquals(price(92800.0), text(R.id.text_sum))
        assertFalse(shows("Касса администратора"))
        click(R.id.switch_type_account)
        check(app.runUntil { shows("Касса администратора") })
        app.printScreen()

        click(R.id.btnAddAccount)
        app.runUntil(1) { false }
        // The add button opens a popup menu, and its "Касса" item chooses the kind of account.
        clickInPopup("Касса")
        waitFor("AccountFragment")
        check(app.runUntil { composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } })
        // The empty name field is found by its label, the name string, and the balance field by
        // its shown "0.00".
        setComposeField(str(R.string.name), "Касса №2")
        setComposeField("0.00", "1000")
        app.clickText(str(R.string.check))
        waitFor("PayerFragment")
        check(app.runUntil { shows("Ольга Иванова") })
        app.clickText("Ольга Иванова")
        waitFor("AccountFragment")
        check(app.runUntil { shows("Ольга Иванова") })
        app.printScreen()
        app.clickText(str(R.string.save))
        waitFor("AccountsFragment")
        check(app.runUntil { shows("Касса №2") })
        val created = finance.cashboxes.values.last()
        // The type 1 follows from the "Касса" choice, and responsible 202 is the person picked in
        // PayerFragment.
        assertEquals(listOf("Касса №2", "1000.0", "1", "202"), listOf(created.title, "${created.beginBalance}", "${created.typeId}", "${created.responsibleId}"))

        // The bank account: its bank and BIC, and switched off.
        app.clickText("Расчётный счёт")
        waitFor("AccountFragment")
        check(app.runUntil { composeNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Сбербанк" } })
        setComposeField("Сбербанк", "Т-Банк")
        setComposeField("044525225", "044525974")
        // The first node with a toggle state is the status switch; its click action turns the
        // account off.
        composeNodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!()
        app.runUntil(1) { false }
        // The save card of the account screen shows no text: the last clickable.
        composeNodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        waitFor("AccountsFragment")
        val account = finance.cashboxes[302]!!
        // Status 2 is what the switched-off account is saved with.
        assertEquals(listOf("Т-Банк", "044525974", "2"), listOf(account.bankName, account.bik, "${account.statusId}"))
        app.printScreen()
    }

    /**
     * Opens the bank account's start-balance date picker, taps day 10 through accessibility, and
     * checks the saved date.
     */
    @Test
    fun anAccountsBalanceDateIsPickedAndSaved() {
        // Set before openOverview, so the app starts with this flag for the whole test.
        app.layOutCompose = true
        openOverview()
        menu(R.id.menu_accounts)
        waitFor("AccountsFragment")
        check(app.runUntil { shows("Расчётный счёт") && app.server.quietFor(300) })
        app.clickText("Расчётный счёт")
        waitFor("AccountFragment")
        check(app.runUntil { shows("2024-01-01") })
        app.clickText("2024-01-01")
        // The picker's calendar opens on January 2024; its day 10 is tapped as TalkBack taps it.
        fun months(v: View): List<View> = if (v.javaClass.simpleName == "SimpleMonthView") listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { months(v.getChildAt(it)) } else emptyList()
        check(app.runUntil { app.windows().flatMap(::months).isNotEmpty() })
        // Virtual view id 10 of the month's accessibility provider is the day tapped; the call
        // returns true when the action is handled.
        assertTrue(app.windows().flatMap(::months).first().accessibilityNodeProvider!!.performAction(10, AccessibilityNodeInfo.ACTION_CLICK, null))
        // "ОК" is looked for only in the last window, the picker dialog.
        app.clickText("ОК") { app.windows().last() }
        // Any shown text that starts with "20" and ends with "-10" counts as the new date.
        check(app.runUntil { app.screenTexts().any { it.startsWith("20") && it.endsWith("-10") } })
        // The save card of the account screen shows no text: the last clickable.
        composeNodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        waitFor("AccountsFragment")
        // Only the day is checked, so the assert holds in any month.
        assertEquals(10, LocalDate.parse(finance.cashboxes[302]!!.beginBalanceDate).dayOfMonth)
    }

    /**
     * Creates a legal-entity supplier, renames supplier 502, deletes supplier 501, and checks each
     * step in the store.
     */
    @Test
    fun counterpartiesAreCreatedEditedAndDeleted() {
        openOverview()
        menu(R.id.menu_counterparties)
        waitFor("CounterpartiesFragment")
        app.clickText(str(R.string.suppliers))
        check(app.runUntil { shows("ИП Соколов") })
        click(R.id.btnAdd)
        waitFor("EditCounterpartiesFragment")
        click(R.id.rvTypeValue)
        waitFor("TypeFragment")
        check(app.runUntil { shows(str(R.string.legal_entity)) })
        app.clickText(str(R.string.legal_entity))
        waitFor("EditCounterpartiesFragment")
        app.activity.findViewById<EditText>(R.id.etCompanyName).setText("ООО Чистота")
        app.activity.findViewById<EditText>(R.id.etInn).setText("7712345678")
        app.activity.findViewById<EditText>(R.id.etEmail).setText("info@clean.example")
        // Lets the typed fields settle before saving, so the values reach the request.
        app.runUntil(1) { false }
        click(R.id.btnDone)
        waitFor("CounterpartiesFragment")
        check(app.runUntil { shows("ООО Чистота") })
        val created = finance.counterparties.values.last()
        assertEquals(listOf("ООО Чистота", "7712345678", "info@clean.example"), listOf(created.title, created.inn, created.email))
        // Type 2 follows from choosing the legal entity in TypeFragment.
        assertEquals(2, created.typeId)

        row("ИП Соколов").findViewById<View>(R.id.btnEdit).performClick()
        waitFor("EditCounterpartiesFragment")
        check(app.runUntil { text(R.id.etCompanyName) == "ИП Соколов" })
        app.activity.findViewById<EditText>(R.id.etCompanyName).setText("ИП Соколов А. В.")
        app.runUntil(1) { false }
        click(R.id.btnDone)
        waitFor("CounterpartiesFragment")
        check(app.runUntil { shows("ИП Соколов А. В.") })
        assertEquals("ИП Соколов А. В.", finance.counterparties[502]!!.title)

        row("ООО Косметик Опт").findViewById<View>(R.id.btnDelete).performClick()
        check(app.runUntil { dialog() != null })
        dialog()!!.findViewById<View>(R.id.call_button).performClick()
        check(app.runUntil { !shows("ООО Косметик Опт") })
        // Deletion keeps the record and sets its deleted flag.
        assertTrue(finance.counterparties[501]!!.deleted)
        app.printScreen()
    }

    /**
     * Seeds a Belarusian phone, switches the supplier to a legal entity, and checks that the save
     * keeps the phone unchanged.
     */
    @Test
    fun aCounterpartysCountryStaysAfterItsTypeIsPicked() {
        // Belarus among the countries, the entrepreneur's phone with its code 375.
        app.server.store().countries.first { it.iso == "BY" }.isUsed = 1
        // 375 followed by nine digits.
        finance.counterparties[502]!!.phone = "375291234567"
        openOverview()
        menu(R.id.menu_counterparties)
        waitFor("CounterpartiesFragment")
        app.clickText(str(R.string.suppliers))
        check(app.runUntil { shows("ИП Соколов") })
        row("ИП Соколов").findViewById<View>(R.id.btnEdit).performClick()
        waitFor("EditCounterpartiesFragment")
        check(app.runUntil { text(R.id.etCompanyName) == "ИП Соколов" })
        click(R.id.rvTypeValue)
        waitFor("TypeFragment")
        check(app.runUntil { shows(str(R.string.legal_entity)) })
        app.clickText(str(R.string.legal_entity))
        waitFor("EditCounterpartiesFragment")
        app.runUntil(1) { false }
        // The phone keeps its country: its nine digits fit Belarus, and the save goes through.
        click(R.id.btnDone)
        // Type 2 in the store is the sign that the save was sent.
        check(app.runUntil { finance.counterparties[502]!!.typeId == 2 })
        assertEquals("375291234567", finance.counterparties[502]!!.phone)
    }

    /**
     * Renames article 403, creates an expense article for counterparties, deletes article 402, and
     * filters the list to expenses.
     */
    @Test
    fun articlesAreCreatedEditedDeletedAndFiltered() {
        openOverview()
        menu(R.id.menu_cashflow)
        waitFor("ArticlesFragment")
        check(app.runUntil { shows("Аренда") })
        app.printScreen()

        app.clickText("Аренда")
        waitFor("AddEditArticleFragment")
        app.activity.findViewById<EditText>(R.id.article_name).setText("Аренда помещения")
        menu(R.id.ready)
        waitFor("ArticlesFragment")
        check(app.runUntil { shows("Аренда помещения") })
        assertEquals("Аренда помещения", finance.articles[403]!!.name)

        click(R.id.fab_add_article)
        waitFor("AddEditArticleFragment")
        app.activity.findViewById<EditText>(R.id.article_name).setText("Реклама")
        click(R.id.article_type_select_button)
        // The type chooser is a PopupMenu, so the item is found by its title and fired by its id
        // through the shadow.
        ShadowPopupMenu.getLatestPopupMenu().menu.let { m ->
            m.performIdentifierAction((0 until m.size()).map { m.getItem(it) }.first { it.title.toString() == str(R.string.charge) }.itemId, 0)
        }
        click(R.id.recipient_select_button)
        ShadowPopupMenu.getLatestPopupMenu().menu.let { m ->
            m.performIdentifierAction((0 until m.size()).map { m.getItem(it) }.first { it.title.toString() == str(R.string.finance_cash_flow_counterparty) }.itemId, 0)
        }
        menu(R.id.ready)
        waitFor("ArticlesFragment")
        check(app.runUntil { shows("Реклама") })
        val created = finance.articles.values.last()
        // Choosing charge is saved as type "cred", and the counterparty recipient as owner
        // "counterparties".
        assertEquals(listOf("Реклама", "cred", "counterparties"), listOf(created.name, created.type, created.owner))

        app.clickText("Продажа товаров")
        waitFor("AddEditArticleFragment")
        click(R.id.delete)
        waitFor("ArticlesFragment")
        check(app.runUntil { !shows("Продажа товаров") })
        // Deletion keeps the article and sets its deleted flag.
        assertTrue(finance.articles[402]!!.deleted)

        // The filter (ArticlesFilterFragment, ArticleFilterItemsFragment): expenses only.
        (app.activity as BaseActivity).toolbar!!.menu.findItem(R.id.filter).actionView!!.performClick()
        waitFor("ArticlesFilterFragment")
        click(R.id.article_type_select_button)
        waitFor("ArticleFilterItemsFragment")
        check(app.runUntil { shows(str(R.string.charge)) })
        app.clickText(str(R.string.charge))
        // The first ready confirms the type list and the second applies the filter.
        menu(R.id.ready)
        waitFor("ArticlesFilterFragment")
        menu(R.id.ready)
        waitFor("ArticlesFragment")
        // Both expense articles stay and the income article "Услуги" is hidden.
        check(app.runUntil { shows("Аренда помещения") && !shows("Услуги") })
        assertTrue(shows("Реклама"))
        app.printScreen()
    }

    /**
     * Turns the module off for company 101, checks the promo, then turns it on and checks the
     * overview.
     */
    @Test
    fun withoutTheModuleTheCompanySeesThePromo() {
        finance.access[101] = false
        openFinance()
        waitFor("FinancePromoFragment")
        assertFalse("FinanceFragment" in app.fragments())
        app.printScreen()
        // The module bought (the stub's flag for this company): the row opens the overview.
        finance.access[101] = true
        // Back from the promo returns to the control tab, where openFinanceAgain taps the row
        // without logging in again.
        app.activity.onBackPressed()
        openFinanceAgain()
        waitFor("FinanceFragment")
    }

    /**
     * The same wait and tap as the end of openFinance, for when the user is already logged in on
     * the control tab.
     */
    private fun openFinanceAgain() {
        val title = str(R.string.title_more_finance)
        check(app.runUntil { "SettingsFragment" in app.fragments() && shows(title) })
        app.clickText(title)
    }

    /**
     * Saving an article with an empty name must show the empty-name message and add nothing.
     */
    @Test
    fun anArticleWithoutANameIsRefused() {
        openOverview()
        menu(R.id.menu_cashflow)
        waitFor("ArticlesFragment")
        click(R.id.fab_add_article)
        waitFor("AddEditArticleFragment")
        val before = finance.articles.size
        menu(R.id.ready)
        check(app.runUntil { shows(str(R.string.finance_cash_flow_empty_name)) })
        // Staying on AddEditArticleFragment shows that the save was refused on screen as well as
        // in the store.
        assertTrue("AddEditArticleFragment" in app.fragments())
        assertEquals(before, finance.articles.size)
    }

    /**
     * Opens today's expense table and its article's operations, then steps two days back and
     * checks the profit title.
     */
    @Test
    fun theOverviewTablesOpenTheirArticlesOperationsAndALossShows() {
        openOverview()
        // Expenses of today by article; the row opens the operations of that article.
        click(R.id.btnExpend)
        check(app.runUntil { shows("Расходные материалы") })
        app.clickText("Расходные материалы")
        waitFor("OperationsFragment")
        check(app.runUntil { shows(price(800.0)) })
        // The article's operations are only the 800 expense; the 3 500 income is not listed.
        assertFalse(shows(price(3500.0)))
        app.activity.onBackPressed()
        waitFor("FinanceFragment")
        // Two days back the rent makes a loss: the title says so.
        click(R.id.btnPrev)
        check(app.runUntil { text(R.id.tvDebt) == price(4200.0) })
        // One day back: 4 200 of income and no expense, so the title reads as income.
        assertEquals(str(R.string.sales_income), text(R.id.tvProfitTitle))
        click(R.id.btnPrev)
        check(app.runUntil { text(R.id.tvCred) == price(30000.0) })
        // Two days back, 30 000 of expense turns the result into a loss and changes the title.
        assertEquals(str(R.string.loss), text(R.id.tvProfitTitle))
    }
}
