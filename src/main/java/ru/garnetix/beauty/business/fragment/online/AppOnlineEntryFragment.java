/*
 * Presents the booking app to the user with a three-page swipeable preview, dot indicators, a
 * caption, and buttons that open store pages or share an invitation. onCreate picks the pages by
 * the default locale: Russian screenshots for "ru", other images otherwise. The same page count
 * sets the number of indicator dots. onActivityCreated connects views and listeners after
 * onCreateView has stored the root view. Each page change moves the highlighted dot and swaps the
 * caption by page index.
 */
package ru.garnetix.beauty.business.fragment.online;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.IndicatorAdapter;
import ru.garnetix.beauty.business.adapter.online.OnlineEntryFragmentAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class AppOnlineEntryFragment extends ChildFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View fragmentView;
    private OnlineEntryFragmentAdapter adapter;
    private IndicatorAdapter indicatorAdapter;
    private Project project;
    private TextView label;

    public AppOnlineEntryFragment() {
        // Required empty public constructor
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_app_online_entry, container, false);
        GoogleAnalyticsHelper.sendView("Онлайн-запись: Приложение GARNETIX Online");
        return fragmentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Integer> pages = new ArrayList<>();
        // Compared against the JVM default locale, which LanguageFragment sets when the language
        // is changed.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            pages.add(R.drawable.app_screen_1);
            pages.add(R.drawable.app_screen_2);
            pages.add(R.drawable.app_screen_3);
        } else {
            pages.add(R.drawable.garnetix_online_app_1);
            pages.add(R.drawable.garnetix_online_app_2);
            pages.add(R.drawable.garnetix_online_app_5);
        }
        indicatorAdapter = new IndicatorAdapter();
        // One dot per page, so the dot count stays equal to the number of pages added above.
        indicatorAdapter.setSize(pages.size());
        // Pages are managed by the child fragment manager, so they belong to this fragment.
        adapter = new OnlineEntryFragmentAdapter(getChildFragmentManager(), pages);
        indicatorAdapter.setCheckedItem(R.drawable.background_round_accent);
        indicatorAdapter.setUncheckedItem(R.drawable.background_round_grey);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewPager viewPager = fragmentView.findViewById(R.id.link_pager);
        label = fragmentView.findViewById(R.id.label);
        RecyclerView indicator = fragmentView.findViewById(R.id.indicator);
        viewPager.setAdapter(adapter);
        // ViewPager does not call onPageSelected for the first page at setup, so the caption keeps
        // its layout text until the first swipe.
        viewPager.addOnPageChangeListener(this);
        indicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicator.setAdapter(indicatorAdapter);
        fragmentView.findViewById(R.id.google_play).setOnClickListener(this);
        fragmentView.findViewById(R.id.app_store).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_share_link).setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.app_online_entry));
        if(getContext() instanceof BeautyActivity) ((BeautyActivity) getContext()).disableDrawer();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_share_link) {
            // The share text is the formatted string resource with the project name filled in.
            Beauty.shareUserAction(Beauty.getStr(R.string.garnetix_online_share_message, project.getProjectName()), getContext());
        }
        if (view.getId() == R.id.google_play) {
            // Opened through ACTION_VIEW, so whatever app handles the URL shows the store page.
            goToExternalLink("http://play.google.com/store/apps/details?id=ru.garnetix");
        }
        if (view.getId() == R.id.app_store) {
            goToExternalLink("http://itunes.apple.com/ru/app/garnetix-business/id997282718?mt=8");
        }
    }

    private void goToExternalLink(String URL) {
        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        startActivity(http);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index 0 shows the catalog caption and 1 the personal page caption. Any higher index
        // falls to the else branch, which with three pages means index 2.
        indicatorAdapter.setSelectedPosition(i);
        if(i == 0) label.setText(Beauty.getStr(R.string.catalog_title));
        else if(i == 1) label.setText(Beauty.getStr(R.string.your_personal_page));
        else label.setText(Beauty.getStr(R.string.entry_creation));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
