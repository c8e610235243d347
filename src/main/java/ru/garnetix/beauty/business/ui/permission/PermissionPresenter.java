/*
 * Loads permissions page by page from the repository, adds each page to mPermissions and hands the
 * whole list to the view. Roles from the first response that carries them are kept and attached to
 * every permission sent to the add/edit screen, whether it comes from a row or is newly created.
 * reset empties the list and turns the loading indicator back on for the next load, but keeps the
 * roles.
 */
package ru.garnetix.beauty.business.ui.permission;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.data.model.PagingRequest;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class PermissionPresenter<V extends PermissionMvpView> extends BasePresenter<V> implements PermissionMvpPresenter<V> {

    private static final String VERSION_REQUEST = "3";
    private static final int ROLES_REQUEST = 1;
    private List<Permission> mPermissions = new ArrayList<>();

    private List<Role> mRoles;

    /**
     * Only the first load after creation or reset shows the loading indicator; it stays true after
     * a failed load, so a retry shows it again.
     */
    private boolean mFirstLaunch = true;

    @Override
    public void init(int offset, int limit) {

        if (mFirstLaunch) {
            getMvpView().showLoading();
        }

        PagingRequest request = new PagingRequest(offset, limit);

        getCompositeDisposable().add(getRepository().getPermissionsApiCall(request.getParams(),
                ROLES_REQUEST,
                VERSION_REQUEST)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(listResponse -> {
                    // The view may have detached while the request ran; the result is dropped in
                    // that case.
                    if (!isViewAttached()) {
                        return;
                    }

                    getMvpView().hideLoading();
                    mFirstLaunch = false;

                    mPermissions.addAll(listResponse.getData().getPermission());

                    // The full accumulated list and its size go out each time: after two pages of
                    // 20, the view gets 40 items and updatePaging(40).
                    getMvpView().updateView(mPermissions);
                    getMvpView().updatePaging(mPermissions.size());

                    if (mRoles == null) {
                        mRoles = listResponse.getData().getRoles();
                    }

                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));
    }

    @Override
    public void onPermissionItemClick(Permission item) {
        Permission permission = new Permission(item);
        // mRoles stays null until a page has loaded, so the add/edit screen can receive null
        // roles.
        permission.setRoles(mRoles);
        getMvpView().openAddEditPermissionFragment(permission);
    }

    @Override
    public void onAddPermissionClick() {
        Permission permission = new Permission();
        permission.setRoles(mRoles);
        getMvpView().openAddEditPermissionFragment(permission);
    }

    @Override
    public void reset() {
        mFirstLaunch = true;
        mPermissions.clear();
    }
}
