/*
 * Screen that lists country dialing codes and hands the chosen one back to the phone screen.
 * onCreate creates and attaches the presenter before onCreateView calls its init, which fills the
 * adapter through updateView. Swipe-to-refresh asks the presenter to fetch the codes again. A row
 * tap reaches the presenter, which calls openPhoneFragment; that sends the code as a result to the
 * fragment named after PhoneFragment and leaves this screen.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.ScrollChildSwipeRefreshLayout;
import ru.garnetix.beauty.business.ui.permission.phone.PhoneFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class CountriesFragment extends BaseMvpFragment implements CountriesMvpView {

    @BindView(R.id.rv_countries)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    ScrollChildSwipeRefreshLayout mSwipeRefreshLayout;

    private CountriesPresenter<CountriesMvpView> mPresenter;
    private CountriesAdapter mAdapter;

    public static CountriesFragment newInstance() {
        Bundle args = new Bundle();
        CountriesFragment fragment = new CountriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while getContext is null, so the title and analytics view are only set when
        // attached.
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.phone_add_country));
            GoogleAnalyticsHelper.sendView("Выбор кода страны");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CountriesPresenter<>();
        mPresenter.onAttach(this);
        // Only the position is passed on, and the presenter uses it as an index into its own list,
        // which is the same sorted list the adapter was given.
        mAdapter = new CountriesAdapter((view, position) -> mPresenter.onItemClicked(position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countries, container, false);
        // Views must be bound before setUp, which uses both the recycler and the refresh layout.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // init may push items before the adapter is attached; the adapter keeps them and shows
        // them once set on the recycler.
        mPresenter.init();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setScrollUpChild(mRecyclerView);
        // A swipe passes true so the presenter skips the loading dialog, and the refresh spinner
        // shows progress instead.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.getMobileCodes(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void updateView(List<MobileCode> list) {
        mAdapter.setItems(list);
        // Stops a spinner started by a swipe; a plain load leaves it untouched.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void openPhoneFragment(MobileCode item) {
        Intent intent = new Intent();
        intent.putExtra("ARGUMENT_CODE", item);
        // Sends the code under ARGUMENT_CODE with request code 76495, then popBackStack returns to
        // the previous screen.
        getWrapper().sendResultToTarget(PhoneFragment.class.getSimpleName(), 76495, Activity.RESULT_OK, intent);
        popBackStack();
    }
}
