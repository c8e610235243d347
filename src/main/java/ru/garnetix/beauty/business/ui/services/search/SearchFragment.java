/*
 * Hosts a full-screen service search. It creates a SearchPresenter from the worker and category
 * ids in its arguments, forwards keyboard search actions and back and clear clicks to it, and
 * renders results in a ServicesAdapter list. While resumed it shows the soft keyboard and hides
 * the host toolbar, and onPause reverses both. Tapping a result opens the add/edit service screen,
 * and the empty and condition text views switch depending on whether a search found anything or
 * was cleared.
 */
package ru.garnetix.beauty.business.ui.services.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.services.ServicesAdapter;
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment;
import ru.garnetix.beauty.business.utils.DeviceUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SearchFragment extends BaseMvpFragment implements SearchMvpView {

    /**
     * Keys for the ids read back in onCreate; newInstance is where they are supplied.
     */
    public static final String ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID";
    public static final String ARGUMENT_CATEGORY_ID = "ARGUMENT_CATEGORY_ID";

    @BindView(R.id.rv_services) RecyclerView mRecyclerView;
    @BindView(R.id.et_search) AppCompatEditText mSearchEditText;
    @BindView(R.id.tv_empty) TextView mEmptyTextView;
    @BindView(R.id.tv_condition) TextView mConditionTextView;

    private ServicesAdapter mServicesAdapter;

    /**
     * Created in onCreate only when arguments exist; later callbacks use it without a null check.
     */
    private SearchPresenter<SearchMvpView> mPresenter;

    public static SearchFragment newInstance(int workerId, int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_WORKER_ID, workerId);
        args.putInt(ARGUMENT_CATEGORY_ID, categoryId);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
		// Sends a screen-view event on every resume, not only on first display.
		GoogleAnalyticsHelper.sendView("Поиск приватной услуги");

        if (getContext() != null) {
            DeviceUtil.showSoftKeyboard(mSearchEditText);
            // The toolbar stays hidden while searching and is made visible again in onPause.
            getContext().getToolbar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments neither the presenter nor the adapter is created.
        if (getArguments() == null) {
            return;
        }

        mPresenter = new SearchPresenter<>();
        mPresenter.onAttach(this);
        mPresenter.setWorkerId(getArguments().getInt(ARGUMENT_WORKER_ID));
        mPresenter.setCategoryId(getArguments().getInt(ARGUMENT_CATEGORY_ID));

        // The click position indexes the presenter's own results list, so the adapter items must
        // stay in the same order as that list.
        mServicesAdapter = new ServicesAdapter(
                (view, position) -> mPresenter.onItemClick(position), false
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_service_search, container, false);
        // Binding has to come before setUp, which uses the bound views.
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        if (getContext() != null) {
            mSearchEditText.requestFocus();
            mRecyclerView.setAdapter(mServicesAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the keyboard's search action starts a query; other actions return false so default
        // handling goes on.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.onSearch(mSearchEditText.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            DeviceUtil.hideSoftKeyboard(mSearchEditText);
            getContext().getToolbar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        mPresenter.onNavBackClick();
    }

    @OnClick(R.id.btn_clear_search)
    public void onClearSearchClick() {
        // Clearing a field that is already empty does nothing; otherwise the condition text takes
        // the place of the empty-result message.
        if (!mSearchEditText.getText().toString().isEmpty()) {
            mEmptyTextView.setVisibility(View.GONE);
            mConditionTextView.setVisibility(View.VISIBLE);
            mPresenter.onClearSearchClick();
        }
    }

    @Override
    public void showServicesFragment() {
        popBackStack();
    }

    @Override
    public void openAddEditServiceFragment(Service service) {
        getWrapper().setFragment(AddEditServiceFragment.newInstance(service, 0), null, true);
    }

    @Override
    public void updateView(List<Service> services) {
        mServicesAdapter.setItems(services);
    }

    @Override
    public void showEmptyTextView(boolean value) {
        // Any finished search hides the condition text, and the empty message shows only when
        // there are no results.
        mConditionTextView.setVisibility(View.GONE);
        mEmptyTextView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSearchField() {
        mSearchEditText.getText().clear();
    }

}
