/*
 * Feeds a view pager with one ImageViewFragment per drawable id in the constructor's list. The
 * page count is that list's size, and each page gets the id at its position.
 */
package ru.garnetix.beauty.business.adapter.online;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OnlineEntryFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Integer> screenImages;

    /**
     * The list is stored by reference, not copied.
     */
    public OnlineEntryFragmentAdapter(@NonNull FragmentManager fm, ArrayList<Integer> screenImgs) {
        super(fm);
        this.screenImages=screenImgs;
    }

    @Override
    public int getCount() {
        return screenImages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ImageViewFragment.newInstance(screenImages.get(position));
    }
}
