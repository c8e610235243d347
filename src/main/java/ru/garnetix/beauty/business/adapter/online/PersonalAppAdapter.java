/*
 * Pages through a list of Item objects, showing each one in a SlideFooterFragment built from the
 * item and the current titleEnabled flag. setContent replaces the list and tells the pager to
 * refresh. setTitleEnabled only affects pages created after the call, because getItem reads the
 * flag when it builds each fragment.
 */
package ru.garnetix.beauty.business.adapter.online;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import ru.garnetix.beauty.business.fragment.online.SlideFooterFragment;
import ru.garnetix.beauty.business.common.entity.Item;

public class PersonalAppAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows no pages until setContent is called.
     */
    private ArrayList<Item> screenItems = new ArrayList<>();
    private boolean titleEnabled=true;

    public PersonalAppAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return screenItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SlideFooterFragment.newInstance(screenItems.get(position), titleEnabled);
    }

    public void setTitleEnabled(boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }

    public void setContent(ArrayList<Item> screenItems) {
        this.screenItems = screenItems;
        notifyDataSetChanged();
    }
}
