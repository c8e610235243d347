/*
 * Shows an entries summary on the dashboard: a count, an overall sum, a pie chart and a legend
 * list. onBindView redraws from the cached Entries or calls query. query loads the entries through
 * the view model's repository, caches them, clears isPeriodChanged and calls setupView on the UI
 * thread, so setupView only runs once the cache is filled.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.entity.dashboard.Entries
import ru.garnetix.beauty.business.common.view.PieChartView
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.adapter.LegendAdapter

class EntriesWidget(context: Context) : DashboardWidget(context) {

    /**
     * Cache from the last successful load; while it is null, onBindView queries instead of
     * redrawing.
     */
    private var entries: Entries? = null
    private var legendAdapter: LegendAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot true, inflate returns the root it was given, so view is this widget
        // itself.
        val view = inflater.inflate(R.layout.view_dash_entries, this, true)
        legendAdapter = LegendAdapter()
        view.findViewById<RecyclerView>(R.id.legend_entries)?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@EntriesWidget.context)
            adapter = legendAdapter
        }
        return view
    }

    override fun onBindView() {
        // Cached data is reused only while the period is unchanged; an empty cache or a period
        // change starts a new request.
        if (entries != null && !isPeriodChanged) {
            setupView()
        } else {
            query()
        }
    }

    override fun query() {
        // INVISIBLE rather than GONE keeps the body's space, so the widget keeps its size while
        // the progress bar shows.
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        // If viewModel is null, nothing is requested and the progress bar stays visible.
        viewModel?.apply {
            safeApiCall({
                repository.apiLoadEntriesDashboard(createRequest())
            }, {
                viewModel!!.runOnUi {
                    findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                    findViewById<View>(R.id.error_view).visibility = View.GONE
                    // The flag is cleared only on success, so the next bind reuses this result;
                    // after a failure this line is never reached.
                    isPeriodChanged = false
                    entries = it.data
                    setupView()
                }
            }, { throwable ->
                val errorMsg = viewModel!!.getApiError(throwable)
                onError(errorMsg)
            })
        }
    }

    /**
     * Requires entries to be set; each !! throws on null.
     */
    private fun setupView() {
        setValue(
            findViewById<TextView>(R.id.total_entries),
            findViewById<TextView>(R.id.total_entries_compare),
            entries!!.count
        )
        setPrice(
            findViewById<TextView>(R.id.sum),
            findViewById(R.id.sum_compare),
            entries!!.overallSum
        )

        val pieChartView = findViewById<PieChartView>(R.id.pie_chart_entries)

        // The legend falls back to an empty list when models is null, while the pie chart below
        // takes entries!!.models directly.
        legendAdapter?.models =
            entries?.models ?: arrayListOf()
        pieChartView.setItems(entries!!.models)
    }
}
