/*
 * View contract for the role screen: show the roles and return the chosen one.
 */
package ru.garnetix.beauty.business.ui.permission.roles;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface RolesMvpView extends MvpView {
    void updateView(List<Role> roles);
    void openAddEditPermissionFragment(Role role);
}
