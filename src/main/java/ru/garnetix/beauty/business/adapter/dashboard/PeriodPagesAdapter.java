/*
 * Supplies a pager with four period pages: day, week, month and custom. createPeriods builds the
 * preset periods for the first three pages from one Calendar. createPages gives each of those
 * pages its presets and uses a custom page at index 3. The page whose index matches the saved
 * dashboard group also gets the primary and compared periods stored in Preferences. saveState and
 * restore keep the page fragments across recreation through the FragmentManager, keyed by class
 * simple name plus page index, along with a "size" entry.
 */
package ru.garnetix.beauty.business.adapter.dashboard;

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
import ru.garnetix.beauty.business.fragment.dashboard.CustomPeriodPage;
import ru.garnetix.beauty.business.fragment.dashboard.SimplePeriodPage;
import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod;
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod;
import ru.garnetix.beauty.business.preferences.Preferences;

public class PeriodPagesAdapter extends FragmentPagerAdapter {

    /**
     * Kept for putFragment and getFragment in saveState and restore.
     */
    private final FragmentManager manager;
    /**
     * Index i of this list is the page titled titles.get(i).
     */
    private ArrayList<AbsPeriodPage> pagerFragments;

    /**
     * The order of these titles fixes the page indices 0 to 3, and its size sets how many pages
     * createPages builds.
     */
    private final ArrayList<String> titles = new ArrayList<String>() {{
        this.add(Beauty.getStr(R.string.day));
        this.add(Beauty.getStr(R.string.week));
        this.add(Beauty.getStr(R.string.month));
        this.add(Beauty.getStr(R.string.custom_period));
    }};

    public PeriodPagesAdapter(FragmentManager fm) {
        super(fm);
        this.manager = fm;
        this.pagerFragments = createPages();
    }

    /**
     * Passes the state to every page in the list, whether or not its fragment is currently
     * attached.
     */
    public void changeComparingState(boolean state) {
        for (AbsPeriodPage fragment : pagerFragments) {
            fragment.changeCompareState(state);
        }
    }

    private ArrayList<AbsPeriodPage> createPages() {
        ArrayList<ArrayList<MainPeriod>> periods = createPeriods();
        ArrayList<AbsPeriodPage> pages = new ArrayList<>();
        // Saved page index; if it is outside 0 to 3, no page receives the stored periods.
        int selection = Preferences.getInstance().getDashGroup();
        for (int i = 0; i < titles.size(); i++) {
            AbsPeriodPage page;
            // The custom page takes no presets; createPeriods returns only three lists, so
            // periods.get(3) would be out of range.
            if (i == 3) {
                page = new CustomPeriodPage();
                pages.add(page);
            } else {
                SimplePeriodPage simplePage = new SimplePeriodPage();
                simplePage.setPrimaryPeriods(periods.get(i));
                page = simplePage;
                pages.add(page);
            }
            if (selection == i) {
                page.setPrimary(Preferences.getInstance().getPrimary());
                page.setCompared(Preferences.getInstance().getCompare());
            }
        }
        return pages;
    }

    private ArrayList<ArrayList<MainPeriod>> createPeriods() {
        ArrayList<ArrayList<MainPeriod>> arrays = new ArrayList<>();
        // Every preset period is built from this same Calendar instance.
        final Calendar calendar = Calendar.getInstance();
        ArrayList<MainPeriod> day = new ArrayList<>();
        day.add(new NowPeriod(calendar));
        day.add(new YersterdayPeriod(calendar));
        arrays.add(day);
        ArrayList<MainPeriod> week = new ArrayList<>();
        week.add(new Last7DaysPeriod(calendar));
        week.add(new CurrentWeekPeriod(calendar));
        week.add(new PastWeekPeriod(calendar));
        arrays.add(week);
        ArrayList<MainPeriod> month = new ArrayList<>();
        month.add(new Last30DaysPeriod(calendar));
        month.add(new CurrentMonthPeriod(calendar));
        month.add(new PastMonthPeriod(calendar));
        arrays.add(month);
        return arrays;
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
        // Returns 0 while the page list is null.
        return pagerFragments == null ? 0 : pagerFragments.size();
    }

    /**
     * Builds fresh pages first, so any index without a saved fragment keeps a new page with the
     * Preferences periods applied. The class for each key is chosen by index to match the runtime
     * class saveState used: CustomPeriodPage at 3, SimplePeriodPage elsewhere. If "size" is
     * missing, getInt returns 0 and no page is replaced.
     */
    public void restore(Bundle savedInstanceState) {
        pagerFragments = createPages();
        final int size = savedInstanceState.getInt("size");
        for (int i = 0; i < size; i++) {
            final Class<?> type = i == 3 ? CustomPeriodPage.class : SimplePeriodPage.class;
            AbsPeriodPage page = (AbsPeriodPage) manager.getFragment(savedInstanceState, type.getSimpleName() + i);
            if (page != null) {
                pagerFragments.set(i, page);
            }
        }
    }

    public void saveState(Bundle bundle) {
        final List<Fragment> fragments = manager.getFragments();
        for (int i = 0; i < pagerFragments.size(); i++) {
            final Fragment fragment = pagerFragments.get(i);
            // putFragment accepts only fragments held by this manager and throws
            // IllegalStateException otherwise, so pages the manager does not currently hold are
            // skipped.
            if (fragment != null && fragments.contains(fragment)) {
                // The key is the fragment's class name plus its page index, the pattern restore
                // reads.
                manager.putFragment(bundle, fragment.getClass().getSimpleName() + i, fragment);
            }
        }
        // restore reads this count to know how many keys to look up.
        bundle.putInt("size", pagerFragments.size());
    }
}
