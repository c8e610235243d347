/*
 * Screen that lists access permissions in a paged RecyclerView and opens the add/edit screen for a
 * tapped row or for the add button. onCreate builds the adapter, presenter and Paging before
 * onCreateView attaches them to the RecyclerView, so that order must hold. Paging asks the
 * presenter for each page through init, and the presenter sends results back through updateView
 * and updatePaging. A RESULT_OK with UPDATE_PERMISSION restarts the list from the beginning.
 */
package ru.garnetix.beauty.business.ui.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.ui.permission.addedit.AddEditPermissionFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class PermissionFragment extends BaseMvpFragment implements PermissionMvpView {

    private PermissionPresenter<PermissionMvpView> mPresenter;

    @BindView(R.id.rv_permissions)
    RecyclerView mRecyclerView;

    private PermissionAdapter mAdapter;
    private Paging mPaging;

    /**
     * Request code that onActivityResult checks before reloading the list.
     */
    public static final int UPDATE_PERMISSION = 9;

    public static PermissionFragment newInstance() {
        Bundle args = new Bundle();

        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Права доступа");
        enableDrawer();
        if (getContext() != null){
            getContext().setCurrentTitle(getString(R.string.permission));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clicks reach the presenter through this listener; the lambda reads mPresenter only when
        // a click happens, after it is assigned below.
        mAdapter = new PermissionAdapter(permission -> mPresenter.onPermissionItemClick(permission));

        mPresenter = new PermissionPresenter<>();
        mPresenter.onAttach(this);

        mPaging = new Paging() {
            @Override
            public void onLoadMore(int offset, int limit) {
                // Each load request becomes a presenter call with the paging offset and page size.
                mPresenter.init(offset, limit);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_permission, container, false);
        setUnBinder(ButterKnife.bind(this, inflate));
        setUp();
        return inflate;
    }

    private void setUp() {
        mRecyclerView.setAdapter(mAdapter);
        // Runs on every view creation and reuses the adapter and Paging made once in onCreate.
        mPaging.bindRecyclerView(mRecyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only when the fragment itself is destroyed, matching its
        // attach in onCreate.
        mPresenter.onDetach();
    }

    @OnClick(R.id.fab_add_permission)
    public void onAddPermissionClick() {
        mPresenter.onAddPermissionClick();
    }

    @Override
    public void updateView(List<Permission> items) {
        mAdapter.setItems(items);
    }

    @Override
    public void openAddEditPermissionFragment(Permission item) {
        getWrapper().setFragment(AddEditPermissionFragment.newInstance(item), null, true);
    }

    @Override
    public void updatePaging(int size) {
        // Receives the total count loaded so far, not the size of the last page.
        mPaging.updateState(size);
    }

    public interface PermissionItemListener {
        void onPermissionClick(Permission item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == UPDATE_PERMISSION) {
                reset();
            }
        }
    }

    private void reset() {
        // The presenter list is cleared before paging reloads, so the first new page is not
        // appended to the old items.
        mPresenter.reset();
        mPaging.reset();
        mPaging.load();
    }
}
