/*
 * Promo screen with four slides in a pager and a row of dots under them. The pager's page-change
 * listener tells the dot adapter which slide is selected, so the dots follow the user's swipes.
 * Both adapters are built in onCreate and attached to their views in onActivityCreated.
 */
package ru.garnetix.beauty.business.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.IndicatorAdapter;
import ru.garnetix.beauty.business.adapter.online.PersonalAppAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SalesPreviewFragment extends ChildFragment {

    private View fragmentView;
    private IndicatorAdapter indicatorAdapter;
    /**
     * The slides are nested fragments, hence the child fragment manager.
     */
    private PersonalAppAdapter sliderAdapter;

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Dashboard: продажи промо");
        // The drawer is turned off here; the dashboard turns it back on when it resumes.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.payed_funcionallity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indicatorAdapter = new IndicatorAdapter();
        sliderAdapter = new PersonalAppAdapter(getChildFragmentManager());
        sliderAdapter.setTitleEnabled(false);
        // The accent drawable marks the current dot and the grey one marks the rest.
        indicatorAdapter.setCheckedItem(R.drawable.background_round_accent);
        indicatorAdapter.setUncheckedItem(R.drawable.background_round_grey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_sales_preview, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = fragmentView.findViewById(R.id.pager_indicator);
        // The dots run horizontally, left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        recyclerView.setAdapter(indicatorAdapter);
        // The dot count must match the four slides added in setupPager, or the dots and the pages
        // fall out of step.
        indicatorAdapter.setSize(4);
        setupPager();
    }

    private void setupPager() {
        ArrayList<Item> items = new ArrayList<>();
        // Each slide pairs a picture with its caption string, and the middle argument is 0 for
        // every slide.
        items.add(new Item(R.drawable.db_sale_1, 0, R.string.sales_slide_1));
        items.add(new Item(R.drawable.db_sale_2, 0, R.string.sales_slide_2));
        items.add(new Item(R.drawable.db_sale_3, 0, R.string.sales_slide_3));
        items.add(new Item(R.drawable.db_sale_4, 0, R.string.sales_slide_4));

        ViewPager pager = fragmentView.findViewById(R.id.pager);
        pager.setAdapter(sliderAdapter);
        pager.addOnPageChangeListener(createPageChange());
        sliderAdapter.setContent(items);
    }

    private ViewPager.OnPageChangeListener createPageChange() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the settled page matters for the dots; scroll progress and scroll state are
                // ignored.
                indicatorAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        };
    }
}
