/*
 * Helps the user spread the business's direct booking link, with a three-page preview, dot
 * indicators and a caption. Buttons copy, share or open the link, or contact support. The link is
 * the company-link string resource followed by the checked project's id, built in
 * onActivityCreated. onCreate chooses the preview pages by the default locale, and the views are
 * wired after onCreateView stores the root. getContext is overridden to return the hosting
 * BeautyActivity, so every call here assumes that host type.
 */
package ru.garnetix.beauty.business.fragment.online;

import android.content.ClipboardManager;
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

public class LinkOnlineEntryFragment extends ChildFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View fragmentView;
    private OnlineEntryFragmentAdapter adapter;
    private IndicatorAdapter indicatorAdapter;
    private Project project;
    private String link;
    private TextView label;

    public LinkOnlineEntryFragment() {
        // Required empty public constructor
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_direct_link, container, false);
        GoogleAnalyticsHelper.sendView("Онлайн-запись: Прямая ссылка");
        return fragmentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Integer> pages = new ArrayList<>();
        // The same rule as the app screen: Russian images when the default language is "ru", other
        // images otherwise.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            pages.add(R.drawable.link_screen_1);
            pages.add(R.drawable.link_screen_2);
            pages.add(R.drawable.link_screen_3);
        } else {
            pages.add(R.drawable.direct_link_1);
            pages.add(R.drawable.direct_link_2);
            pages.add(R.drawable.direct_link_3);
        }
        indicatorAdapter = new IndicatorAdapter();
        // One dot per page, so the dot count stays equal to the number of pages added above.
        indicatorAdapter.setSize(pages.size());
        adapter = new OnlineEntryFragmentAdapter(getChildFragmentManager(), pages);
        indicatorAdapter.setCheckedItem(R.drawable.background_round_accent);
        indicatorAdapter.setUncheckedItem(R.drawable.background_round_grey);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewPager viewPager = fragmentView.findViewById(R.id.link_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        RecyclerView indicator = fragmentView.findViewById(R.id.indicator);
        indicator.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicator.setAdapter(indicatorAdapter);
        label = fragmentView.findViewById(R.id.label);
        // The id is appended as plain text: for a project with id 42, the link is the resource
        // text followed by "42".
        link = Beauty.getStr(R.string.link_company) + ProjectsDao.getInstance().getCheckedProject().getID();
        fragmentView.findViewById(R.id.copy_link).setOnClickListener(this);
        fragmentView.findViewById(R.id.btn_share).setOnClickListener(this);
        fragmentView.findViewById(R.id.goTo_link).setOnClickListener(this);
        fragmentView.findViewById(R.id.write).setOnClickListener(this);
    }

    @Override
    public BeautyActivity getContext() {
        // With this cast, the instanceof check in onResume passes whenever an activity is
        // attached. A host of any other type raises a ClassCastException.
        return (BeautyActivity) getActivity();
    }

    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.link_online_entry));
        if(getContext() instanceof BeautyActivity) ((BeautyActivity) getContext()).disableDrawer();
    }

    public void onClick(View view) {
        // Buttons are matched by comparing the clicked view with a fresh findViewById lookup. The
        // support button is matched by id instead.
        if (view == fragmentView.findViewById(R.id.copy_link)) copyToClipBoard();
        if (view == fragmentView.findViewById(R.id.btn_share)) {
            Beauty.shareUserAction(Beauty.getStr(R.string.text_share_link, link, project.getProjectName()), getContext());
        }
        if (view == fragmentView.findViewById(R.id.goTo_link)) goToExternalLink();
        // Hands off to the activity's support flow.
        if (view.getId() == R.id.write) getContext().startSupport();
    }

    private void copyToClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        // setText on android.content.ClipboardManager puts the link on the clipboard as plain
        // text.
        clipboard.setText(link);
        Beauty.showToast(Beauty.getStr(R.string.copy_link_message));
    }

    private void goToExternalLink() {
        // Builds the same text as link, using the project that is checked at the moment of the
        // click.
        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse(Beauty.getStr(R.string.link_company) +
                String.valueOf(ProjectsDao.getInstance().getCheckedProject().getID())));
        startActivity(http);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index 0 shows the social networks caption and 1 the messengers caption. Any higher index
        // shows the online entry form caption.
        indicatorAdapter.setSelectedPosition(i);
        if(i == 0) label.setText(Beauty.getStr(R.string.social_networks));
        else if(i == 1) label.setText(Beauty.getStr(R.string.messagers));
        else label.setText(Beauty.getStr(R.string.online_entry_form));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
