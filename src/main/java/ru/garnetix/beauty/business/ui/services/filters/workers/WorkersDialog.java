/*
 * Dialog that lists workers so one can be picked as the service filter. It is the view half of an
 * MVP pair with WorkersPresenter. onCreate creates and attaches the presenter and the adapter, and
 * onCreateView binds the views and connects the adapter to the list. onActivityCreated starts the
 * presenter's load, which answers through updateView, the progress bar methods and
 * showEmptyTextView. Check changes in the adapter go through workerClickListener to the presenter.
 * On accept, the presenter saves the choice and calls dismissDialog.
 */
package ru.garnetix.beauty.business.ui.services.filters.workers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BaseDialog;
import ru.garnetix.beauty.business.ui.services.filters.FilterFragment;

public class WorkersDialog extends BaseDialog implements WorkersMvpView {

    private WorkersPresenter<WorkersMvpView> mPresenter;
    private WorkerAdapter mAdapter;
    /**
     * Forwards each adapter check change to the presenter. mPresenter is read when the listener is
     * called, so it only has to be set by then.
     */
    private WorkerClickListener workerClickListener = (id, name, isChecked) -> mPresenter.onWorkerChecked(id,name,isChecked);

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    public WorkersDialog() {
    }

    public static WorkersDialog newInstance() {
        Bundle args = new Bundle();

        WorkersDialog fragment = new WorkersDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and the adapter live as long as the fragment, not its view, and the
        // presenter is detached in onDestroy.
        mPresenter = new WorkersPresenter<>();
        mPresenter.onAttach(this);
        mAdapter = new WorkerAdapter(workerClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_service_filter_workers, container, false);

        setUnBinder(ButterKnife.bind(this, rootView));

        setUp();

        return rootView;
    }

    private void setUp() {
        // Setup is skipped when the fragment has no context, which the divider decoration needs.
        if (getContext() != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has bound the views that the presenter's
        // callbacks use.
        mPresenter.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once detached, the presenter drops network results that arrive later, because no view is
        // attached.
        mPresenter.onDetach();
    }

    /*****************
     * OnClick Events*
     *****************/

    @OnClick(R.id.btn_nav_back)
    public void onNavBackClick() {
        // Closes without saving, and the parent is not told to show its filters.
        dismiss();
    }

    @OnClick(R.id.tv_accept)
    public void onAcceptChangesClick() {
        // The presenter saves the selection and then calls dismissDialog.
        mPresenter.onAcceptChangesClick();
    }

    /*****************
     *  Dialog Methods
     *****************/

    @Override
    public void dismissDialog() {
        ((FilterFragment)getParentFragment()).showFilters();
        // Before this call, the parent is cast to FilterFragment and told to show its filters, so
        // the dialog must be a child of a FilterFragment.
        dismiss();
    }

    /*****************
     *      Mvp
     *****************/

    @Override
    public void updateView(List<Worker> workers) {
        mAdapter.setItems(workers);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyTextView(boolean show) {
        // The empty-list message is hidden with GONE, so it takes no layout space.
        mEmptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by WorkerAdapter with the worker's id and full name and whether its box is now
     * checked.
     */
    interface WorkerClickListener {
        void onItemChecked(int id, String name, boolean isChecked);
    }
}
