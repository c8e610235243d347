/*
 * Shows one load figure with its comparison, and a Scale view that is given the same figure as an
 * integer. onBindView redraws from the cached value unless the period changed or nothing is
 * cached. Otherwise query fetches the work dashboard and wraps its value and profit in a
 * DashboardValue. It then redraws on the UI thread.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_dashboard.R

class LoadingWidget(context: Context) : DashboardWidget(context) {

    /**
     * Null until a load succeeds; while it is null, onBindView queries.
     */
    private var loadValue: DashboardValue? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_load, container, true)
    }

    override fun onBindView() {
        if (loadValue != null && !isPeriodChanged) {
            setupView()
        } else {
            query()
        }
    }

    override fun query() {
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel?.apply {
            safeApiCall({
                repository.apiLoadWorkDashboard(createRequest())
            }, {
                viewModel!!.runOnUi {
                    findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                    findViewById<View>(R.id.error_view).visibility = View.GONE
                    isPeriodChanged = false
                    // The cached DashboardValue is built from only the response's value and
                    // profit.
                    loadValue = DashboardValue(it.data.value, it.data.profit)
                    setupView()
                }
            }, { throwable ->
                val errorMsg = viewModel!!.getApiError(throwable)
                onError(errorMsg)
            })
        }
    }

    private fun setupView() {
        // The text views are skipped when nothing is cached, but the scale below is still set.
        loadValue?.let {
            setValue(
                findViewById<TextView>(R.id.load),
                findViewById(R.id.load_compare), it
            )
        }
        // Integer.parseInt throws NumberFormatException if the string returned by getDigits is not
        // a valid integer.
        val loadPercent = Integer.parseInt(FormatUtils.getDigits(loadValue?.value))
        findViewById<Scale>(R.id.scale).setLoad(loadPercent)
    }
}
