/*
 * Pages two EditParticipants fragments under the titles clients and workers. The fragments come
 * from setPagerFragments, or from restore after a state save. Until then getCount returns 0.
 * saveState and restore work as a pair through a Bundle, using a count and fragment keys built
 * from class name plus index.
 */
package ru.garnetix.beauty.business.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.chat.EditParticipants;

public class ParticipantsCategoryAdapter extends FragmentPagerAdapter {

    private final FragmentManager manager;
    private ArrayList<EditParticipants> pagerFragments;

    /**
     * Titles are looked up by page position. With two entries, any position above 1 fails in
     * getPageTitle and getResourceId.
     */
    private final ArrayList<Integer> titles = new ArrayList<Integer>() {{
        add(R.string.clients);
        add(R.string.workers);
    }};

    public ParticipantsCategoryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        manager = fragmentManager;
    }

    public void setPagerFragments(ArrayList<EditParticipants> pagerFragments) {
        this.pagerFragments = pagerFragments;
    }

    public Integer getResourceId(int position) {
        return titles.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Beauty.getStr(titles.get(position));
    }

    @Override
    public EditParticipants getItem(int position) {
        return pagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return pagerFragments == null ? 0 : pagerFragments.size();
    }

    /**
     * Rebuilds the list from keys EditParticipants0, EditParticipants1 and so on, up to the saved
     * size. It finds a fragment only when saveState stored one under the same name and index. It
     * needs a non-null Bundle.
     */
    public void restore(Bundle savedInstanceState) {
        pagerFragments = new ArrayList<>();
        int size = savedInstanceState.getInt("size");

        for (int i = 0; i < size; i++) {
            String TAG = EditParticipants.class.getSimpleName() + i;
            EditParticipants fragment = (EditParticipants) manager.getFragment(savedInstanceState, TAG);
            pagerFragments.add(fragment);
        }
    }

    /**
     * Stores every non-null fragment the manager holds, keyed by its class simple name and its
     * index in the manager's list. The count comes from pagerFragments, so that list must be set
     * before this is called.
     */
    public void saveState(Bundle store) {
        List<Fragment> fragments = manager.getFragments();

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                continue;
            }
            String TAG = fragment.getClass().getSimpleName() + i;
            manager.putFragment(store, TAG, fragment);
        }

        store.putInt("size", pagerFragments.size());
    }
}
