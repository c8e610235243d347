/*
 * Shows the current bonus-operation filters (type, bonus program, period, client) from the shared
 * preferences singleton and lets the user change or reset them. The program, period and type rows
 * open dialogs, the client row navigates to ClientBonusFragment, and clear resets the preferences
 * with periodId and reloads the labels through showFilters. Whether arguments were supplied
 * selects the mode. With none, the client row and spacer are made visible and clearing uses period
 * id 1; otherwise clearing uses period id 0.
 */
package ru.garnetix.beauty.business.fragment.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.model.bonus.filter.BonusProgramDialog;
import ru.garnetix.beauty.business.model.bonus.filter.ClientBonusFragment;
import ru.garnetix.beauty.business.model.bonus.filter.PeriodDialog;
import ru.garnetix.beauty.business.model.bonus.filter.TypeDialog;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class BonusFilterFragment extends ChildFragment implements View.OnClickListener {

    private View fragmentView;
    private ServicesPreferencesImpl preferences;
    private TextView type;
    private TextView bonusProgram;
    private TextView period;
    private TextView client;
    private LinearLayout ll_client;
    private View spaceView;

    /**
     * Passed to clearBonusFilters; it stays 0 unless the fragment was opened without arguments.
     */
    private int periodId = 0;


    public BonusFilterFragment() {
        preferences = ServicesPreferencesImpl.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Фильтр операций");
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        // The title is set on each resume.
        getContext().setCurrentTitle(Beauty.getStr(R.string.operation_filter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_bonus_filter, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();

        type = (TextView) fragmentView.findViewById(R.id.tv_type_selected);
        bonusProgram = (TextView) fragmentView.findViewById(R.id.tv_program_selected);
        period = (TextView) fragmentView.findViewById(R.id.tv_period_selected);
        client = (TextView) fragmentView.findViewById(R.id.tv_client_selected);
        ll_client = (LinearLayout) fragmentView.findViewById(R.id.btn_filter_client);
        spaceView = fragmentView.findViewById(R.id.view_space);

        // With no arguments, the client filter and spacer are forced visible; otherwise they keep
        // the visibility set in the layout.
        if (arguments == null) {
            periodId = 1;
            ll_client.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        }

        showFilters();
        setupListeners();
    }

    private void setupListeners() {
        fragmentView.findViewById(R.id.btn_filter_bonus_program).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_filter_period).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_filter_type).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_filter_client).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_filter_clear).setOnClickListener(this);
    }

    public void showFilters() {
        // Type and period are stored as string resource ids and resolved with getString, while
        // program and client are stored as plain text.
        type.setText(getString(preferences.getTypeFilterName()));
        // The stored literal "Все" is replaced with the localized R.string.all label instead of
        // being shown raw; any other name is shown as stored.
        if (!preferences.getBonusProgramFilterName().equals("Все")) {
            bonusProgram.setText(preferences.getBonusProgramFilterName());
        } else {
            bonusProgram.setText(getString(R.string.all));
        }
        period.setText(getString(preferences.getPeriodFilterName()));
        if (!preferences.getClientFilterName().equals("Все")) {
            client.setText(preferences.getClientFilterName());
        } else {
            client.setText(getString(R.string.all));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // These are independent ifs, but a view has a single id, so at most one branch runs per
        // click.
        if (id == R.id.btn_filter_bonus_program) {
            // Dialogs are attached to the child fragment manager; labels change only when
            // showFilters runs, which onActivityCreated and the clear branch call.
            BonusProgramDialog.newInstance().show(getChildFragmentManager());
        }

        if (id == R.id.btn_filter_period) {
            PeriodDialog.newInstance(null).show(getChildFragmentManager());
        }

        if (id == R.id.btn_filter_type) {
            TypeDialog.newInstance().show(getChildFragmentManager());
        }

        if (id == R.id.btn_filter_client) {
            // The client is chosen on a separate screen pushed through the host; the boolean true
            // is passed on as given.
            getContext().setFragment(new ClientBonusFragment(), null, true);
        }

        if (id == R.id.btn_filter_clear) {
            // The labels are reloaded right after clearing so they match the reset preferences.
            preferences.clearBonusFilters(periodId);
            showFilters();
        }


    }
}
