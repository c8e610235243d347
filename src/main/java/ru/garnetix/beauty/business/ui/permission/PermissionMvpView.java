/*
 * Callbacks the presenter uses to show the loaded permission list, report its size for paging, and
 * open the add/edit screen.
 */
package ru.garnetix.beauty.business.ui.permission;

import java.util.List;

import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.ui.base.MvpView;

public interface PermissionMvpView extends MvpView {

    void updateView(List<Permission> items);

    void openAddEditPermissionFragment(Permission item);

    void updatePaging(int size);

}
