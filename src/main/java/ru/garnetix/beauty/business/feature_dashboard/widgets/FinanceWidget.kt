/*
 * Shows the finance summary: charge and profit amounts with comparisons, and the balance as of the
 * period's end. onBindView redraws from the cached Finances unless the period changed or nothing
 * is cached. Otherwise query loads the figures through the repository and caches them. Then, on
 * the UI thread, it calls setupView and after that setupWarning with the days left and the package
 * name.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.dashboard.Finances
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_dashboard.R

class FinanceWidget(context: Context) : DashboardWidget(context) {

    /**
     * Null until the first successful load, which makes onBindView query.
     */
    private var finances: Finances? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_cashflow, container, true)
    }

    override fun onBindView() {
        if (finances != null && !isPeriodChanged) {
            setupView()
        } else {
            query()
        }
    }

    /**
     * Relies on finances being set; the !! calls throw on null.
     */
    private fun setupView() {
        // The cred field fills the charge views and debt fills the profit views.
        setPrice(
            findViewById<TextView>(R.id.charge),
            findViewById(R.id.charge_compare),
            finances!!.cred
        )
        setPrice(
            findViewById<TextView>(R.id.profit),
            findViewById(R.id.profit_compare),
            finances!!.debt
        )
        // The balance label takes the period's end date, formatted by DateUtil.UI.fullDayMonth, as
        // its argument.
        findViewById<TextView>(R.id.balance_date).text =
            App.getStr(R.string.balance, DateUtil.UI.fullDayMonth(period.end))
        // No compare view is passed here, so the balance gets no comparison text.
        setPrice(
            findViewById<TextView>(R.id.balance),
            finances!!.balance
        )
    }

    override fun query() {
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        viewModel?.apply {
            safeApiCall({
                repository.apiLoadFinanceDashboard(createRequest())
            }, {
                viewModel!!.runOnUi {
                    findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                    findViewById<View>(R.id.error_view).visibility = View.GONE
                    isPeriodChanged = false
                    finances = it.data
                    setupView()
                    // Runs after setupView, once the figures are drawn; it.data!! throws if the
                    // response carried no data.
                    setupWarning(it.data!!.daysLeft, it.data!!.packageName)
                }
            }, { throwable ->
                val errorMsg = viewModel!!.getApiError(throwable)
                onError(errorMsg)
            })
        }
    }
}
