/*
 * Screen that lists a worker's services page by page, lets the user tick them one by one or all at
 * once, search by text, add a service, and save the ticked ids. onCreate builds the adapter, the
 * presenter and a Paging object whose loads go to the presenter. onCreateView binds the views and
 * attaches the adapter. onActivityCreated wires paging to the list and the search key to the
 * presenter. The presenter answers through the UnusedMvpView methods, which update the list,
 * paging total, empty states, toolbar title and navigation. Several handlers toggle the same
 * search, select-all and empty views, so visibility depends on which handler ran last.
 */
package ru.garnetix.beauty.business.ui.services.unused;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Collections;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.ui.services.WorkerServicesFragment;
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class UnusedFragment extends BaseMvpFragment implements UnusedMvpView,
        Toolbar.OnMenuItemClickListener {

    /**
     * Bundle key for the worker id. newInstance writes it and onCreate reads it.
     */
    private static final String ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID";

    @BindView(R.id.rv_services)
    RecyclerView mRecyclerView;

    @BindView(R.id.field_select_all)
    LinearLayout mSelectAllField;

    @BindView(R.id.search_area)
    LinearLayout mSearchArea;

    @BindView(R.id.empty_message)
    LinearLayout emptyMessage;

    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    @BindView(R.id.tv_condition)
    TextView mConditionTextView;

    @BindView(R.id.search_divider)
    View mSearchDivider;

    @BindView(R.id.et_search)
    AppCompatEditText mSearchEditText;

    private UnusedAdapter mAdapter;
    private UnusedPresenter<UnusedMvpView> mPresenter;
    private Paging mPaging;

    /**
     * Creating the fragment this way ensures arguments exist. Without them onCreate returns before
     * the adapter, presenter and paging are built.
     */
    public static UnusedFragment newInstance(int workerId) {

        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_WORKER_ID, workerId);
        UnusedFragment fragment = new UnusedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Context is null while the fragment is detached, and then title and analytics are
        // skipped.
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.choose_services));
            GoogleAnalyticsHelper.sendView("Выбор услуг");
        }
        // When the presenter reports that a service was added, for example after coming back from
        // the add screen, the list is reloaded from its first page.
        if (mPresenter.isServiceAdded()) {
            resetList();
        }
    }

    /**
     * The order matters: the presenter's collections are emptied first, then paging returns to its
     * start, then load asks for the first page, so the new page is not merged with stale items.
     */
    private void resetList() {
        mPresenter.clearCollections();
        mPaging.reset();
        mPaging.load();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) return;

        // The view and position are ignored. Only the new checked state is forwarded, with
        // isShowAll false to mark a single-row change.
        mAdapter = new UnusedAdapter((v, position, isChecked) -> {
            mPresenter.onServiceClicked(isChecked, false);
        });

        mPresenter = new UnusedPresenter<>();
        mPresenter.onAttach(this);
        mPresenter.setWorkerId(getArguments().getInt(ARGUMENT_WORKER_ID));

        // Each page request goes to presenter.init(limit, offset). The presenter replies through
        // updateServices and updatePaging.
        mPaging = new Paging() {
            @Override
            public void onLoadMore(int limit, int offset) {
                mPresenter.init(limit, offset);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unused_services, container, false);

        setUnBinder(ButterKnife.bind(this, view));
        setUp();

        return view;
    }

    private void setUp() {

        // Without a context the adapter and divider are not attached to the list.
        if (getContext() == null) return;

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging is bound here because the RecyclerView exists only after onCreateView has bound
        // the views.
        mPaging.bindRecyclerView(mRecyclerView);

        // Only the keyboard's search action runs a query. Any other action returns false and is
        // handled by the system as usual.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.onSearch(mSearchEditText.getText().toString());
                return true;
            } else return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy pairs with onAttach in onCreate, so the presenter stops calling
        // this view once it is gone.
        mPresenter.onDetach();
    }

    /**
     * The presenter hears about the change first, with isShowAll true. Then the adapter selects or
     * clears all loaded rows.
     */
    @OnCheckedChanged(R.id.chk_select_all)
    public void onSelectAllCheckedChange(CheckBox checkBox) {
        mPresenter.onServiceClicked(checkBox.isChecked(), true);
        mAdapter.selectAll(checkBox.isChecked());
    }

    @OnClick(R.id.fab_add_services)
    public void onAddServiceClick() {
        mPresenter.onAddServiceClick();
    }

    @Override
    public void changeToolbarTitle(int selectedServices) {
        // A count of 0 shows the plain services title. A count of 3 shows "Выбрано: 3".
        String title = selectedServices == 0 ?
                getString(R.string.services) : "Выбрано: " + selectedServices;
        if (getContext() != null) {
            getContext().getToolbar().setTitle(title);
        }
    }

    @Override
    public void updateServices(List<Service> services) {
        mAdapter.setItems(services);
    }

    @Override
    public void updatePaging(int total) {
        // Hands the total count to paging so it can track how much there is left to load.
        mPaging.updateState(total);
    }

    @Override
    public void goBack() {
        /** Обновить список в WorkerServicesFragment*/
        getWrapper().sendResultToTarget(WorkerServicesFragment.class, 43, Activity.RESULT_OK, null);
        // The result with code 43 goes to WorkerServicesFragment before this fragment is popped.
        popBackStack();
    }

    /**
     * When show is true, select-all is visible and both empty views are hidden. When show is
     * false, forceShow picks tv_empty and otherwise empty_message is shown. The condition hint is
     * hidden in every case.
     */
    @Override
    public void showSelectAll(boolean show, boolean forceShow) {

        mSelectAllField.setVisibility(show ? View.VISIBLE : View.GONE);
        mConditionTextView.setVisibility(View.GONE);

        if (forceShow) {
            mEmptyTextView.setVisibility(show ? View.GONE : View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(show ? View.GONE : View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openAddEditServiceFragment(Service service, int workerId) {
        getWrapper().setFragment(AddEditServiceFragment.newInstance(service, workerId), null, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // Menu clicks come through the toolbar listener into onMenuItemClick. Without a
            // context neither the listener nor the menu is set.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.menu_unused_services_with_search, menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Sends the adapter's currently selected ids to the presenter.
            mPresenter.onSaveClick(mAdapter.getSelection());
            return true;
        }
        if (item.getItemId() == R.id.search) {
            // Opening search shows the search bar and condition hint and hides select-all and both
            // empty states.
            mSearchArea.setVisibility(View.VISIBLE);
            mSearchDivider.setVisibility(View.VISIBLE);
            mConditionTextView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
            mSelectAllField.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);

            // A leftover query is kept in the field. With no query, the list is emptied and the
            // presenter's collections are cleared, so no items show until a search runs.
            if (mSearchEditText.getText() != null && !mSearchEditText.getText().toString().isEmpty()) {
                mSearchEditText.setText(mSearchEditText.getText());
            } else {
                updateServices(Collections.emptyList());
                mPresenter.clearCollections();
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        // Leaving search clears the query text and the presenter's query, then reloads the
        // unfiltered list from the first page.
        mSearchEditText.getText().clear();
        mSearchArea.setVisibility(View.GONE);
        mSearchDivider.setVisibility(View.GONE);
        mPresenter.clearRequestQuery();
        resetList();
    }

    @OnClick(R.id.btn_clear_search)
    public void onClearSearchClick() {
        // Does nothing when the field is already empty. Otherwise the condition hint returns, the
        // other states are hidden, and the presenter is told after the text is cleared.
        if (!mSearchEditText.getText().toString().isEmpty()) {
            mSelectAllField.setVisibility(View.GONE);
            mEmptyTextView.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            mConditionTextView.setVisibility(View.VISIBLE);
            mSearchEditText.getText().clear();
            mPresenter.onClearSearchClick();
        }
    }
}
