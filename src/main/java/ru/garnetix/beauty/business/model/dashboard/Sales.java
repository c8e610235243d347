/*
 * Parses the sales block of a dashboard response into an average, a sum as a DashboardValue, and
 * the two pie chart slices for services and products.
 */
package ru.garnetix.beauty.business.model.dashboard;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.PieChartModel;

public class Sales {

    private DashboardValue dashboardValue;
    private ArrayList<PieChartModel> models = new ArrayList<>();
    private String avg;

    public Sales(JSON values){
        avg = values.getString("avg");
        // A null average becomes "0".
        if( avg == null ){
            avg = "0";
        }
        dashboardValue = new DashboardValue(values.getJSONObject("sum"));

        // Both slices are always added, services before products; when a section is missing its
        // model gets null JSON but keeps its color and title.
        if (values.contains("services")) {
            JSON salon = values.getJSONObject("services");
            models.add(new PieChartModel(R.color.dash_sales_services, Beauty.getStr(R.string.services), salon));

        } else {
            models.add(new PieChartModel(R.color.dash_sales_services, Beauty.getStr(R.string.services), null));
        }
        if (values.contains("products")) {
            JSON online = values.getJSONObject("products");
            models.add(new PieChartModel(R.color.dash_sales_products,Beauty.getStr(R.string.products),online));

        } else {
            models.add(new PieChartModel(R.color.dash_sales_products,Beauty.getStr(R.string.products),null));
        }

    }

    public DashboardValue getDashboardValue() {
        return dashboardValue;
    }

    public String getAvg() {
        return avg;
    }

    public ArrayList<PieChartModel> getModels() {
        return models;
    }
}
