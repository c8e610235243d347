/*
 * Operations the permission screen calls on its presenter: paged loading by offset and limit, row
 * and add clicks, and resetting the loaded list.
 */
package ru.garnetix.beauty.business.ui.permission;

import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface PermissionMvpPresenter<V extends PermissionMvpView> extends MvpPresenter<V> {

    void init(int offset, int limit);

    void onPermissionItemClick(Permission item);

    void onAddPermissionClick();

    void reset();

}
