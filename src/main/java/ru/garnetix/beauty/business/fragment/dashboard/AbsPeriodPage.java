/*
 * Base page for the period chooser: each concrete page inflates its own layout into fragmentView,
 * and this class wires up the shared list of comparison periods and the compare switch inside it.
 * Setters such as setCompared, hideSwitch and setLabels only take effect if they are called before
 * the lifecycle steps that read them. The user's toggles of the switch go up to the host's
 * changeState, and state pushed down comes back in through changeCompareState.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.PeriodAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.preferences.Preferences;

public abstract class AbsPeriodPage extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The subclass must assign this in onCreateView, because onActivityCreated and
     * changeCompareState look their views up in it.
     */
    protected View fragmentView;
    private SwitchCompat compareEnabled;
    /**
     * Starts empty so that onActivityCreated can hand the adapter a list even if no periods were
     * set yet.
     */
    private ArrayList<Period> comparedPeriods;
    protected PeriodAdapter secondaryAdapter;
    protected int primary;
    protected int compared;
    private boolean hideSwitch;
    private String labelStatic;
    private String labelCompare;

    public AbsPeriodPage() {
        comparedPeriods = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter exists only from here on, so calling setComparedPeriods before onCreate
        // would hit a null adapter. compared is read now, so setCompared must come earlier to
        // preset the selection.
        secondaryAdapter = new PeriodAdapter<>(createComparedClickListener());
        secondaryAdapter.setSelection(compared);
    }

    private SimpleItemClickListener createComparedClickListener() {
        // Stores the tapped index in compared, but getComparedPosition reads the adapter's
        // selection, not this field.
        return (view, position) -> compared = position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView secondaryRecycler = fragmentView.findViewById(R.id.comparing_period_type);
        secondaryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        secondaryRecycler.setNestedScrollingEnabled(true);
        secondaryRecycler.setAdapter(secondaryAdapter);
        secondaryAdapter.setPeriods(comparedPeriods);
        compareEnabled = fragmentView.findViewById(R.id.compare_swith);
        // With the switch hidden, no checked-change listener is ever attached, so such a page
        // never reports compare toggles to the host.
        if (hideSwitch) {
            compareEnabled.setVisibility(View.GONE);
        } else {
            changeCompareState(Preferences.getInstance().isCompareEnabled());
        }
        // The layout's texts are replaced only when both labels are set; one label on its own is
        // ignored.
        if (labelStatic != null && labelCompare != null) {
            ((TextView) fragmentView.findViewById(R.id.period_stat_label)).setText(labelStatic);
            ((TextView) fragmentView.findViewById(R.id.period_compare_label)).setText(labelCompare);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the user's toggles reach here, because changeCompareState detaches this listener
        // while it sets the state itself. The cast in getParent throws if the page is not hosted
        // by DashboardPeriodFragment.
        getParent().changeState(isChecked);
    }

    public void setComparedPeriods(ArrayList<Period> comparedPeriods) {
        // A page with the hidden switch keeps only the first period, copied into its own list, and
        // an empty input throws IndexOutOfBoundsException. Otherwise the page keeps the caller's
        // list itself.
        if (hideSwitch) {
            this.comparedPeriods.clear();
            this.comparedPeriods.add(comparedPeriods.get(0));
        } else {
            this.comparedPeriods = comparedPeriods;
        }
        secondaryAdapter.setPeriods(this.comparedPeriods);
    }

    public int getComparedPosition() {
        return secondaryAdapter.getSelection();
    }

    public abstract int getPrimaryPosition();

    public DashboardPeriodFragment getParent() {
        return (DashboardPeriodFragment) getParentFragment();
    }

    public void setCompared(int compared) {
        this.compared = compared;
    }

    public void setPrimary(int primary) {
        this.primary = primary;
    }

    public void hideSwitch() {
        hideSwitch = true;
    }

    public void setLabels(String statick, String compare) {
        labelStatic = statick;
        labelCompare = compare;
    }

    public void changeCompareState(boolean enabled) {
        fragmentView.findViewById(R.id.comparing_period_type)
                .setVisibility(enabled ? View.VISIBLE : View.GONE);

        // Detaching the listener around setChecked stops this programmatic change from echoing
        // back into the host's changeState.
        compareEnabled.setOnCheckedChangeListener(null);
        compareEnabled.setChecked(enabled);
        compareEnabled.setOnCheckedChangeListener(this);
    }
}
