/*
 * Presenter for the screen that adds, edits or deletes a permission entry. It keeps one Permission
 * as shared state, adopted on the first init call and kept afterwards. View callbacks write the
 * chosen role, worker, phone and name into it. Save builds a PermissionAddRequest from the form
 * strings plus the held role and worker ids, then calls update or add depending on the id. Every
 * network call runs on the io scheduler, delivers on the ui scheduler and does nothing if the view
 * has detached. init must run first: setRole and setWorker are skipped while no permission is
 * held, and the other methods read mPermission directly.
 */
package ru.garnetix.beauty.business.ui.permission.addedit;

import android.text.TextUtils;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Permission;
import ru.garnetix.beauty.business.data.model.PermissionAddRequest;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.data.model.Worker;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class AddEditPermissionPresenter<V extends AddEditPermissionMvpView> extends BasePresenter<V> implements
        AddEditPermissionMvpPresenter<V> {

    private static final String VERSION_REQUEST = "3";
    /**
     * Null until init runs, and init never replaces it afterwards; all setters and the save/delete
     * calls work on this object.
     */
    private Permission mPermission;

    /**
     * Sets both the Role object and its id because the save request reads only getRolesId.
     */
    @Override
    public void setRole(Role role) {
        if (mPermission != null) {
            mPermission.setRole(role);
            mPermission.setRolesId(role.getId());
        }
    }

    @Override
    public void setWorker(Worker worker) {
        if (mPermission != null) {
            mPermission.setWorker(worker);
            mPermission.setMasterId(worker.getId());
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or blank number keeps the previously
     * stored one.
     */
    @Override
    public void setPhone(String number) {
        if (!TextUtils.isEmpty(number)) {
            mPermission.setNumber(number);
        }
    }

    /**
     * Compares the new name against the stored one, so workerName itself must not be null.
     */
    @Override
    public void setWorkerName(String workerName) {
        if (!workerName.equals(mPermission.getName())) {
            mPermission.setName(workerName);
        }
    }

    /**
     * On the first call, a permission with masterId > 0 is drawn only after getWorker returns, and
     * otherwise it is drawn at once. Later calls ignore the argument, redraw the held permission
     * and then re-mark its role.
     */
    @Override
    public void init(Permission permission) {
        if (mPermission == null) {
            mPermission = permission;
            updateRole(permission);
            if (permission.getMasterId() > 0) {
                getWorker(permission.getMasterId());
            } else {
                getMvpView().updateView(mPermission);
            }
        } else {
            getMvpView().updateView(mPermission);
            updateRole(mPermission);
        }
    }

    /**
     * Checks every role whose id equals rolesId and unchecks the rest. The permission keeps the
     * last matching role. Example: ids 1, 2, 3 and rolesId 2 leave only role 2 checked and set. If
     * nothing matches, every role is unchecked and the held role is unchanged.
     */
    private void updateRole(Permission permission) {
        if (permission.getRoles() != null && !permission.getRoles().isEmpty()) {
            for (Role role : permission.getRoles()) {
                if (role.getId() == permission.getRolesId()) {
                    role.setChecked(true);
                    mPermission.setRole(role);
                } else {
                    role.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onSelectRoleClick() {
        // With no roles loaded, the click is ignored rather than opening an empty list.
        if (mPermission.getRoles() == null || mPermission.getRoles().isEmpty()) {
            return;
        }
        getMvpView().openRolesFragment(mPermission.getRoles());
    }

    @Override
    public void onWorkerClick() {
        getMvpView().openWorkersFragment();
    }

    /**
     * Only the id is reset, and the Worker object stays. onSaveClick sends workerId 0.
     */
    @Override
    public void onClearWorkerClick() {
        mPermission.setMasterId(0);
    }

    @Override
    public void onDeleteClick() {
        // The loading indicator is hidden in both outcomes, but only while the view is still
        // attached.
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository().deletePermissionApiCall(mPermission.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    // A null error message counts as success. The success text is shown through
                    // onError before returning to the permission list.
                    if (response.getError().getMessage() == null) {
                        getMvpView().onError(R.string.permission_delete_employee);
                        getMvpView().openPermissionFragment();
                    } else {
                        getMvpView().showErrorDialog(response.getError().getMessage());
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getMvpView().hideLoading();
                }));
    }

    /**
     * The arguments go into different request fields: numberInput becomes number, number becomes
     * phone and phones becomes otherClients. A rolesId of 0 means no role was chosen, so the
     * method stops before showing the loading indicator.
     */
    @Override
    public void onSaveClick(String name, String numberInput, String surname, String number, String phones) {
        if (mPermission.getRolesId() == 0) {
            getMvpView().onError(R.string.permission_not_selected_group);
            return;
        }
        getMvpView().showLoading();
        PermissionAddRequest request = new PermissionAddRequest();
        request.setName(name);
        request.setNumber(numberInput);
        request.setRolesId(mPermission.getRolesId());
        request.setWorkerId(mPermission.getMasterId());
        request.setSurname(surname);
        request.setPhone(number);
        request.setOtherClients(phones);
        // A positive id means the entry already exists and is updated. Zero or a negative id
        // creates a new one.
        if (mPermission.getId() > 0) {
            updatePermission(mPermission.getId(), request);
        } else {
            savePermission(request);
        }
    }

    int getMasterID() {
        return mPermission.getMasterId();
    }

    private void savePermission(PermissionAddRequest request) {
        getCompositeDisposable().add(getRepository().addPermissionApiCall(request.getRequestParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (response.getError().getMessage() == null) {
                        getMvpView().onError(R.string.permission_add_employee);
                        getMvpView().openPermissionFragment();
                    } else {
                        getMvpView().showErrorDialog(response.getError().getMessage());
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getMvpView().hideLoading();
                }));
    }

    private void updatePermission(int id, PermissionAddRequest request) {
        getCompositeDisposable().add(getRepository().updatePermissionApiCall(id, request.getRequestParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().hideLoading();
                    if (response.getError().getMessage() == null) {
                        getMvpView().onError(R.string.permission_update_employee);
                        getMvpView().openPermissionFragment();
                    } else {
                        getMvpView().showErrorDialog(response.getError().getMessage());
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getMvpView().hideLoading();
                }));
    }

    /**
     * Only the name is checked. Its error is shown on the R.id.til_name layout.
     */
    boolean validateFields(String name) {
        return validate(name, R.id.til_name);
    }

    /**
     * An empty input sets the error text. Any other input clears it with an empty string, so
     * earlier errors disappear. The input must be non-null.
     */
    private boolean validate(String input, int id) {
        if (input.isEmpty()) {
            getMvpView().setupError(id, Beauty.getStr(R.string.error_empty));
            return false;
        } else {
            getMvpView().setupError(id, "");
            return true;
        }
    }

    private void getWorker(int workerId) {
        // The loading indicator stays up until the worker has been drawn, or until the failure has
        // been handled.
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository().getWorkerApiCall(workerId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // The screen is first drawn here for a linked worker. On failure it is drawn
                    // without the worker.
                    mPermission.setWorker(response.getWorker());
                    getMvpView().updateView(mPermission);
                    getMvpView().hideLoading();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getMvpView().updateView(mPermission);
                    getMvpView().hideLoading();
                }));
    }
}
