/*
 * Shows a swipeable full-screen gallery of images. The factory stores a start index and a list of
 * image entries in the arguments. onCreate builds one PhotoFragment per entry from that entry's
 * getBig() value and wraps the pages in an IconsAdapter. onViewCreated attaches the adapter to a
 * ViewPager and jumps to the start index. The host toolbar subtitle shows "position out of total"
 * and is refreshed on every page change; onResume turns the toolbar black, and onPause gives it a
 * gray background with no subtitle.
 */
package ru.garnetix.beauty.business.legacy.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import kotlin.LazyKt;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.base.BlankViewModel;
import ru.garnetix.beauty.business.common.core.BaseAppFragment;
import ru.garnetix.beauty.business.common.core.DrawerImpl;
import ru.garnetix.beauty.business.common.entity.image.ImageAdapter;
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.IconsAdapter;

public class AlbumFragment extends BaseAppFragment {

    /**
     * Built once, when the class loads, from the string resource and padded with spaces.
     * (currentPosition + 1) + FROM + size gives text such as "3 <out_of> 5" for the third of five
     * images.
     */
    private static final String FROM = " " + Beauty.getStr(R.string.out_of) + " ";
    /**
     * Zero-based index of the visible page. onViewCreated reads it from the arguments and the page
     * listener updates it, so onResume shows the current number.
     */
    private int currentPosition;
    private ArrayList<ImageAdapter> imagesURLs;
    private IconsAdapter adapter;
    private View fragmentView;
    private ViewPager viewPager;

    /**
     * The list goes into the Bundle as a Serializable, so its elements must be serializable too.
     * currentPosition is zero-based.
     */
    public static Fragment newInstance(int currentPosition, ArrayList<? extends ImageAdapter> imagesURLs) {
        Bundle args = new Bundle();
        args.putInt("clicked_pos", currentPosition);
        args.putSerializable("images_list", imagesURLs);

        Fragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_album, container, false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.sendView("Альбом", this);
        // Only hosts that implement DrawerImpl have their drawer disabled.
        if (getActivity() instanceof DrawerImpl) {
            ((DrawerImpl) getActivity()).disableDrawer();
        }
        // Relies on imagesURLs from onCreate and currentPosition from onViewCreated, both of which
        // run before onResume.
        Toolbar toolbar = getContext().getToolbar();
        toolbar.setSubtitle((currentPosition + 1) + FROM + imagesURLs.size());
        toolbar.setTitleTextColor(Beauty.getClr(R.color.white));
        toolbar.setBackgroundColor(Beauty.getClr(R.color.black));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Pages and adapter are built once per fragment instance. When the view is recreated,
        // setupPager reattaches this same adapter.
        this.imagesURLs = (ArrayList<ImageAdapter>) getArguments().getSerializable("images_list");
        adapter = new IconsAdapter(getChildFragmentManager(), createFragmentArray());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read again on every view creation, so a view rebuilt from the back stack starts at the
        // clicked image rather than the last page viewed.
        this.currentPosition = getArguments().getInt("clicked_pos");
        setupPager();
        getContext().getToolbar().setSubtitle((currentPosition + 1) + FROM + imagesURLs.size());
    }

    private void setupPager() {
        viewPager = fragmentView.findViewById(R.id.garnetix_ad_pager);
        viewPager.setAdapter(adapter);
        // The jump is posted 100 ms later and made without animation. Until then the pager shows
        // its first page.
        viewPager.postDelayed(() -> viewPager.setCurrentItem(currentPosition, false), 100);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                getContext().getToolbar().setSubtitle((position + 1) + FROM + adapter.getCount());

            }
        });
    }

    private ArrayList<Fragment> createFragmentArray() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One page per entry, in list order, so page i shows imagesURLs entry i.
        for (ImageAdapter imageURL : imagesURLs) {
            fragments.add(createFragment(imageURL.getBig()));
        }
        return fragments;
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getToolbar().setSubtitle(null);
        getContext().getToolbar().setTitleTextColor(Beauty.getClr(R.color.white));
        getContext().getToolbar().setBackgroundColor(Beauty.getClr(R.color.gray_7));

    }

    private Fragment createFragment(String imageURL) {
        // "from_file" comes from this fragment's arguments with a default of false. Pages
        // therefore download their image unless a caller added that key.
        return PhotoFragment.newInstance(imageURL, getArguments().getBoolean("from_file", false));
    }

    @NotNull
    @Override
    public BlankViewModel getViewModel() {
        // A new lazy wrapper is made and read at once on each call. ViewModelProvider still
        // returns the same BlankViewModel for this fragment's store.
        return LazyKt.lazy(() -> new ViewModelProvider(this).get(BlankViewModel.class)).getValue();
    }
}
