/*
 * Main dashboard screen: a list of widgets that all show one selected period, with arrows to step
 * that period back and forth and a date area that opens the period chooser. The period is rebuilt
 * from the group, primary and compare indices in Preferences whenever the view is set up, so
 * choices saved by DashboardPeriodFragment appear the next time that happens. checkedPeriod drives
 * the widgets through the adapter's swapPeriod, while comparedPeriod only fills the second date
 * label. The client widget reports clicks through ClientEvent, which turns them into a filter and
 * opens the clients list.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.dashboard.WidgetsAdapter;
import ru.garnetix.beauty.business.factory.PeriodFactory;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ClientsWrapper;
import ru.garnetix.beauty.business.listener.dashboard.ClientEvent;
import ru.garnetix.beauty.business.listener.dashboard.DashboardEvent;
import ru.garnetix.beauty.business.model.client.filter.ClientsFilter;
import ru.garnetix.beauty.business.model.client.filter.FilterItem;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.Period;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.dashboard.ActivateCallback;
import ru.garnetix.beauty.business.view.dashboard.CashflowWidget;
import ru.garnetix.beauty.business.view.dashboard.ClientsWidget;
import ru.garnetix.beauty.business.view.dashboard.DashboardWidget;
import ru.garnetix.beauty.business.view.dashboard.EntriesWidget;
import ru.garnetix.beauty.business.view.dashboard.LoadingWidget;
import ru.garnetix.beauty.business.view.dashboard.SalesWidget;

public class DashboardFragment extends ChildFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, ActivateCallback {

    private View fragmentView;
    private MainPeriod checkedPeriod;
    private Period comparedPeriod;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The order is fixed in onCreate, and the adapter receives this list once.
     */
    private ArrayList<DashboardWidget> widgets;
    private WidgetsAdapter widgetsAdapter;
    /**
     * Handed to ClientsWidget so that it can trigger navigation without knowing this fragment.
     */
    private ArrayList<DashboardEvent> events;
    /**
     * Index into each period's compared list. It is read once from Preferences and reused as the
     * period moves, so every step keeps the same kind of comparison.
     */
    private int compare;

    public DashboardFragment() {
        widgets = new ArrayList<>();
        events = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Dashboard");
        getContext().setCurrentTitle(Beauty.getStr(R.string.dashboard));
        // The dashboard shows the drawer; the period chooser and the sales preview turn it off.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).enableDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The event list is filled before ClientsWidget is constructed with it.
        events.add(createClientEvent());
        widgets.add(new SalesWidget(getContext()));
        widgets.add(new EntriesWidget(getContext()));
        widgets.add(new ClientsWidget(getContext(), events));
        widgets.add(new LoadingWidget(getContext()));
        widgets.add(new CashflowWidget(getContext()));
        widgetsAdapter = new WidgetsAdapter(this);
        widgetsAdapter.setWidgetsArray(widgets);
    }

    private ClientEvent createClientEvent() {
        return new ClientEvent() {
            // Without a type, the range goes into the period filter; with a type, the type and
            // range go into the dashboard filter. In both cases begin and end are put, and the
            // filter is enabled and passed to the clients wrapper under "filter" with drawer_state
            // false.
            @Override
            public void onNewClicked(String type, String start, String end) {
                ClientsFilter clientsFilter = new ClientsFilter();
                Intent data = new Intent();
                if (type != null) {
                    data.putExtra("type", type);
                }
                data.putExtra("begin", start);
                data.putExtra("end", end);
                FilterItem item = type == null ? clientsFilter.getPeriodFilter() : clientsFilter.getDashboardFilter();
                item.setData(data);
                item.setEnabled(true);

                Bundle args = new Bundle();
                args.putParcelable("filter", clientsFilter);
                args.putBoolean("drawer_state", false);
                getWrapper().setFragment(new ClientsWrapper(), args, true);
            }

            @Override
            public void onSimpleTypeClicked(String type) {
                ClientsFilter clientsFilter = new ClientsFilter();
                Intent data = new Intent();
                data.putExtra("type", type);
                clientsFilter.getDashboardFilter().setData(data);
                clientsFilter.getDashboardFilter().setEnabled(true);

                Bundle args = new Bundle();
                args.putParcelable("filter", clientsFilter);
                args.putBoolean("drawer_state", false);
                getWrapper().setFragment(new ClientsWrapper(), args, true);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        fragmentView.findViewById(R.id.left).setOnClickListener(this);
        fragmentView.findViewById(R.id.right).setOnClickListener(this);
        fragmentView.findViewById(R.id.date_area).setOnClickListener(this);
        fragmentView.findViewById(R.id.filter).setOnClickListener(this);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PeriodFactory periodFactory = new PeriodFactory();
        int group = Preferences.getInstance().getDashGroup();
        int primary = Preferences.getInstance().getPrimary();
        compare = Preferences.getInstance().getCompare();
        checkedPeriod = periodFactory.createPeriod(group, primary);
        // get(compare) throws IndexOutOfBoundsException if the stored index is beyond the list
        // that the factory's period offers.
        comparedPeriod = checkedPeriod.getComparedPeriods().get(compare);
        // The label is only hidden here; nothing in this view's life shows it again.
        if (!Preferences.getInstance().isCompareEnabled()) {
            fragmentView.findViewById(R.id.compared_period).setVisibility(View.GONE);
        }
        setupViews();
        setupDates();
    }

    @Override
    public void onActivateClicked(DashboardWidget widget) {
        // Other widget types ignore the activate click.
        if (widget instanceof SalesWidget || widget instanceof CashflowWidget) {
            getWrapper().setFragment(new SalesPreviewFragment(), null, true);
        }
    }

    private void setupViews() {
        refreshLayout = fragmentView.findViewById(R.id.dashboard_swipe_container);
        refreshLayout.setOnRefreshListener(this);
        // The next arrow starts dimmed to 0.3 alpha.
        fragmentView.findViewById(R.id.right_overlay).setAlpha(0.3f);
        RecyclerView widgetsList = fragmentView.findViewById(R.id.widgets_list);
        widgetsList.setNestedScrollingEnabled(true);
        widgetsList.setLayoutManager(new LinearLayoutManager(getContext()));
        widgetsList.setAdapter(widgetsAdapter);
    }

    private void setupDates() {
        TextView checked = fragmentView.findViewById(R.id.checked_period);
        TextView compared = fragmentView.findViewById(R.id.compared_period);
        checked.setText(checkedPeriod.uiDate());
        compared.setText(comparedPeriod.uiDate());
        // Widgets receive only the checked period; the compared one is only label text.
        widgetsAdapter.swapPeriod(checkedPeriod);
    }

    @Override
    public void onClick(View v) {
        // Stepping back always leaves a later period available, so the next arrow is brightened at
        // once.
        if (v.getId() == R.id.left) {
            onPrevClicked();
            fragmentView.findViewById(R.id.right_overlay).setAlpha(1f);
        }
        // The next arrow does nothing while the shown period contains the current moment, so the
        // dashboard never steps into the future.
        if (v.getId() == R.id.right && !checkedPeriod.containsNow()) {
            onNextClicked();
        }
        if (v.getId() == R.id.date_area || v.getId() == R.id.filter) {
            getWrapper().setFragment(new DashboardPeriodFragment(), null, true);
        }
    }

    private void onNextClicked() {
        checkedPeriod = checkedPeriod.next();
        comparedPeriod = checkedPeriod.getComparedPeriods().get(compare);
        // Reaching the period that includes now dims the next arrow again. For example, stepping
        // forward from last month to this month dims it, and onClick then ignores further taps.
        if (checkedPeriod.containsNow()) {
            fragmentView.findViewById(R.id.right_overlay).setAlpha(0.3f);
        }
        setupDates();
    }

    private void onPrevClicked() {
        checkedPeriod = checkedPeriod.prev();
        comparedPeriod = checkedPeriod.getComparedPeriods().get(compare);
        setupDates();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh just hands the same period to the adapter again and stops the spinner
        // right away, without waiting for the widgets.
        widgetsAdapter.swapPeriod(checkedPeriod);
        refreshLayout.setRefreshing(false);
    }
}
