/*
 * Screen for picking one role from a list passed in its arguments and returning it to the fragment
 * named after AddEditPermissionFragment. newInstance puts the roles in the arguments, and
 * onActivityCreated hands them to the presenter after onCreateView has attached the adapter. A row
 * tap tells the presenter which role is chosen. The save item in the toolbar menu asks the
 * presenter to return that role, or to show an error when none is chosen.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.permission.addedit.AddEditPermissionFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class RolesFragment extends BaseMvpFragment implements RolesMvpView, Toolbar.OnMenuItemClickListener {

    /**
     * Bundle key shared by newInstance and onActivityCreated.
     */
    private static final String ARGUMENT_ROLES = "ARGUMENT_ROLES";

    @BindView(R.id.rv_roles)
    RecyclerView mRecyclerView;

    private RolesPresenter<RolesMvpView> mPresenter;
    private RolesAdapter mAdapter;

    public static RolesFragment newInstance(ArrayList<Role> roles) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGUMENT_ROLES, roles);
        RolesFragment fragment = new RolesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Beauty.hideKeyboard(getActivity());
        if (getContext() != null) {
            getContext().setCurrentTitle(getString(R.string.permission_role));
            GoogleAnalyticsHelper.sendView("Выбор группы");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RolesPresenter<>();
        mPresenter.onAttach(this);
        // The tap position indexes the presenter's role list; both that list and the adapter's
        // rows come from the same arguments, in the same order.
        mAdapter = new RolesAdapter((view, position) -> mPresenter.setRole(position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roles, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        setUp();
        return view;
    }

    private void setUp() {
        // The adapter and divider are only added while getContext is non-null; otherwise the list
        // shows no rows.
        if (getContext() != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            List<Role> list = args.getParcelableArrayList(ARGUMENT_ROLES);
            // Presenter init only runs for a non-empty list; with none, no rows appear and saving
            // reports that no group is selected.
            if (list != null && !list.isEmpty()) {
                mPresenter.init(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getContext() != null) {
            // The toolbar from getContext gets this fragment as its menu listener, so taps on the
            // save item reach onMenuItemClick.
            getContext().getToolbar().setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.edit_permission_menu, menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item is handled; returning false leaves other items to other handlers.
        if (item.getItemId() == R.id.save) {
            mPresenter.onSaveClick();
            return true;
        }
        return false;
    }

    @Override
    public void updateView(List<Role> roles) {
        mAdapter.setItems(roles);
    }

    @Override
    public void openAddEditPermissionFragment(Role role) {
        Intent intent = new Intent();
        intent.putExtra("ARGUMENT_ROLE", role);
        // Sends the role under ARGUMENT_ROLE with request code 78903, then popBackStack leaves the
        // screen.
        getWrapper().sendResultToTarget(AddEditPermissionFragment.class.getSimpleName(), 78903, Activity.RESULT_OK, intent);
        popBackStack();
    }
}
