/*
 * Dashboard card for money flow: on bind it either requests cash-flow data for the checked project
 * or redraws from the last response, and on load it wraps the response's data object in a Cashflow
 * and fills three money rows.
 */
package ru.garnetix.beauty.business.view.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.model.dashboard.Cashflow;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CashflowWidget extends DashboardWidget {
    /**
     * Null until the first successful load; together with isPeriodChanged it decides whether
     * onBindView must query.
     */
    private Cashflow cashflow;

    public CashflowWidget(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_dashboard_cashflow, parent, true);
    }

    @Override
    public void onBindView() {
        if (cashflow == null || isPeriodChanged())
            query();
        else {
            setupView();
        }
    }

    /**
     * Needs cashflow to be set; the balance caption uses the end date of the current period, so it
     * follows setPeriod.
     */
    private void setupView() {
        setPrice(findViewById(R.id.charge),
                findViewById(R.id.charge_compare), cashflow.getCred());
        setPrice(findViewById(R.id.profit),
                findViewById(R.id.profit_compare), cashflow.getDebt());
        TextView balance = findViewById(R.id.balance);
        ((TextView) findViewById(R.id.balance_date)).setText(Beauty.getStr(R.string.balance, DateUtil.UI.fullDayMonth(period.getEnd())));
        setPrice(balance, cashflow.getBalance());
    }

    @Override
    public String getQuery() {
        return Queries.dashCashflows(Preferences.getInstance().getCheckedProjectID());
    }

    @Override
    public void onDataLoad(JSON response) {
        // Replaces the cached object on every answer, so a reload after a period change overwrites
        // the old figures before setupView runs.
        cashflow = new Cashflow(response.getJSONObject("data"));
        setupView();
    }
}
