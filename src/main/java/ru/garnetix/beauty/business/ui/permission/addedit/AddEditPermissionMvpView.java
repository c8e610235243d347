/*
 * Callbacks the presenter drives on the add/edit-permission screen: refilling the form from a
 * Permission, opening the roles, workers and permission list screens, and showing errors.
 */
package ru.garnetix.beauty.business.ui.permission.addedit;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface AddEditPermissionMvpView extends MvpView {

    void updateView(Permission permission);

    void openRolesFragment(List<Role> allRoles);

    void openWorkersFragment();

    /**
     * fieldName is a layout id of a TextInputLayout, and empty errorText clears the error.
     */
    void setupError(int fieldName, String errorText);

    void showErrorDialog(String errorMessage);

    void openPermissionFragment();
}
