package ru.garnetix.beauty.business.fragment.online;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.IndicatorAdapter;
import ru.garnetix.beauty.business.adapter.online.OnlineEntryFragmentAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Portal screen: a three-slide pager whose caption changes per page, plus share, open and copy
 * actions for the project's public link.
 */
public class PortalOnlineEntryFragment extends ChildFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View fragmentView;
    private OnlineEntryFragmentAdapter adapter;
    private IndicatorAdapter indicatorAdapter;
    private TextView label;
    /**
     * Read once when the instance is created, whereas getLink reads the checked project again when
     * it sends the request. The share text uses this copy.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();
    /**
     * Stays null until the link request succeeds; share, open and copy all use it.
     */
    private String projectLink;

    private HttpResponseListener getLinkListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON query = new JSON(response.getJSONObject("data"));

                // Only the "link" field of "data" is kept.
                projectLink = query.getString("link");
            }

            @Override
            public void onError(String errorSting, int errorCode) {
                // Falls back to the generic entry-creation error when the server sends no message.
                Beauty.showToast(errorSting == null
                        ? Beauty.getStr(R.string.error_during_entry_creating) : errorSting);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_portal_online_entry, container, false);
        GoogleAnalyticsHelper.sendView("\u041e\u043d\u043b\u0430\u0439\u043d-\u0437\u0430\u043f\u0438\u0441\u044c: \u041f\u043e\u0440\u0442\u0430\u043b GARNETIX");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<Integer> slidersId = new ArrayList<>();
        slidersId.add(R.drawable.portal_screen_1);
        slidersId.add(R.drawable.portal_screen_2);
        slidersId.add(R.drawable.portal_screen_3);

        indicatorAdapter = new IndicatorAdapter();
        // The indicator size comes from the slide list, so adding a screenshot here adds a dot
        // automatically.
        indicatorAdapter.setSize(slidersId.size());

        adapter = new OnlineEntryFragmentAdapter(getChildFragmentManager(), slidersId);

        indicatorAdapter.setCheckedItem(R.drawable.background_round_accent);
        indicatorAdapter.setUncheckedItem(R.drawable.background_round_grey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The link request starts before the buttons are wired, so it may still be pending when
        // the user first taps one.
        getLink();

        label = fragmentView.findViewById(R.id.label);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.indicator);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(indicatorAdapter);

        ViewPager pager = fragmentView.findViewById(R.id.link_pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        fragmentView.findViewById(R.id.btn_share_project).setOnClickListener(this);
        fragmentView.findViewById(R.id.web_link).setOnClickListener(this);
        fragmentView.findViewById(R.id.copy_link).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getContext().setCurrentTitle(Beauty.getStr(R.string.portal_online_entry));

        // The drawer is disabled only when the host is a BeautyActivity.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity)getContext()).disableDrawer();
        }
    }

    @Override
    public void onClick(View view) {
        // Each clicked view is compared by identity with the looked-up button, so each branch
        // matches exactly one button.
        if (projectLink == null) {
            return;
        }
        if (view == fragmentView.findViewById(R.id.btn_share_project)) {
            String freelancerTitle = Beauty.getStr(R.string.about_me_share);
            String beautySalonTitle = Beauty.getStr(R.string.about_beauty_shop_share);

            // Format arguments in order: the salon or freelancer share title (chosen by
            // isFreelancer), the project link, and the project name.
            Beauty.shareUserAction(Beauty.getStr(R.string.portal_share_message,
                    !project.isFreelancer() ? beautySalonTitle : freelancerTitle, projectLink, project.getProjectName()), getContext());
        }
        if (view == fragmentView.findViewById(R.id.web_link)) {
            goToExternalLink();
        }
        if (view == fragmentView.findViewById(R.id.copy_link)) {
            copyToClipBoard();
        }
    }

    /**
     * Копирует ссылку в буфер обмена.
     */
    private void copyToClipBoard() {
        ClipboardManager clipboard = ((ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE));
        clipboard.setText(projectLink);

        Beauty.showToast(Beauty.getStr(R.string.copy_link_message));
    }

    /**
     * Переход на сайт в интернет.
     */
    private void goToExternalLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(projectLink)));
    }

    public void getLink() {
        new MultiPartQuery(Queries.getProjectLink(
                ProjectsDao.getInstance().getCheckedProject().getID()), getContext(), getLinkListener()).execute();
    }

    @Override
    public void onPageSelected(int position) {
        indicatorAdapter.setSelectedPosition(position);

        // Captions follow slide order: 0 is the catalog, 1 is the personal page, and any position
        // from 2 on is the entry form.
        if (position == 0) {
            label.setText(Beauty.getStr(R.string.catalog_title));
        } else if (position == 1) {
            label.setText(Beauty.getStr(R.string.your_personal_page));
        } else {
            label.setText(Beauty.getStr(R.string.online_entry_form));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
