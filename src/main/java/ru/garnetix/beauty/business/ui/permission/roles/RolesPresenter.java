/*
 * Keeps the role list given by the view and tracks the chosen role, starting from the first role
 * flagged checked. setRole replaces the choice by position. onSaveClick returns the choice to the
 * view, or reports an error if no role was ever chosen.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class RolesPresenter<V extends RolesMvpView> extends BasePresenter<V> implements RolesMvpPresenter<V> {

    private List<Role> mRoles;
    private Role mRole;

    @Override
    public void init(List<Role> roles) {
        getMvpView().updateView(roles);
        mRoles = roles;
        // This runs right after updateView, which only schedules the rows, so the checked flags
        // are still set here; the adapter clears them later when it binds.
        setCurrentRole();
    }

    @Override
    public void setRole(int position) {
        mRole = mRoles.get(position);
    }

    @Override
    public void onSaveClick() {
        // mRole stays null only when no role was flagged and no row was tapped.
        if (mRole != null) {
            getMvpView().openAddEditPermissionFragment(mRole);
        } else {
            getMvpView().onError(R.string.permission_not_selected_group);
        }
    }

    private void setCurrentRole() {
        for (Role role : mRoles) {
            if (role.isChecked()) {
                mRole = role;
                break;
            }
        }
    }
}
