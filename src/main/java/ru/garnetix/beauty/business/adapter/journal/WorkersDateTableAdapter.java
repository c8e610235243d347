/*
 * Pages journal fragments, one per date string in dates, and picks an admin or worker page from
 * isAdmin. fragmentList maps each date to its live page: instantiateItem adds entries, destroyItem
 * removes them, and restoreState refills it from a saved Bundle. That lets getItem(String) and
 * getCashed reach pages the pager already holds. saveState writes each added page under an
 * "f"-prefixed position key, which restoreState reads back.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ru.garnetix.beauty.business.fragment.journal.AbsJournalPage;
import ru.garnetix.beauty.business.fragment.journal.AdminJournalPage;
import ru.garnetix.beauty.business.fragment.journal.WorkerJournalPage;

public class WorkersDateTableAdapter extends FragmentStatePagerAdapter {

    /**
     * Saved fragment keys are this prefix plus the page index, for example "f3" for position 3.
     */
    public final static String FRAGMENT_SAVE_PREFIX = "f";
    private final HashMap<String, AbsJournalPage> fragmentList = new HashMap<>();
    private final ArrayList<String> dates;
    private final FragmentManager manager;
    private final boolean isAdmin;

    public WorkersDateTableAdapter(ArrayList<String> dates, FragmentManager fm, boolean isAdmin) {
        super(fm);
        this.dates = dates;
        this.isAdmin = isAdmin;
        this.manager = fm;
    }

    @Override
    public AbsJournalPage getItem(int position) {
        String date = dates.get(position);
        AbsJournalPage fragment = fragmentList.get(date);
        // Returns the cached page when one exists; otherwise it builds a new, unattached page, so
        // a caller may receive a fragment that is not yet added.
        return fragment == null ? instantiatePage(date) : fragment;
    }

    private AbsJournalPage instantiatePage(String date) {
        Bundle fragmentBundle = new Bundle();
        // The page reads its date from the "date" argument.
        fragmentBundle.putString("date", date);
        if (isAdmin) {
            AbsJournalPage fragment = new AdminJournalPage();
            fragment.setArguments(fragmentBundle);
            return fragment;
        } else {
            AbsJournalPage fragment = new WorkerJournalPage();
            fragment.setArguments(fragmentBundle);
            return fragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a restored fragment or one from getItem; either way it is
        // recorded under its date.
        AbsJournalPage page = (AbsJournalPage) super.instantiateItem(container, position);

        String date = dates.get(position);
        fragmentList.put(date, page);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        String date = dates.get(position);
        // The identity check keeps the entry if the map already points to a different page for the
        // same date, so only the destroyed fragment is removed.
        if (fragmentList.get(date) == object) {
            fragmentList.remove(date);
        }
    }

    /**
     * Returns only pages already tracked, and null if the page for that date is not instantiated.
     */
    public AbsJournalPage getItem(String date) {
        return fragmentList.get(date);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // When the manager holds no fragments, the saved state is ignored entirely, including the
        // base class restore.
        if (manager.getFragments() == null) return;
        else if (manager.getFragments().isEmpty()) return;

        super.restoreState(state, loader);
        Bundle bundle = (Bundle) state;
        for (String key : bundle.keySet()) {
            if (key.startsWith(FRAGMENT_SAVE_PREFIX)) {
                // Strips the one-character prefix to get the position back, so "f3" becomes 3 and
                // the restored fragment maps to dates.get(3). This relies on dates having the same
                // order and length as when it was saved.
                int pos = Integer.parseInt(key.substring(1));
                AbsJournalPage f = (AbsJournalPage) manager.getFragment(bundle
                        , key);
                if (f != null) {
                    fragmentList.put(dates.get(pos), f);
                }
            }
        }
    }

    public HashMap<String, AbsJournalPage> getCashed(int position) {
        HashMap<String, AbsJournalPage> fragList = new LinkedHashMap<>();

        // Collects the page at position and its two neighbours and skips indices outside the list.
        // For example, position 0 with five dates yields dates 0 and 1. The LinkedHashMap keeps
        // them in position order, and missing pages are created through getItem.
        int minPos = position - 1;
        int maxPos = position + 1;
        for (int i = minPos; i <= maxPos; i++) {
            if (i >= 0 && i < dates.size()) {
                fragList.put(dates.get(i), getItem(i));
            }
        }

        return fragList;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle == null)
            bundle = new Bundle();

        for (int i = 0; i < dates.size(); i++) {
            // Only pages currently added are saved, because putFragment needs a fragment that is
            // attached to this manager.
            if (fragmentList.get(dates.get(i)) != null && fragmentList.get(dates.get(i)).isAdded()) {
                String key = FRAGMENT_SAVE_PREFIX + i;
                manager.putFragment(bundle, key, fragmentList.get(dates.get(i)));
            }
        }
        return bundle;
    }
}
