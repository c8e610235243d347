/*
 * Pages through weeks with one WeekPage fragment each, and keeps a map from each week's tag to its
 * page so callers can fetch a page by tag. Pages are created on demand with the week and its start
 * date as arguments, and stored in that map. saveState writes each added page into the pager's
 * state bundle under the prefix plus its position. restoreState reads those keys back to rebuild
 * the map once the base class has restored the fragments. The weeks list passed in is used
 * directly and sets the page count.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ru.garnetix.beauty.business.fragment.journal.WeekPage;
import ru.garnetix.beauty.business.model.Week;

public class WeekFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Prefix of the per-position keys that saveState writes and restoreState reads. restoreState
     * treats everything after its single character as the position.
     */
    public static final String FRAGMENT_SAVE_PREFIX = "f";

    private final ArrayList<Week> weeks;

    private final FragmentManager manager;

    /**
     * Keyed by Week.getTag(). getItem(String) looks up the same map, so the string passed there
     * must be a week's tag.
     */
    private final HashMap<String, WeekPage> fragmentList = new HashMap<>();

    public WeekFragmentAdapter(final ArrayList<Week> weeks,
                               final FragmentManager fm) {
        super(fm);

        this.weeks = weeks;
        this.manager = fm;

    }

    @Override
    public WeekPage getItem(int position) {
        // Returns the page already stored under this week's tag, or builds and stores a new one.
        final String key = weeks.get(position).getTag();
        final WeekPage fragment = fragmentList.get(key);

        if (fragment == null)
            return instantiatePage(weeks.get(position));
        return fragment;
    }

    private WeekPage instantiatePage(final Week week) {
        final Bundle bundle = new Bundle();
        // The page receives both the whole week and its start date through the arguments bundle.
        bundle.putParcelable("week", week);
        bundle.putString("date", week.getStartWeek());
        final WeekPage page = new WeekPage();
        page.setArguments(bundle);

        fragmentList.put(week.getTag(), page);
        return page;
    }

    public WeekPage getItem(@NonNull String date) {
        return fragmentList.get(date);
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (getFragments(manager) == null) return;

        try {
            // The base restore runs first so the manager has reattached the fragments that
            // getFragment looks up below.
            super.restoreState(state, loader);

            Bundle bundle = (Bundle) state;

            Set<String> keys = bundle.keySet();

            // Saved pages are stored under "f<position>" keys
            for (final String key : keys) {
                if (key.startsWith(FRAGMENT_SAVE_PREFIX)) {
                    // Example: key "f3" gives position 3, and that week's tag is mapped to the
                    // restored page. A key that starts with the prefix but does not continue with
                    // digits throws, and the catch below ends the loop with the map only partly
                    // rebuilt.
                    final int position = Integer.parseInt(key.substring(1));
                    final WeekPage fragment = (WeekPage) manager.getFragment(bundle, key);
                    if (fragment != null) {
                        fragmentList.put(weeks.get(position).getTag(), fragment);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the manager's active fragments through reflection; returns an empty list on failure
    public List<Fragment> getFragments(final FragmentManager fm) {
        List<Fragment> fl = new ArrayList<>();
        try {
            Method getFrags;
            // getDeclaredMethod searches only the manager's exact runtime class, not its
            // superclasses. Any reflection failure leaves the empty list to be returned.
            getFrags = fm.getClass()
                    .getDeclaredMethod("getActiveFragments");
            getFrags.setAccessible(true);
            fl = (List<Fragment>) getFrags.invoke(fm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return fl;
    }

    @Override
    public Parcelable saveState() {
        // Starts from the base class's bundle, or a new one when that is null. Each week whose
        // page is currently added is saved under the prefix plus its index; for example, the page
        // at index 2 goes in as "f2".
        Bundle bundle = (Bundle) super.saveState();
        if (bundle == null)
            bundle = new Bundle();
        for (int i = 0; i < weeks.size(); i++) {
            if (fragmentList.get(weeks.get(i).getTag()) != null && fragmentList.get(weeks.get(i).getTag()).isAdded()) {
                final String x = FRAGMENT_SAVE_PREFIX + i;
                manager.putFragment(bundle, x, fragmentList.get(weeks.get(i).getTag()));

            }
        }
        return bundle;
    }
}
