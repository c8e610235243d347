/*
 * Shows a sales card with a total and its comparison, an average value, and a pie chart whose
 * legend list is built from the same PieChartModel list. onCreateView sets up the legend
 * RecyclerView with a LegendAdapter in price mode. onBindView redraws cached Sales or queries
 * through LegacyService, and each successful response is cached, drawn and followed by a package
 * warning. setupDefaultContent fills the chart and legend with two fixed sample entries instead.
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

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.dashboard.Sales
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.SalesResponse
import ru.garnetix.beauty.business.common.view.PieChartView

class SalesWidget(context: Context) : DashboardWidget(context) {

    private var sales: Sales? = null
    /**
     * Created in onCreateView; before that, setupDiagram's safe call leaves the legend untouched.
     */
    private var legendAdapter: LegendAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.view_dash_sales, container, true)
        legendAdapter = LegendAdapter()
        val legend: RecyclerView? = view.findViewById(R.id.legend_sales)
        // Turning off nested scrolling keeps the legend list from scrolling on its own inside the
        // card.
        legend?.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.isMeasurementCacheEnabled = true
        legend?.layoutManager = LinearLayoutManager(context)
        // Price mode makes the legend parse DashboardValue strings as numbers, so every value must
        // be numeric.
        legendAdapter?.setPrice(true)
        legend?.adapter = legendAdapter
        return view
    }

    override fun onBindView() {
        // Cached sales are reused only while the period is unchanged.
        if (sales != null && !isPeriodChanged) setupView() else query()
    }

    override fun query() {
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel?.let {
            it.executeQuery((it.repository as LegacyService)
                .apiLoadSalesDashboard(createRequest()),
                Consumer { response: SalesResponse ->
                    if (response.isError) {
                        onError(response.error)
                    } else {
                        findViewById<View>(R.id.progress_bar).visibility = View.GONE
                        findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                        findViewById<View>(R.id.error_view).visibility = View.GONE
                        // Cleared before drawing so the next bind reuses sales.
                        isPeriodChanged = false
                        sales = response.data
                        setupView()

                        setupWarning(response.data.daysLeft, response.data.packageName)
                    }

                }, Consumer { e -> onError(it.getApiError(e)) })
        }
    }

    private fun setupView() {
        val salesV = findViewById<TextView>(R.id.sales_volume)
        val salesCompare = findViewById<TextView>(R.id.sales_volume_compare)
        // Safe calls mean a null sales passes null to both setPrice overloads.
        setPrice(salesV, salesCompare, sales?.sum)

        val average = findViewById<TextView>(R.id.average_roll)
        setPrice(average, sales?.avg)

        // A missing model list becomes an empty one, so the legend and chart receive an empty list
        // rather than keeping old items.
        setupDiagram(sales?.models ?: ArrayList())
    }

    private fun setupDiagram(models: ArrayList<PieChartModel>) {
        // The legend and the chart receive the same list instance, so their order and count match.
        legendAdapter?.models = models
        findViewById<PieChartView>(R.id.pie_chart_sales).setItems(models)
    }

    public override fun setupDefaultContent() {
        findViewById<View>(R.id.legend_sales).buildDrawingCache()
        val models: ArrayList<PieChartModel> = ArrayList()
        // In the legend's price mode, these strings render as 10,000 and 15,000.
        val value = DashboardValue("10000.0", 35)
        val value2 = DashboardValue("15000.0", -16)
        models.add(PieChartModel(R.color.dash_sales_services, Beauty.getStr(R.string.services), value))
        models.add(PieChartModel(R.color.dash_sales_products, Beauty.getStr(R.string.products), value2))
        setupDiagram(models)
    }
}
