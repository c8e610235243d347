/*
 * Runs a five-page intro shown before login, with a page indicator, a Next/Start button and a skip
 * link. onActivityCreated fills the title, splash and description lists, and createFragments
 * combines them index by index into five slide fragments for the pager. The pager's page listener
 * keeps the indicator selection, the button label and lastPosition in step. A tap on the button
 * uses lastPosition to choose between moving one page forward and starting login. The host must be
 * a StartActivity, since getContext casts to it.
 */
package ru.garnetix.beauty.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.StartActivity;
import ru.garnetix.beauty.business.adapter.IndicatorAdapter;
import ru.garnetix.beauty.business.adapter.PresentationAdapter;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class PresentationFragment extends BaseFragment implements View.OnClickListener {

    private View fragmentView;
    private ViewPager pager;
    private ArrayList<String> titles;
    private ArrayList<String> descriptions;
    private ArrayList<Integer> splashes;
    private IndicatorAdapter adapter;
    private TextView textButton;
    /**
     * True only while the fifth page, index 4, is shown; it decides what the start button does.
     */
    private boolean lastPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_presentation, container, false);
        GoogleAnalyticsHelper.sendView("\u0421\u0442\u0430\u0440\u0442\u043e\u0432\u0430\u044f \u043f\u0440\u0435\u0437\u0435\u043d\u0442\u0430\u0446\u0438\u044f");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new IndicatorAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three lists must be filled before setupPager, because createFragments reads indexes
        // 0 to 4 of each.
        initTitles();
        initSplashes();
        initDescriptions();
        setupRecyclerView();
        setupPager();
        TextView skip = fragmentView.findViewById(R.id.skip);
        RelativeLayout nextButton = fragmentView.findViewById(R.id.start_button);
        textButton = fragmentView.findViewById(R.id.text_button);
        nextButton.setOnClickListener(this);
        skip.setOnClickListener(this);
    }

    private void setupPager() {
        pager = fragmentView.findViewById(R.id.presentation_pager);
        pager.setAdapter(new PresentationAdapter(getChildFragmentManager(), createFragments()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 4 is the last of the five slides. For example, moving from index 3 to 4
                // changes the label to start, so the next tap opens login; moving back to 3
                // restores next.
                if(position == 4){
                    lastPosition = true;
                    textButton.setText(R.string.start);
                }else{
                    lastPosition = false;
                    textButton.setText(R.string.next);
                }
                adapter.setSelectedPosition(position);
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.pager_indicator);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Five dots, matching the five slides built in createFragments.
        adapter.setSize(5);
        // Consuming every touch stops the user from scrolling or tapping the indicator, so it only
        // follows the pager.
        recyclerView.setOnTouchListener((v, event) -> true);
    }

    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each list holds exactly five entries, so changing this count needs matching entries in
        // all three lists and in the page listener's last index.
        for (int i = 0; i < 5; i++) {
            fragments.add(SlideFragment.newInstance(splashes.get(i), titles.get(i), descriptions.get(i)));
        }
        return fragments;
    }

    private void initSplashes() {
        splashes = new ArrayList<>();
        // A device set to Russian gets the ru splash images; any other language gets the eng set.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            splashes.add(R.drawable.splash_1_ru);
            splashes.add(R.drawable.splash_2_ru);
            splashes.add(R.drawable.splash_3_ru);
            splashes.add(R.drawable.splash_4_ru);
            splashes.add(R.drawable.splash_5_ru);
        } else {
            splashes.add(R.drawable.splash_1_eng);
            splashes.add(R.drawable.splash_2_eng);
            splashes.add(R.drawable.splash_3_eng);
            splashes.add(R.drawable.splash_4_eng);
            splashes.add(R.drawable.splash_5_eng);
        }
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(Beauty.getStr(R.string.presentation_entry_title));
        titles.add(Beauty.getStr(R.string.presentation_turnout_title));
        titles.add(Beauty.getStr(R.string.presentation_plan_work_title));
        titles.add(Beauty.getStr(R.string.presentation_monitor_title));
        titles.add(Beauty.getStr(R.string.presentation_promote_title));
    }

    private void initDescriptions() {
        descriptions = new ArrayList<>();
        descriptions.add(Beauty.getStr(R.string.presentation_entry_description));
        descriptions.add(Beauty.getStr(R.string.presentation_turnout_description));
        descriptions.add(Beauty.getStr(R.string.presentation_plan_work_description));
        descriptions.add(Beauty.getStr(R.string.presentation_monitor_description));
        descriptions.add(Beauty.getStr(R.string.presentation_promote_description));
    }

    @Override
    public StartActivity getContext() {
        return (StartActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.skip){
            // Skip goes straight to login from any page.
            getContext().startLogin();
        }
        if(v.getId() == R.id.start_button){

            if(lastPosition){
                getContext().startLogin();
            }else{
                // Moves forward one page; the page listener then updates the label and the
                // indicator.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }

        }
    }
}
