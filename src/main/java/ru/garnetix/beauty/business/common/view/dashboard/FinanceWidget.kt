/*
 * Shows a finance dashboard card with two price rows, each with a comparison view, and a balance
 * captioned with the period's end date. onBindView redraws from the cached Finances or calls
 * query. query hides the body behind a progress bar, requests data through the view model's
 * repository cast to LegacyService, then stores and draws the result. The cache is reused only
 * while isPeriodChanged is false, and each successful response clears that flag.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.dashboard.Finances
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.FinanceResponse
import ru.garnetix.beauty.business.common.utils.DateUtil

class FinanceWidget(context: Context) : DashboardWidget(context) {

    /**
     * Payload of the last successful response; it stays null until a query succeeds, and setupView
     * dereferences it with !!.
     */
    private var finances: Finances? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_cashflow, container, true)
    }

    override fun onBindView() {
        // Redraws without a network call only when data exists and the period is unchanged;
        // otherwise it queries.
        if (finances != null && !isPeriodChanged) setupView() else query()
    }

    private fun setupView() {
        val chargeTv = findViewById<TextView>(R.id.charge)
        val chargeCompare = findViewById<TextView>(R.id.charge_compare)
        // The charge row is filled from cred and the profit row below from debt, as the fields
        // stand.
        setPrice(chargeTv, chargeCompare, finances!!.cred)

        val profitTv = findViewById<TextView>(R.id.profit)
        val profitCompare = findViewById<TextView>(R.id.profit_compare)
        setPrice(profitTv, profitCompare, finances!!.debt)

        //setup balance
        val balanceTv = findViewById<TextView>(R.id.balance)
        // The caption is built from the period end date, not from the response, so it follows the
        // selected period.
        findViewById<TextView>(R.id.balance_date).text = Beauty.getStr(
            R.string.balance,
            DateUtil.UI.fullDayMonth(period.end)
        )
        // This overload gets no comparison view, so the balance shows no compare value.
        setPrice(balanceTv, finances!!.balance)
    }


    override fun query() {
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the body's layout space while the progress bar shows.
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        // With no view model attached, no request is made and the progress bar stays visible.
        viewModel?.let {
            it.executeQuery((it.repository as LegacyService)
                .apiLoadFinanceDashboard(createRequest()),
                Consumer { response: FinanceResponse ->
                    if (response.isError) {
                        onError(response.error)
                    } else {
                        findViewById<View>(R.id.progress_bar).visibility = View.GONE
                        findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                        findViewById<View>(R.id.error_view).visibility = View.GONE
                        // Cleared before drawing so the next onBindView reuses this data.
                        isPeriodChanged = false
                        finances = response.data
                        setupView()

                        setupWarning(response.data.daysLeft, response.data.packageName)
                    }
                }, Consumer { e -> onError(it.getApiError(e)) })
        }
    }
}
