/*
 * Builds the two pages of a pager for the return analysis filter: a page that offers preset month
 * periods and a custom-period page, each titled from titles by position. The constructor creates
 * both pages at once and keeps them in pagerFragments, and getItem hands those instances out
 * instead of making new fragments. The preset page reads its preselected values from Preferences,
 * and both pages get the same pair of labels and a hidden switch. saveState and restore carry the
 * pages across recreation through the FragmentManager, so restore needs a bundle that saveState
 * has filled.
 */
package ru.garnetix.beauty.business.adapter.returnAbility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.dashboard.AbsPeriodPage;
import ru.garnetix.beauty.business.fragment.dashboard.SimplePeriodPage;
import ru.garnetix.beauty.business.fragment.returnAbility.ReturnCustomPeriodPage;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;

public class PeriodPagesReturnAdapter extends FragmentPagerAdapter {
    private final FragmentManager manager;
    /**
     * The order of titles sets the page order: index 1 becomes the custom page and every other
     * index reads periods.get(i), and createPeriods builds a single group, so a third title would
     * need a second period group.
     */
    private final ArrayList<String> titles = new ArrayList<String>() {
        {
            add(Beauty.getStr(R.string.month));
            add(Beauty.getStr(R.string.custom_period));
        }
    };

    private ArrayList<AbsPeriodPage> pagerFragments;

    public PeriodPagesReturnAdapter(FragmentManager fm) {
        super(fm);
        this.manager = fm;
        pagerFragments = createPages();
    }

    private ArrayList<AbsPeriodPage> createPages() {
        ArrayList<ArrayList<MainPeriod>> periods = createPeriods();
        ArrayList<AbsPeriodPage> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            AbsPeriodPage fragment;
            // The custom page gets no preset periods and no preferred values here; only the shared
            // setup after the branch applies to it.
            if (i == 1) {
                fragment = new ReturnCustomPeriodPage();
            } else {
                fragment = new SimplePeriodPage();
                ((SimplePeriodPage) fragment).setPrimaryPeriods(periods.get(i));
                // Primary and compared choices come from the saved return preferences, so the page
                // opens on what was picked last time.
                fragment.setPrimary(Preferences.getInstance().getReturnPrimary());
                fragment.setCompared(Preferences.getInstance().getReturnVisit());
            }
            fragments.add(fragment);
            // Done after both branches so both pages hide the switch and show the same two labels.
            fragment.hideSwitch();
            fragment.setLabels(Beauty.getStr(R.string.the_period_of_recurrence), Beauty.getStr(R.string.filter_settings_visit_period));
        }
        return fragments;
    }

    private ArrayList<ArrayList<MainPeriod>> createPeriods() {
        ArrayList<ArrayList<MainPeriod>> periods = new ArrayList<>();
        // All three presets are built from this one Calendar, taken when the adapter is created,
        // so they share the same notion of today.
        Calendar calendar = Calendar.getInstance();

        ArrayList<MainPeriod> month = new ArrayList<>();
        month.add(new Last30DaysPeriod(calendar));
        month.add(new CurrentMonthPeriod(calendar));
        month.add(new PastMonthPeriod(calendar));
        periods.add(month);

        return periods;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public AbsPeriodPage getItem(int position) {
        return pagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return pagerFragments == null ? 0 : pagerFragments.size();
    }

    public void restore(Bundle savedInstanceState) {
        // Drops the pages made in the constructor and rebuilds the list in saved order; every key
        // uses SimplePeriodPage's name plus the index, including the custom page at 1, matching
        // the keys saveState writes.
        pagerFragments = new ArrayList<>();
        // Bundle.getInt returns 0 when "size" is absent, which leaves the adapter with no pages.
        int size = savedInstanceState.getInt("size");

        for (int i = 0; i < size; i++) {
            AbsPeriodPage page = ((AbsPeriodPage) manager.getFragment(savedInstanceState, SimplePeriodPage.class.getSimpleName() + i));
            pagerFragments.add(page);
        }
    }

    /**
     * Saves every page of this adapter that the manager holds, keyed by SimplePeriodPage's simple
     * name plus its page index. Null and other entries are skipped. "size" records this
     * adapter's page count.
     */
    public void saveState(Bundle outState) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // indexOf gives the page's position in this adapter, not in the manager's list, so the
            // key suffix matches the counter that restore loops over. Example: a manager list of
            // [other, page 0, page 1] yields keys ending in 0 and 1, and other gets -1.
            int index = pagerFragments.indexOf(fragment);
            if (fragment != null && index >= 0)
                manager.putFragment(outState, SimplePeriodPage.class.getSimpleName() + index, fragment);
        }
        outState.putInt("size", pagerFragments.size());
    }
}
