/*
 * Dashboard card for sales: it queries sales figures for the checked project and shows the volume
 * with comparison, the average as money, and a pie chart with a legend split by category. The
 * legend adapter is switched into price mode at creation. When the base reports a 777 error,
 * setupDefaultContent draws a fixed two-slice sample chart so the blurred overlay has content
 * behind it.
 */
package ru.garnetix.beauty.business.view.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.LegendAdapter;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.PieChartModel;
import ru.garnetix.beauty.business.model.dashboard.DashboardValue;
import ru.garnetix.beauty.business.model.dashboard.Sales;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.view.PieChartView;

public class SalesWidget extends DashboardWidget {
    private Sales sales;
    /**
     * Set in onCreateView during the base constructor, so the field must stay without an
     * initializer.
     */
    private LegendAdapter legendAdapter;

    public SalesWidget(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_dash_sales, parent, true);
        legendAdapter = new LegendAdapter();
        RecyclerView legendSales = root.findViewById(R.id.legend_sales);
        legendSales.setNestedScrollingEnabled(false);
        new LinearLayoutManager(getContext()).setMeasurementCacheEnabled(true);
        legendSales.setLayoutManager(new LinearLayoutManager(getContext()));
        legendAdapter.setPrice(true);
        legendSales.setAdapter(legendAdapter);
        return root;
    }

    @Override
    public void onBindView() {
        if (sales == null || isPeriodChanged()) {
            query();
        } else {
            setupView();
        }
    }

    @Override
    public String getQuery() {
        return Queries.dashSales(Preferences.getInstance().getCheckedProjectID());
    }

    private void setupView() {
        setPrice(findViewById(R.id.sales_volume),
                findViewById(R.id.sales_volume_compare),
                sales.getDashboardValue());
        // The average has no comparison row, so the two-argument setPrice is used.
        setPrice(findViewById(R.id.average_roll),
                sales.getAvg());
        setupDiagram(sales.getModels());
    }

    private void setupDiagram(ArrayList<PieChartModel> models) {
        legendAdapter.setModels(models);
        PieChartView pieChart = findViewById(R.id.pie_chart_sales);
        pieChart.setItems(models);
    }

    @Override
    public void setupDefaultContent() {
        findViewById(R.id.legend_sales).buildDrawingCache();
        ArrayList<PieChartModel> list = new ArrayList<>();
        DashboardValue s = new DashboardValue("10000.0", "35%");
        DashboardValue p = new DashboardValue("15000.0", "-16%");
        list.add(new PieChartModel(Beauty.getStr(R.string.services), R.color.dash_sales_services, s));
        list.add(new PieChartModel(Beauty.getStr(R.string.products), R.color.dash_sales_products, p));
        setupDiagram(list);
    }

    @Override
    public void onDataLoad(JSON response) {
        // Replaces any sample content, because setupView redraws the legend and chart from the new
        // models.
        sales = new Sales(response.getJSONObject("data"));
        setupView();
    }
}
