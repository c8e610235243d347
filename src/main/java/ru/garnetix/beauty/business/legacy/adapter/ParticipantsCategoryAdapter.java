/*
 * Feeds a view pager with fragments supplied by the caller and two fixed titles: clients at
 * position 0 and workers at position 1. The page count follows the fragment list, so no pages
 * appear until setPagerFragments is called.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.core.BaseAppFragment;
import ru.garnetix.beauty.business.legacy.R;

public class ParticipantsCategoryAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseAppFragment> pagerFragments;
    private final ArrayList<Integer> titles = new ArrayList<Integer>(){
        {
            add(R.string.clients);
            add(R.string.workers);
        }
    };

    private final FragmentManager manager;

    public ParticipantsCategoryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.manager = fragmentManager;
    }

    public void setPagerFragments(ArrayList<BaseAppFragment> pagerFragments) {
        this.pagerFragments = pagerFragments;
    }

    /**
     * Returns the string resource id rather than the text. Positions above 1 throw because only
     * two titles exist.
     */
    public Integer getResourceId(int position) {
        return titles.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Beauty.getStr(titles.get(position));
    }

    @Override
    public BaseAppFragment getItem(int position) {
        return pagerFragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns zero while no list is set, which keeps the pager from calling getItem on a null
        // list.
        return pagerFragments == null ? 0 : pagerFragments.size();
    }
}
