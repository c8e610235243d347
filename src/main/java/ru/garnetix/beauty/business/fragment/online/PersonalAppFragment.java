package ru.garnetix.beauty.business.fragment.online;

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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.IndicatorAdapter;
import ru.garnetix.beauty.business.adapter.online.PersonalAppAdapter;
import ru.garnetix.beauty.business.adapter.online.PersonalFeaturesAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.model.PriceApp;
import ru.garnetix.beauty.business.model.Project;

/**
 * Screen for the personal-app offer: a four-slide pager with a dot indicator, a feature list, and
 * prices loaded from the server for the checked project.
 */
public class PersonalAppFragment extends ChildFragment implements View.OnClickListener {

    private View fragmentView;

    private IndicatorAdapter indicatorAdapter;
    private PersonalAppAdapter sliderAdapter;
    private PersonalFeaturesAdapter featuresAdapter;

    private TextView descriptionTextView, devDescriptionTextView, devPriceTextView;
    private TextView updateDescriptionTextView, updatePriceTextView, updateTitleTextView;

    private PriceApp priceApp;
    private Project project;

    @Override
    public void onResume() {
        super.onResume();

        getContext().disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.personal_app));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        indicatorAdapter = new IndicatorAdapter();
        sliderAdapter = new PersonalAppAdapter(getChildFragmentManager());
        featuresAdapter = new PersonalFeaturesAdapter();

        // The indicator draws the selected dot with the accent background and every other dot
        // grey.
        indicatorAdapter.setCheckedItem(R.drawable.background_round_accent);
        indicatorAdapter.setUncheckedItem(R.drawable.background_round_grey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (fragmentView = inflater.inflate(R.layout.fragment_online_personal, container, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ProjectsDao projectsDao = ProjectsDao.getInstance();
        // A checked project must exist before this screen opens, because its ID is needed for the
        // price request below.
        project = projectsDao.getCheckedProject();

        // Text views are looked up before the price request is sent, so the response handler finds
        // them already assigned.
        initContentViews();
        getAppPrice();

        RecyclerView indicatorRecyclerView = fragmentView.findViewById(R.id.pager_indicator);
        indicatorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicatorRecyclerView.setAdapter(indicatorAdapter);
        // Four dots match the four slides added in setupPager, so change both counts together.
        indicatorAdapter.setSize(4);

        setupPager();
        setupFeatures();

        fragmentView.findViewById(R.id.google_play).setOnClickListener(this);
        fragmentView.findViewById(R.id.write).setOnClickListener(this);
    }

    private void setupPager() {
        final ArrayList<Item> items = new ArrayList<>();

        // A Russian locale uses the brand_app_* screenshots and any other language uses
        // brand_application_*. The header and footer strings are the same in both cases.
        boolean isRus = Locale.getDefault().getLanguage().equals("ru");

        if (isRus) {
            items.add(new Item(R.drawable.brand_app_1, R.string.slide_personal_1_header, R.string.slide_personal_1_footer));
            items.add(new Item(R.drawable.brand_app_2, R.string.slide_personal_2_header, R.string.slide_personal_2_footer));
            items.add(new Item(R.drawable.brand_app_3, R.string.slide_personal_3_header, R.string.slide_personal_3_footer));
            items.add(new Item(R.drawable.brand_app_4, R.string.slide_personal_4_header, R.string.slide_personal_4_footer));
        } else {
            items.add(new Item(R.drawable.brand_application_1, R.string.slide_personal_1_header, R.string.slide_personal_1_footer));
            items.add(new Item(R.drawable.brand_application_2, R.string.slide_personal_2_header, R.string.slide_personal_2_footer));
            items.add(new Item(R.drawable.brand_application_3, R.string.slide_personal_3_header, R.string.slide_personal_3_footer));
            items.add(new Item(R.drawable.brand_application_4, R.string.slide_personal_4_header, R.string.slide_personal_4_footer));
        }

        ViewPager pager = fragmentView.findViewById(R.id.pager);
        pager.setAdapter(sliderAdapter);
        // Only page selection is handled, which keeps the highlighted dot in step with the visible
        // slide.
        pager.addOnPageChangeListener(createPageChange());

        sliderAdapter.setContent(items);
    }

    private void setupFeatures() {
        final ArrayList<Item> items = new ArrayList<>();

        items.add(new Item(R.drawable.brand_img_1, R.string.online_personal_feature_1, R.string.online_personal_feature_des_1));
        items.add(new Item(R.drawable.brand_img_2, R.string.online_personal_feature_2, R.string.online_personal_feature_des_2));
        items.add(new Item(R.drawable.brand_img_3, R.string.online_personal_feature_3, R.string.online_personal_feature_des_3));
        items.add(new Item(R.drawable.brand_img_4, R.string.online_personal_feature_4, R.string.online_personal_feature_des_4));

        RecyclerView recyclerView = fragmentView.findViewById(R.id.features);
        // Nested scrolling is off so the list scrolls with the enclosing layout instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(featuresAdapter);

        featuresAdapter.setItems(items);
    }

    private ViewPager.OnPageChangeListener createPageChange() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /**
     * Narrows the return type so callers can use BeautyActivity methods directly. The cast of
     * getActivity() yields null when there is no activity.
     */
    @Override
    public BeautyActivity getContext() {
        return ((BeautyActivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, but the two IDs differ, so at most one branch runs per click.
        if (v.getId() == R.id.google_play) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(intent);
        }
        if (v.getId() == R.id.write) {

            getContext().startSupport();
        }
    }

    private void initContentViews() {
        devPriceTextView = fragmentView.findViewById(R.id.tv_devPrice);
        devDescriptionTextView = fragmentView.findViewById(R.id.tv_devTitle);
        updatePriceTextView = fragmentView.findViewById(R.id.tv_updatePrice);
        updateDescriptionTextView = fragmentView.findViewById(R.id.tv_updateDescription);
        descriptionTextView = fragmentView.findViewById(R.id.tv_description);
        updateTitleTextView = fragmentView.findViewById(R.id.tv_updateTitle);
    }

    private void getAppPrice() {
        // The price request is keyed by the checked project's ID, and its response is handled by
        // getInformationBrandApp.
        new MultiPartQuery(Queries.getAppPrice(project.getID()), getInformationBrandApp(), fragmentView).execute();
    }

    private HttpResponseListener getInformationBrandApp() {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));

                priceApp = new PriceApp(json);

                setupContent();

            }

            // Errors are ignored, so the price views keep whatever the layout shows.
            @Override
            public void onError(String errorSting, int errorCode) {

            }
        };
    }

    /**
     * Each price is shown as the amount, a space, then the currency, e.g. 100 with currency "USD"
     * gives "100 USD".
     */
    private void setupContent() {
        devPriceTextView.setText(priceApp.getDevPrice() + " " + priceApp.getCurrency());
        devDescriptionTextView.setText(priceApp.getDevDescription());

        updatePriceTextView.setText(priceApp.getUpdatedPrice() + " " + priceApp.getCurrency());
        updateTitleTextView.setText(priceApp.getUpdateTitle());
        updateDescriptionTextView.setText(priceApp.getUpdatedDescription());

        descriptionTextView.setText(priceApp.getDescription());
    }

}
