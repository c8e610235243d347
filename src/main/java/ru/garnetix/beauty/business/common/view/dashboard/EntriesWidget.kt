/*
 * Shows entry statistics for the current period: the total count and overall sum with comparisons,
 * plus a pie chart with a legend list built from the entry models. onBindView redraws cached
 * entries unless the period has changed. Otherwise query loads them through LegacyService, and
 * setupView draws them after a successful response.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

import java.util.ArrayList

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.dashboard.Entries
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.EntriesResponse
import ru.garnetix.beauty.business.common.view.PieChartView

class EntriesWidget(context: Context) : DashboardWidget(context) {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
		// Inflates into the widget itself. Nested scrolling is turned off so the legend does not
		// scroll on its own inside a scrolling parent.
		val view = inflater.inflate(R.layout.view_dash_entries, this, true)
		legendAdapter = LegendAdapter()
		val recycler = view.findViewById<RecyclerView>(R.id.legend_entries)
		recycler?.isNestedScrollingEnabled = false
		recycler?.layoutManager = LinearLayoutManager(context)
		recycler?.adapter = legendAdapter
		return view
	}

	override fun onBindView() {
		if (entries != null && !isPeriodChanged) {
			setupView()
		} else {
			query()
		}
	}

	/**
	 * The null initializer runs after the base constructor has called onCreateView, so the adapter
	 * created there is dropped from this field; setupView recovers it from the RecyclerView.
	 */
	private var legendAdapter: LegendAdapter? = null
	private var entries: Entries? = null

	override fun query() {
		findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
		findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
		viewModel?.run {
			executeQuery((repository as LegacyService).apiLoadEntriesDashboard(createRequest()),
				Consumer<EntriesResponse> { response ->
					if (response.isError) {
						onError(response.error)
					} else {
						findViewById<View>(R.id.progress_bar).visibility = View.GONE
						findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
						findViewById<View>(R.id.error_view).visibility = View.GONE
						// This is cleared only on success, so after a failure the next onBindView
						// queries again.
						isPeriodChanged = false
						entries = response.data
						setupView()
					}
				}) {
				onError(getApiError(it))
			}
		}
	}

	private fun setupView() {

		val entriesValue = findViewById<TextView>(R.id.total_entries)
		val entriesCompare = findViewById<TextView>(R.id.total_entries_compare)
		setValue(entriesValue, entriesCompare, entries!!.count)

		val sumValue = findViewById<TextView>(R.id.sum)
		val sumCompare = findViewById<TextView>(R.id.sum_compare)
		setPrice(sumValue, sumCompare, entries!!.overallSum)

		val chartView = findViewById<PieChartView>(R.id.pie_chart_entries)
		if (legendAdapter == null) {
			legendAdapter = findViewById<RecyclerView>(R.id.legend_entries)?.adapter as? LegendAdapter
		}
		// A missing model list gives the legend an empty list, while the chart below receives
		// entries.models directly.
		legendAdapter?.models = entries?.models ?: ArrayList()

		chartView.setItems(entries!!.models)

	}

}
