/*
 * Shows the main periods in a vertical list and, when one is picked, passes that period's compared
 * periods to the base page through setComparedPeriods. The adapter is created in onCreate with its
 * selection seeded from the inherited primary index. It receives the period list only in
 * onActivityCreated. setPrimaryPeriods must therefore be called before onActivityCreated, because
 * that method reads primaryPeriods at index primary. getPrimaryPosition reports the adapter's
 * selection instead of the field.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.PeriodAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;

public class SimplePeriodPage extends AbsPeriodPage implements CompoundButton.OnCheckedChangeListener {
    private PeriodAdapter primaryAdapter;

    /**
     * Starts empty, so if setPrimaryPeriods was never called, get(primary) in onActivityCreated
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<MainPeriod> primaryPeriods = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        primaryAdapter = new PeriodAdapter<>(createPrimaryClickListener());
        primaryAdapter.setSelection(primary);
    }

    private SimpleItemClickListener createPrimaryClickListener() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes primaryPeriods directly, which relies on the adapter
                // showing this same list, as set in onActivityCreated.
                ArrayList<Period> comparedPeriods = primaryPeriods.get(position).getComparedPeriods();
                setComparedPeriods(comparedPeriods);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period_page, container, false);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int position = primary;

        // Applies the compared periods of the initially selected entry before the list is built,
        // so the compared side is filled even if the user never clicks.
        setComparedPeriods(primaryPeriods.get(position).getComparedPeriods());
        RecyclerView primaryTypeList = fragmentView.findViewById(R.id.period_type);
        primaryTypeList.setNestedScrollingEnabled(true);
        primaryTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        primaryAdapter.setPeriods(primaryPeriods);
        primaryTypeList.setAdapter(primaryAdapter);
    }

    @Override
    public int getPrimaryPosition(){
        // Reads the selection held by the adapter, which onCreate seeded from primary.
        return primaryAdapter.getSelection();
    }

    public void setPrimaryPeriods(ArrayList<MainPeriod> primaryPeriods) {
        // Stores the reference as given. It takes effect only if called before onActivityCreated
        // hands the list to the adapter.
        this.primaryPeriods = primaryPeriods;
    }
}
