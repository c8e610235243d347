/*
 * Parses the appointment block of a dashboard response into a sum and a count, each a
 * DashboardValue, and builds the two pie chart slices.
 */
package ru.garnetix.beauty.business.model.dashboard;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.PieChartModel;

public class Entries {

    private DashboardValue overallSum, count;
    private ArrayList<PieChartModel> models = new ArrayList<>();

    public Entries(JSON values){
        overallSum = new DashboardValue(values.getJSONObject("sum"));
        count = new DashboardValue(values.getJSONObject("count"));

        // Two models are always added, in-salon first and online second, each with its own color;
        // a missing section passes null JSON, so the list size and order stay fixed for the chart.
        if (values.contains("salon")) {
            JSON salon = values.getJSONObject("salon");
            models.add(new PieChartModel(R.color.dash_entries_internal,Beauty.getStr(R.string.personal_cabinet),salon));

        } else {
            models.add(new PieChartModel(R.color.dash_entries_internal,Beauty.getStr(R.string.personal_cabinet),null));
        }
        if (values.contains("online")) {
            JSON online = values.getJSONObject("online");
            models.add(new PieChartModel(R.color.dash_entries_external,Beauty.getStr(R.string.online_entry),online));

        } else {
            models.add(new PieChartModel(R.color.dash_entries_external,Beauty.getStr(R.string.online_entry),null));
        }
    }

    public DashboardValue getCount() {
        return count;
    }

    public DashboardValue getOverallSum() {
        return overallSum;
    }

    public ArrayList<PieChartModel> getModels() {
        return models;
    }
}
