/*
 * Fragment that pages through workers and lets the user choose one for a permission. onCreate
 * builds the presenter, the adapter and a Paging helper that asks the presenter for each page of
 * 20. setUp attaches both to the RecyclerView once views are bound. Row taps go to
 * presenter.setWorker, the save menu item goes to presenter.onSaveClick, and the presenter calls
 * back through updateView, updatePaging or openAddEditFragment. openAddEditFragment hands the
 * chosen worker to the Callback found by FragmentUtil and then pops this fragment off the back
 * stack.
 */
package ru.garnetix.beauty.business.ui.permission.workers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.utils.FragmentUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkersFragment extends BaseMvpFragment implements WorkersMvpView, Toolbar.OnMenuItemClickListener {

    /**
     * Implemented by whatever FragmentUtil.getCallback resolves for this fragment, to receive the
     * chosen worker on save.
     */
    public interface Callback {

        void onSaveWorker(Worker worker);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private WorkerAdapter mAdapter;
    private Paging mPaging;
    private WorkersPresenter<WorkersMvpView> mPresenter;

    public static WorkersFragment newInstance() {
        Bundle args = new Bundle();
        WorkersFragment fragment = new WorkersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.workers));
            // Sends an analytics screen view under a fixed screen name each time the fragment
            // resumes.
            GoogleAnalyticsHelper.sendView("Сотрудники");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the presenter and its accumulated list
        // outlive view recreation and are detached only in onDestroy.
        mPresenter = new WorkersPresenter<>();
        mPresenter.onAttach(WorkersFragment.this);
        // The tap position maps straight to the presenter's list, which holds the same workers in
        // the same order as the adapter's.
        mAdapter = new WorkerAdapter((view, position) -> {
            mPresenter.setWorker(position);
        });
        mPaging = new Paging() {
            // Called by Paging with the page number and page size; the presenter appends the
            // result to what it already holds.
            @Override
            public void onLoadMore(int page, int count) {
                mPresenter.init(page, count);
            }
        };
        mPaging.setLimit(20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_workers, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // Without a context the RecyclerView gets no adapter, decoration or paging, so the list
        // stays empty.
        if (getContext() != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            mPaging.bindRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // The listener is set on the host's toolbar, so the save item is handled by
            // onMenuItemClick here.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.edit_permission_menu, menu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            mPresenter.onSaveClick();
            return true;
        }
        return false;
    }

    @Override
    public void updateView(List<Worker> workers) {
        mAdapter.setItems(workers);
    }

    @Override
    public void openAddEditFragment(Worker worker) {
        final Callback callback = callback();
        if (callback != null) {
            callback.onSaveWorker(worker);
        }
        // The back stack is popped even when no callback is found, so the fragment closes either
        // way.
        popBackStack();
    }

    @Override
    public void updatePaging(int size) {
        mPaging.updateState(size);
    }

    private Callback callback() {
        return FragmentUtil.getCallback(WorkersFragment.this, Callback.class);
    }
}
