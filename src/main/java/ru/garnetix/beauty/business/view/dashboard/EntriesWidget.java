/*
 * Dashboard card for appointments: it queries entry statistics for the checked project, caches
 * them as Entries, and shows the count, the total sum as money and a pie chart with a legend list.
 * onBindView reuses the cache unless none exists or the period changed, and onDataLoad replaces
 * the cache and redraws.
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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.LegendAdapter;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.dashboard.Entries;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.view.PieChartView;

public class EntriesWidget extends DashboardWidget {
    private Entries entries;
    /**
     * Created in onCreateView during the base constructor; an initializer here would overwrite it
     * afterwards.
     */
    private LegendAdapter legendAdapter;

    public EntriesWidget(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflates into this widget itself, which is the same parent the base constructor passes.
        View root = inflater.inflate(R.layout.view_dash_entries, this, true);
        legendAdapter = new LegendAdapter();
        RecyclerView legendEntries = root.findViewById(R.id.legend_entries);
        // The legend list takes no part in nested scrolling.
        legendEntries.setNestedScrollingEnabled(false);
        legendEntries.setLayoutManager(new LinearLayoutManager(getContext()));
        legendEntries.setAdapter(legendAdapter);
        return root;
    }

    @Override
    public void onBindView() {
        if (entries == null || isPeriodChanged()) {
            query();
        } else {
            setupView();
        }
    }

    private void setupView() {
        setValue(findViewById(R.id.total_entries),
                findViewById(R.id.total_entries_compare),
                entries.getCount());
        setPrice(findViewById(R.id.sum),
                findViewById(R.id.sum_compare),
                entries.getOverallSum());
        PieChartView pieChartView = findViewById(R.id.pie_chart_entries);
        // One model list feeds both the legend and the pie chart, so their entries stay in step.
        legendAdapter.setModels(entries.getModels());
        pieChartView.setItems(entries.getModels());
    }

    @Override
    public String getQuery() {
        return Queries.dashEntries(Preferences.getInstance().getCheckedProjectID());
    }

    @Override
    public void onDataLoad(JSON response) {
        entries = new Entries(response.getJSONObject("data"));
        setupView();
    }
}
