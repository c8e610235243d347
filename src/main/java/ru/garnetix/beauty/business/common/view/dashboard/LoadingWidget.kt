/*
 * Shows a workload card: a value with its comparison and a Scale set from that same value.
 * onBindView reuses the cached DashboardValue unless the period changed; otherwise query fetches
 * it through LegacyService and redraws on success. Unlike the finance and sales cards, no package
 * warning follows a load.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.LoadingResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.Scale

class LoadingWidget(context: Context) : DashboardWidget(context) {
    /**
     * Payload of the last successful response; it stays null until a query succeeds.
     */
    private var loadValue: DashboardValue? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_load, container, true)
    }

    override fun onBindView() {
        if (loadValue != null && !isPeriodChanged) setupView() else query()
    }

    override fun query() {
        // The body keeps its layout space while hidden; only the success branch below shows it
        // again and hides the progress bar.
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel?.let {
            it.executeQuery((it.repository as LegacyService)
                .apiLoadWorkDashboard(createRequest()),
                Consumer { response: LoadingResponse ->
                    if (response.isError) {
                        onError(response.error)
                    } else {
                        findViewById<View>(R.id.progress_bar).visibility = View.GONE
                        findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                        findViewById<View>(R.id.error_view).visibility = View.GONE
                        // Cleared so the next bind draws from loadValue instead of querying.
                        isPeriodChanged = false
                        loadValue = response.data
                        setupView()
                    }
                }, Consumer { e -> onError(it.getApiError(e)) })
        }
    }

    private fun setupView() {
        val loadTv = findViewById<TextView>(R.id.load)
        val loadCompare = findViewById<TextView>(R.id.load_compare)
        loadValue?.let {
            setValue(loadTv, loadCompare, it)
        }
        // The scale value is the load string passed through FormatUtils.getDigits and converted
        // with toInt, so the text and the scale come from the same field.
        val percent = FormatUtils.getDigits(loadValue?.value).toInt()
        val scale = findViewById<Scale>(R.id.scale)
        scale.setLoad(percent)
    }
}
