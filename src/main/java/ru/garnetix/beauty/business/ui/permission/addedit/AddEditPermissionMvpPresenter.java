/*
 * The presenter contract for the add/edit-permission screen. init gives it the permission being
 * edited, then the fragment forwards user actions and values returned from the role, worker and
 * phone screens.
 */
package ru.garnetix.beauty.business.ui.permission.addedit;

import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.MvpPresenter;

public interface AddEditPermissionMvpPresenter<V extends AddEditPermissionMvpView> extends MvpPresenter<V> {

    /**
     * surnames, phones and wizard are flag strings built by the fragment: "0", "1" or "", and
     * phones can also be "2".
     */
    void onSaveClick(String name, String phone, String surnames, String phones, String wizard);

    void onDeleteClick();

    void onSelectRoleClick();

    void onWorkerClick();

    void onClearWorkerClick();

    void init(Permission permission);

    void setWorker(Worker worker);

    void setWorkerName(String workerName);

    void setRole(Role role);

    void setPhone(String phone);
}
