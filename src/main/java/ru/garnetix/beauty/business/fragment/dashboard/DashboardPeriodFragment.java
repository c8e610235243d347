/*
 * Period chooser screen: a pager holds one AbsPeriodPage per period group, with tabs above it.
 * Swiping updates the selected group, and toggling a page's compare switch updates compareEnabled
 * through changeState. Tapping the toolbar menu stores the group, the primary and compared
 * positions and the compare flag in Preferences, then pops back to the dashboard. Leaving any
 * other way stores nothing here.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.dashboard.PeriodPagesAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.SlidingTabLayout;

public class DashboardPeriodFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {

    private View fragmentView;
    private int group;
    private PeriodPagesAdapter adapter;
    /**
     * Starts from the saved flag and changes only in memory until onMenuItemClick persists it.
     */
    private boolean compareEnabled;

    public DashboardPeriodFragment() {
        compareEnabled = Preferences.getInstance().isCompareEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        GoogleAnalyticsHelper.sendView("Dashboard: Выбор периода");
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_period));
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The pages are nested in this fragment through the child fragment manager, which is what
        // lets a page reach it with getParentFragment.
        adapter = new PeriodPagesAdapter(getChildFragmentManager());
        // The pages the manager restored are the ones shown, so the adapter takes them back.
        if (savedInstanceState != null) adapter.restore(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate.
        adapter.saveState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu goes onto the activity's shared toolbar, so this fragment is its click listener
        // while shown.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        getContext().getToolbar().inflateMenu(R.menu.dashboard_period_menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_dashboard_period, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored group picks the starting page; the group field itself is set only by the page
        // listener below.
        int group = Preferences.getInstance().getDashGroup();
        ViewPager pager = fragmentView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Up to three pages on each side stay alive, so pages keep their views and selections
        // while the user swipes.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DashboardPeriodFragment.this.group = position;
            }
        });
        pager.setCurrentItem(group, false);
        SlidingTabLayout indicator = fragmentView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item saves, because the item id is not checked. The positions come only from
        // the page of the current group.
        int primary = adapter.getItem(group).getPrimaryPosition();
        int compared = adapter.getItem(group).getComparedPosition();
        Preferences.getInstance().saveDashFilter(group, primary, compared);
        Preferences.getInstance().setDashCompareEnabled(compareEnabled);
        popBackStackImmediate();
        return true;
    }

    public void changeState(boolean state) {
        compareEnabled = state;
        // Updates the flag and tells the adapter in one step; nothing is persisted until the menu
        // item is tapped.
        adapter.changeComparingState(state);
    }
}
