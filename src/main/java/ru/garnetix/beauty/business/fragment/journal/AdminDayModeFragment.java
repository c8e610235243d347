/*
 * Shows the administrator's journal as day pages in a pager. Each load path (the first load, the
 * next range and the previous range) runs the superclass logic and then update(). When the
 * activity is created, intensity is turned off in the tab adapter. An empty adapter means data is
 * loaded for selectedDate; otherwise only the tabs are rebuilt. updateCachedFragments writes the
 * show-active preference and then refreshes every cached page of one date.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class AdminDayModeFragment extends AbsDayMode {

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Журнал: день, администатор");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Day tabs in the administrator view are drawn without intensity.
        tabAdapter.setHasIntensity(false);
        // Pages that already exist only need the tab layout rebuilt, so a fresh load happens only
        // when the adapter holds no pages.
        if (adapter.getCount() == 0) {
            initData(selectedDate);
        } else {
            setupTabLayout();
        }
        final View schedulePager = fragmentView.findViewById(R.id.schedule_pager);
        schedulePager.setVisibility(View.VISIBLE);
    }

    private void initData(String selectedDate) {
        // A null selectedDate falls back to the current time, so the journal opens on today.
        if (selectedDate == null) {
            initFragmentData(System.currentTimeMillis());
        } else {
            initFragmentData(DateUtil.getMillis(selectedDate));
        }
    }

    public void updateCachedFragments(boolean isCheckedShowActive, String pageDate) {
        // The preference is stored inverted: a checked box gives showActive false, which makes
        // AdminJournalPage append workers that have no journal entry.
        Preferences.getInstance().setShowActive(!isCheckedShowActive);
        // indexOf returns -1 when pageDate is not in dates, and that index is passed to getCashed
        // unchecked.
        final int indexOfDate = this.dates.indexOf(pageDate);
        final HashMap<String, AbsJournalPage> journalFragmentHashMap = adapter.getCashed(indexOfDate);
        final Iterator<String> iterator = journalFragmentHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            // Every cached page must be an AdminJournalPage, or this cast throws
            // ClassCastException. The worker list is recomputed before the day view is rebuilt, so
            // the view reflects the new preference.
            AdminJournalPage fragment = (AdminJournalPage) journalFragmentHashMap.get(iterator.next());
            fragment.updateWorkersVisibility();
            fragment.initWorkerDayView();
        }
    }

    @Override
    protected void initFragmentData(long currentDate) {
        super.initFragmentData(currentDate);
        // update() runs after the superclass has set up the date range. The same order is kept in
        // both quantum loaders below.
        update();
    }

    @Override
    protected void loadNextQuantum() {
        super.loadNextQuantum();
        update();
    }

    @Override
    public void loadPreviousQuantum() {
        super.loadPreviousQuantum();
        update();
    }

    @Override
    protected boolean isFragmentInit(int position) {
        // Position 0 never counts as initialised. Any other position also needs a non-empty dates
        // list and an existing adapter.
        return position != 0 && !dates.isEmpty() && adapter != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Child views are cleared only when the fragment is actually being removed, not on an
        // ordinary pause.
        if (isRemoving() && fragmentView != null) {
            ((ViewGroup) fragmentView).removeAllViews();
        }
    }
}
