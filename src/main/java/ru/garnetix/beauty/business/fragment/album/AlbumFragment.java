/*
 * Shows a swipeable full-screen gallery of the images passed in the arguments, one child page per
 * image, with the toolbar subtitle reading "position out of total". onCreate reads the
 * "images_list" list and builds the pager adapter from it. onActivityCreated reads "clicked_pos",
 * attaches the adapter and moves to that page, and a page-change listener then keeps
 * currentPosition and the subtitle in step. onResume switches the toolbar to white text on black,
 * and onPause clears the subtitle and restores the primary background.
 */
package ru.garnetix.beauty.business.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.IconsAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class AlbumFragment extends ChildFragment {

    /**
     * Built once when the class loads, from a string resource padded with a space on each side, so
     * the subtitle reads like "3" + FROM + "10".
     */
    private static final String FROM = " " + Beauty.getStr(R.string.out_of) + " ";

    private ViewPager   viewPager;
    private IconsAdapter adapter;
    private View fragmentView;
    /**
     * Zero-based index of the page shown, displayed as currentPosition + 1; it lives in a field,
     * so after a pause the subtitle shows the last page selected.
     */
    private int currentPosition;
    private ArrayList<ImageAdapter> imagesURLs;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_album, container, false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Альбом");
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        final Toolbar toolbar = getContext().getToolbar();
        // Rebuilt here because onPause clears the subtitle.
        toolbar.setSubtitle(currentPosition + 1 + FROM + imagesURLs.size());
        toolbar.setTitleTextColor(Beauty.getClr(R.color.white).intValue());
        toolbar.setBackgroundColor(Beauty.getClr(R.color.black));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must be read before the next line, because createFragmentArray iterates this list.
        imagesURLs = (ArrayList<ImageAdapter>) getArguments().getSerializable("images_list");
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new IconsAdapter(getChildFragmentManager(), createFragmentArray());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentPosition = getArguments().getInt("clicked_pos");
        setupPager();
        getContext().getToolbar().setSubtitle(currentPosition + 1 + FROM + imagesURLs.size());
    }

    private void setupPager() {
        viewPager = (ViewPager) fragmentView.findViewById(R.id.garnetix_ad_pager);
        viewPager.setAdapter(adapter);
        // The jump to the clicked page is posted with a 100 ms delay after the adapter is set, and
        // false turns off the scroll animation.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentPosition, false);
            }
        }, 100);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The position is zero-based, so page 0 of a four-page adapter shows as "1" + FROM
                // + "4".
                getContext().getToolbar().setSubtitle(position + 1 + FROM + adapter.getCount());
            }
        });
    }

    private ArrayList<Fragment> createFragmentArray() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        for (ImageAdapter url : imagesURLs) {
            // Each page receives only the getBig() value of its entry.
            fragmentArrayList.add(createFragment(url.getBig()));
        }
        return fragmentArrayList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the styling applied in onResume, so the next screen does not keep the subtitle or
        // the black background.
        getContext().getToolbar().setSubtitle(null);
        getContext().getToolbar().setTitleTextColor(Beauty.getClr(R.color.white).intValue());
        getContext().getToolbar().setBackgroundColor(Beauty.getClr(R.color.color_primary));
    }

    private Fragment createFragment(String url) {
        // Every page gets this fragment's "from_file" flag, which defaults to false when absent.
        return PhotoFragment.newInstance(url,  getArguments().getBoolean("from_file", false));
    }
}
