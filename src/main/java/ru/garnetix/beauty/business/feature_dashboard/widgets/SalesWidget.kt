/*
 * Shows sales figures as two price texts, a pie chart and a legend list, with the chart and legend
 * fed from the same list of PieChartModel entries. onCreateView inflates the layout and attaches a
 * LegendAdapter switched to price mode. onBindView then either loads Sales through the view model
 * or redraws from the cached copy. A successful load stores the result in sales and clears
 * isPeriodChanged, so later binds reuse it until the period changes again. setupDefaultContent
 * fills the chart and legend with two fixed entries without making a request.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.dashboard.Sales
import ru.garnetix.beauty.business.common.view.PieChartView
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.adapter.LegendAdapter

class SalesWidget(context: Context) : DashboardWidget(context) {
    /**
     * Created in onCreateView; setupDiagram hands it the same model list that the pie chart
     * receives.
     */
    private var legendAdapter: LegendAdapter? = null
    /**
     * Last loaded result; it stays null until the first successful query, and while it is null
     * onBindView keeps loading.
     */
    private var sales: Sales? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot set to true, inflate returns container itself, so view is the parent
        // that now holds the inflated layout.
        val view = inflater.inflate(R.layout.view_dash_sales, container, true)
        legendAdapter = LegendAdapter()
        val recyclerView: RecyclerView? = view.findViewById(R.id.legend_sales)
        recyclerView?.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(context).also { it.isMeasurementCacheEnabled = true }
        recyclerView?.layoutManager = LinearLayoutManager(context)
        legendAdapter?.setPrice(true)
        recyclerView?.adapter = legendAdapter
        return view
    }

    override fun onBindView() {
        // Loads when nothing is cached or the period has moved; otherwise redraws from the cache
        // without a request.
        if (sales == null || isPeriodChanged){
            query()
        } else {
            setupView()
        }
    }

    override fun query() {
        // Visibility values 4, 0 and 8 are View.INVISIBLE, VISIBLE and GONE, so the body keeps its
        // layout space but stays hidden while the progress bar shows.
        findViewById<View>(R.id.widget_body).visibility = 4
        findViewById<View>(R.id.progress_bar).visibility = 0

        // Without a view model no request is made, and the progress bar stays visible.
        if (viewModel != null) {
            viewModel!!.safeApiCall(
                call = { viewModel!!.repository.apiLoadSalesDashboard(createRequest()) },
                response = {
                    viewModel!!.runOnUi {
                        // Runs on the UI thread through runOnUi; it restores the body and hides
                        // any error view left from an earlier failure.
                        findViewById<View>(R.id.progress_bar).visibility = 8
                        findViewById<View>(R.id.widget_body).visibility = 0
                        findViewById<View>(R.id.error_view).visibility = 8

                        // Cleared before setupView, so the next bind reuses this result instead of
                        // querying again.
                        isPeriodChanged = false
                        sales = it.data
                        setupView()
                        setupWarning(it.data.daysLeft, it.data.packageName)
                    }
                }, onError = { onError(viewModel!!.getApiError(it)) })
        }
    }

    private fun setupView(){
        val saleVolume = findViewById<TextView>(R.id.sales_volume)
        val includeSalesVolume = findViewById<TextView>(R.id.sales_volume_compare)
        setPrice(saleVolume, includeSalesVolume, sales?.sum)
        val averageRoll = findViewById<TextView>(R.id.average_roll)
        setPrice(averageRoll, sales?.avg)
        // Before any load, chart and legend get an empty list rather than null.
        val models = sales?.models ?: arrayListOf()
        setupDiagram(models)
    }

    private fun setupDiagram(models: ArrayList<PieChartModel>) {
        legendAdapter?.models = models
        findViewById<PieChartView>(R.id.pie_chart_sales).setItems(models)
    }

    override fun setupDefaultContent() {
        findViewById<RecyclerView>(R.id.legend_sales).buildDrawingCache()
        val list = arrayListOf<PieChartModel>()
        // Fixed sample entries, built without any request, reach the chart and legend through the
        // same setupDiagram path as loaded data.
        val servicesValue = DashboardValue("10000.0", 35)
        val productsValue = DashboardValue("15000.0", -16)
        list.add(PieChartModel(R.color.dash_sales_services, App.getStr(R.string.services), servicesValue))
        list.add(PieChartModel(R.color.dash_sales_products, App.getStr(R.string.products), productsValue))
        setupDiagram(list)
    }
}
