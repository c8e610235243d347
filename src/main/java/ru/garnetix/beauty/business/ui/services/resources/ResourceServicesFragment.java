/*
 * Lists the services of one resource page by page, lets the user pick some with checkboxes,
 * search, filter and add services, and saves the picked ids. The presenter owns the data and
 * decisions and calls back through the view methods here, while this class forwards user actions
 * to it. Paging asks the presenter for each page by offset and limit. A full reset empties the
 * adapter, clears the presenter's collections and restarts paging from the start. Adapter,
 * presenter and paging are created in onCreate and used in later callbacks, so the arguments
 * bundle must be present.
 */
package ru.garnetix.beauty.business.ui.services.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.resources.ResourceServices;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment;
import ru.garnetix.beauty.business.ui.services.filters.FilterFragment;

public class ResourceServicesFragment extends BaseMvpFragment
        implements ResourceServicesMvpView, Toolbar.OnMenuItemClickListener {
    /**
     * Bundle key for the resource id passed to newInstance.
     */
    private static final String ARGUMENT_RESOURCE_ID = "ARGUMENT_RESOURCE_ID";

    /**
     * Request codes checked in onActivityResult; other codes and results other than OK are
     * ignored.
     */
    public static final int UPDATE_SERVICE = 43;
    public static final int DELETE_SERVICE = 44;
    public static final int SET_FILTER = 45;
    public static final int CLEAR_FILTER = 46;

    @BindView(R.id.rv_services)
    RecyclerView mRecyclerView;
    @BindView(R.id.field_select_all)
    LinearLayout mSelectAllField;
    @BindView(R.id.search_area)
    LinearLayout mSearchArea;
    @BindView(R.id.et_search)
    AppCompatEditText mSearchEditText;
    @BindView(R.id.ic_filter_set)
    ImageView mFilterSetImageView;

    private Paging mPaging;

    private ResourceServicesAdapter mAdapter;
    private ResourceServicesPresenter<ResourceServicesMvpView> mPresenter;

    /**
     * Use this factory: without an arguments bundle onCreate returns early and adapter, presenter
     * and paging stay null.
     */
    public static ResourceServicesFragment newInstance(int resourceId) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_RESOURCE_ID, resourceId);
        ResourceServicesFragment fragment = new ResourceServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from scratch when the presenter reports that a service was added.
        if (mPresenter.isServiceAdded()) {
            resetList();
        }
    }

    private void resetList() {
        // The adapter is emptied first, so old rows are gone before the first page of the new load
        // arrives.
        updateServices(Collections.emptyList());
        mPresenter.clearCollections();
        mPaging.reset();
        mPaging.load();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // Row taps pass only the new checked state; selectAll false marks a single-row change.
        mAdapter = new ResourceServicesAdapter((view, position, checked) -> mPresenter.onServiceClicked(checked, false));
        mPresenter = new ResourceServicesPresenter<>();
        mPresenter.onAttach(this);

        mPresenter.setResourceId(getArguments().getInt(ARGUMENT_RESOURCE_ID));

        // Each page paging requests becomes an init call with its offset and limit; results come
        // back through updateServices and updatePaging.
        mPaging = new Paging() {
            @Override
            public void onLoadMore(int offset, int limit) {
                mPresenter.init(offset, limit);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unused_services_resource, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // With no context, the list is left without an adapter or divider.
        if (getContext() == null) {
            return;
        }

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done here, after onCreateView has bound mRecyclerView, so paging can watch the list
        // scroll.
        mPaging.bindRecyclerView(mRecyclerView);

        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs the query; other actions return false and get
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.onSearch(mSearchEditText.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Update, delete and clearing filters reset the presenter's collections and
                // paging. A newly set filter is first accepted by the presenter and then only
                // paging restarts.
                case UPDATE_SERVICE:
                case DELETE_SERVICE:
                    reset();
                    break;
                case SET_FILTER:
                    mPresenter.onAcceptFilters();
                    resetPaging();
                    break;
                case CLEAR_FILTER:
                    mPresenter.onClearFilters();
                    reset();
                    break;
            }
        }
    }

    private void reset() {
        mPresenter.clearCollections();
        resetPaging();
    }

    @Override
    public void resetPaging() {
        mPaging.reset();
        mPaging.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Filters are cleared before the presenter is detached.
        mPresenter.onClearFilters();
        mPresenter.onDetach();
    }

    @OnCheckedChanged(R.id.chk_select_all)
    public void onSelectAllCheckedChange(CheckBox checkBox) {
        // The presenter is told first, with selectAll true, and then the adapter marks every
        // loaded item; both read the box's current state.
        mPresenter.onServiceClicked(checkBox.isChecked(), true);
        mAdapter.selectAll(checkBox.isChecked());
    }

    @OnClick(R.id.fab_add_services)
    public void onAddServiceClick() {
        mPresenter.onAddServiceClick();
    }

    @Override
    public void changeToolbarTitle(int count) {
        // Zero shows the plain services title; otherwise a prefix followed by the count, so 3
        // selected gives the prefix and 3.
        String title = count == 0
                ? getString(R.string.services)
                : "Выбрано: " + count;
        // Skipped when no context is attached.
        if (getContext() != null) {
            getContext().getToolbar().setTitle(title);
        }
    }

    @Override
    public void updateServices(List<Service> items) {
        mAdapter.setItems(items);
    }

    @Override
    public void updatePaging(int size) {
        mPaging.updateState(size);
    }

    @Override
    public void goBack() {
        // Sends an OK result to the ResourceServices target under UPDATE_SERVICE before leaving,
        // so that screen can refresh.
        getWrapper().sendResultToTarget(ResourceServices.class, UPDATE_SERVICE, Activity.RESULT_OK, null);
        popBackStack();
    }

    @OnClick(R.id.btn_filter)
    public void onFilterClick() {
        mPresenter.onFilterClick();
    }

    @Override
    public void openFilterFragment() {
        // The filter screen is told whether the currently checked project is a freelancer one.
        getWrapper().setFragment(FilterFragment.newInstance(ProjectsDao.getInstance().getCheckedProject().isFreelancer()), null, true);
    }

    @Override
    public void showFilterSet(boolean show) {
        mFilterSetImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectAll(boolean show) {
        mSelectAllField.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openAddEditServiceFragment(Service service, int resourceId) {
        AddEditServiceFragment fragment = AddEditServiceFragment.newInstance(service, 0);
        getWrapper().setFragment(fragment, null, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // Toolbar menu clicks are routed to onMenuItemClick through this listener.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.menu_unused_services_with_search, menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Saves the ids held in the adapter's selection, not row positions.
            mPresenter.onSaveClick(mAdapter.getSelection());
            return true;
        } else if (item.getItemId() == R.id.search) {
            mSearchArea.setVisibility(View.VISIBLE);
            mSearchEditText.requestFocus();
            Beauty.showKeyboard(getContext());

            // Opening search with an empty field clears the rows and the presenter's collections
            // until a query is submitted; if text is already there, the same text is set again.
            if (mSearchEditText.getText() == null
                    || mSearchEditText.getText().toString().isEmpty()) {
                updateServices(Collections.emptyList());
                mPresenter.clearCollections();
            } else {
                mSearchEditText.setText(mSearchEditText.getText());
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        // Leaving search hides the search bar, drops the query and reloads the full list.
        mSearchArea.setVisibility(View.GONE);
        mPresenter.clearRequestQuery();
        resetList();
    }

    @OnClick(R.id.btn_clear_search)
    public void onClearSearchClick() {
        // Acts only when there is text, so taps on an empty field do not reach the presenter.
        if (!mSearchEditText.getText().toString().isEmpty()) {
            mSearchEditText.getText().clear();
            mPresenter.onClearSearchClick();
        }
    }
}
