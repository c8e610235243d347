/*
 * Shows one worker's services in a list with endless paging, pull-to-refresh and search. The
 * presenter fills the list, and the paging helper calls init on it through onLoadMore. reset
 * clears the presenter's list and restarts paging. A swipe, a matching activity result, an edit or
 * delete callback from the dialog, or a services-changed flag seen on resume each trigger it. The
 * screen reuses the shared services layout and hides its category and filter controls.
 */
package ru.garnetix.beauty.business.ui.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.ui.services.addedit.EditWorkerServiceDialog;
import ru.garnetix.beauty.business.ui.services.search.SearchFragment;
import ru.garnetix.beauty.business.ui.services.unused.UnusedFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkerServicesFragment extends BaseMvpFragment implements WorkerServicesMvpView, Toolbar.OnMenuItemClickListener, EditWorkerServiceDialog.Callback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code checked in onActivityResult to decide whether to reload.
     */
    public static final int UPDATE_SERVICE = 43;
    /**
     * Key for the worker id sent to the presenter and to the search and unused screens.
     */
    public static final String ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID";
    /**
     * Key for the Parcelable worker, used when the presenter has no matching worker to pass.
     */
    public static final String ARGUMENT_WORKER = "ARGUMENT_WORKER";

    @BindView(R.id.fab_add_services)
    FloatingActionButton mFab;
    @BindView(R.id.rv_services)
    RecyclerView mServicesRecyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Created in onCreate and detached in onDestroy, so it lives across recreations of the view.
     */
    private WorkerServicesPresenter<WorkerServicesMvpView> mPresenter;
    private Paging mPaging;
    private ServicesAdapter mServicesAdapter;
    /**
     * Root of the inflated layout; setupWorkerMode and showEmptyTextView look views up in it, so
     * they need onCreateView to have run.
     */
    private View mView;


    public WorkerServicesFragment() {
        // Required empty public constructor
    }

    public static WorkerServicesFragment newInstance(int workerId, Worker worker) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_WORKER_ID, workerId);
        args.putParcelable(ARGUMENT_WORKER, worker);
        WorkerServicesFragment fragment = new WorkerServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Услуги");

        // Title, drawer, layout and reload work is skipped while getContext() is null.
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.services));
            disableDrawer();
            setupWorkerMode();

            // Another screen can set this shared flag; presenter.init clears it, so the list
            // reloads once per change.
            if (mPresenter.isWorkerServicesChanged()) {
                reset();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new WorkerServicesPresenter<>();
        mPresenter.onAttach(this);
        // Row clicks pass only the position to the presenter, which looks up the service itself.
        mServicesAdapter = new ServicesAdapter((view, position) -> mPresenter.onServiceClicked(position), true);

        // Every load request from the paging helper goes to presenter.init with its limit and
        // offset.
        mPaging = new Paging() {
            @Override
            public void onLoadMore(int limit, int offset) {
                mPresenter.init(limit, offset);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_private_services, container, false);
        // setUp runs after binding because it uses the bound RecyclerView, FAB and swipe
        // container.
        setUnBinder(ButterKnife.bind(this, mView));
        setUp();
        return mView;
    }

    private void setUp() {
        if (getContext() != null) {
            mServicesRecyclerView.setAdapter(mServicesAdapter);
            mServicesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            mServicesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The FAB shows on upward scrolls and hides on downward ones; when dy is 0 it
                    // stays as it is.
                    if (dy < 0 && !mFab.isShown())
                        mFab.show();
                    else if (dy > 0 && mFab.isShown())
                        mFab.hide();
                }
            });
            swipeContainer.setOnRefreshListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // A missing argument gives worker id 0. The id is set before the paging helper is
            // bound to the list.
            int workerId = args.getInt(ARGUMENT_WORKER_ID, 0);
            mPresenter.setWorkerId(workerId);
        }

        mPaging.bindRecyclerView(mServicesRecyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for UPDATE_SERVICE reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == UPDATE_SERVICE)
            reset();
    }

    @Override
    public void onRefresh() {
        // The refreshing state is set first so that presenter.init sees it and skips the loading
        // dialog.
        swipeContainer.setRefreshing(true);
        reset();
    }

    @Override
    public boolean getRefreshingState() {
        // Read by the presenter to decide between the loading dialog and the swipe indicator.
        return swipeContainer.isRefreshing();
    }

    @Override
    public void setRefreshingStop() {
        swipeContainer.setRefreshing(false);
    }

    private void reset() {
        // The presenter's list is cleared before paging restarts, so the first page is not added
        // to the old items.
        mPresenter.clearCollections();
        resetPaging();
    }

    private void setupWorkerMode() {
        // Hides the divider, category and filter widgets of the shared layout, which this screen
        // doesn't use.
        mView.findViewById(R.id.view_divider1).setVisibility(View.GONE);
        mView.findViewById(R.id.view_divider2).setVisibility(View.GONE);
        mView.findViewById(R.id.view_divider3).setVisibility(View.GONE);
        mView.findViewById(R.id.rv_categories).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_category).setVisibility(View.GONE);
        mView.findViewById(R.id.btn_filter).setVisibility(View.GONE);
    }

    @Override
    public void updateServices(List<Service> services) {
        mServicesAdapter.setItems(services);
    }

    @Override
    public void updatePaging(int serviceCount) {
        mPaging.updateState(serviceCount);
    }

    @Override
    public void resetPaging() {
        // After the reset, load asks for a page through onLoadMore, which calls presenter.init.
        mPaging.reset();
        mPaging.load();
    }

    @Override
    public void openUnusedFragment() {
        // Without arguments there is no worker id, so nothing opens.
        if (getArguments() == null)
            return;

        getWrapper().setFragment(UnusedFragment.newInstance(getArguments().getInt(ARGUMENT_WORKER_ID)), null, true);
    }

    @Override
    public void openEditWorkerServiceDialog(Service service, Worker worker) {
        if (getArguments() == null)
            return;

        // Falls back to the worker from the arguments when the presenter passes null.
        worker = worker == null ? getArguments().getParcelable(ARGUMENT_WORKER) : worker;
        EditWorkerServiceDialog dialog = EditWorkerServiceDialog.newInstance(service, worker);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void openSearchFragment() {
        if (getWrapper() == null || getArguments() == null)
            return;

        // The search screen gets this worker's id and 0 as its second argument.
        SearchFragment fragment = SearchFragment.newInstance(getArguments().getInt(ARGUMENT_WORKER_ID), 0);
        FragmentTransaction transaction = getWrapper().getChildFragmentManager().beginTransaction();
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
        // Replaces the wrapper's container with a back-stack entry, so Back returns here;
        // commitAllowingStateLoss lets this commit run even after state is saved.
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @OnClick(R.id.fab_add_services)
    public void onAddServiceClick() {
        mPresenter.onAddServiceClick();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (getContext() != null) {
            // The toolbar's menu clicks go to onMenuItemClick below.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.menu_services_search, menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the search item is handled; other items return false.
        if (item.getItemId() == R.id.search) {
            mPresenter.onSearchClick();
            return true;
        }
        return false;
    }

    @Override
    public void showEmptyTextView(boolean accept) {
        // Found in mView each time, since the empty view is not a bound field.
        mView.findViewById(R.id.tv_empty).setVisibility(accept ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEditServiceSuccess() {
        // An edit from the dialog reloads the list from the first page.
        reset();
    }

    @Override
    public void onDeleteServiceSuccess() {
        // A delete from the dialog reloads the list the same way.
        reset();
    }

}
