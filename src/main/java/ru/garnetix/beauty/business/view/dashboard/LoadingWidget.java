/*
 * Dashboard card for workload: it queries a single load value for the checked project and shows it
 * as percentage text plus a Scale view, reusing the cached value unless none exists or the period
 * changed.
 */
package ru.garnetix.beauty.business.view.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.dashboard.DashboardValue;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.view.Scale;

public class LoadingWidget extends DashboardWidget {
    /**
     * Null until the first answer; with isPeriodChanged it decides whether onBindView queries.
     */
    private DashboardValue loadValue;

    public LoadingWidget(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_dashboard_load, parent, true);
    }

    @Override
    public void onBindView() {
        if (loadValue == null || isPeriodChanged()) {
            query();
        } else {
            setupView();
        }
    }

    @Override
    public String getQuery() {
        return Queries.dashLoading(Preferences.getInstance().getCheckedProjectID());
    }

    @Override
    public void onDataLoad(JSON response) {
        loadValue = new DashboardValue(response.getJSONObject("data"));
        setupView();
    }

    private void setupView() {
        TextView loadText = findViewById(R.id.load);
        setValue(loadText, findViewById(R.id.load_compare), loadValue);
        // The percent sign is appended after setValue because setValue replaces the text.
        loadText.append("%");
        // The scale gets an int parsed from getDigits of the value string; parseInt throws
        // NumberFormatException if that string is empty or not an integer.
        int value = Integer.parseInt(FormatUtils.getDigits(loadValue.getValue()));
        Scale scale = findViewById(R.id.scale);
        scale.setLoad(value);
    }
}
