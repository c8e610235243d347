/*
 * Hosts two tabs, bonus programs and bonus operations, in a ViewPager linked to a TabLayout, and
 * sets the bonuses title on resume. When hosted in BeautyActivity, the drawer is enabled or
 * disabled according to getWrapper().isDrawerEnabled().
 */
package ru.garnetix.beauty.business.fragment.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.bonus.TabAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.BonusProgramsWrapper;

public class BonusMainFragment extends ChildFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity) {
            if (getWrapper().isDrawerEnabled()) {
                ((BeautyActivity) getContext()).enableDrawer();
            } else {
                ((BeautyActivity) getContext()).disableDrawer();
            }
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.bonuses));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, though onCreateView still
        // builds a new view and adapter each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_main, container, false);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so that the tabs are created from its
        // pages and titles.
        setupViewPager(viewPager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.result_tabs);
        tabs.setupWithViewPager(viewPager);

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child manager because the pages are nested; the order of the addFragment calls
        // is the tab order.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new BonusProgramsWrapper(), Beauty.getStr(R.string.programs));
        adapter.addFragment(new BonusOperationFragment(), Beauty.getStr(R.string.operations));
        viewPager.setAdapter(adapter);
    }
}
