/*
 * Keeps a paged list of permissions, plus the role list that arrives with the first successful
 * page, and publishes both through LiveData and a combined flow. load appends each page to one
 * private list, and reset empties that list before a fresh load. The add, update and delete
 * callbacks change the same list in place and post it again. onPermissionSelected sends the chosen
 * permission back to the caller as a fragment result.
 */
package ru.garnetix.beauty.business.feature_permission.list

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.PermissionsRequest
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role

class PermissionsViewModel : BaseViewModel<PermissionsView>(), PermissionsVMInterface {

    val providerPermissions = MutableLiveData(ArrayList<Permission>())
    val providerRoles = MutableLiveData(ArrayList<Role>())
    private val permissions = ArrayList<Permission>()
    private var roles = ArrayList<Role>()

    /**
     * Emits a pair once both LiveData sources have a value, then again whenever either one
     * changes; each pair holds the same list objects that this class keeps changing.
     */
    val providerPermissionsAndRoles: Flow<Pair<ArrayList<Permission>, ArrayList<Role>>> =
        providerPermissions.asFlow().combine(providerRoles.asFlow()) { permissions, roles ->
            Pair(permissions, roles)
        }

    override fun load(limit: Int, offset: Int) {
        // The progress bar appears only while nothing is loaded yet, so requests for later pages
        // run without it.
        if (permissions.isEmpty()) {
            view?.showProgressBar()
        }
        safeApiCall(
            call = { repository.getPermissionsApiCall(PermissionsRequest(limit, offset)) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressBar()
                    // Roles come only from the first successful response; later pages leave them
                    // alone, and reset does not clear them.
                    if (roles.isEmpty()) {
                        roles = it.data.roles
                        providerRoles.postValue(roles)
                    }
                    // Pages are added in the order they arrive; after two pages of 20 items,
                    // updatePaging receives 40.
                    permissions.addAll(it.data.list)
                    providerPermissions.postValue(permissions)
                    view?.updatePaging(permissions.size)
                }
            },
            onError = { onPagingError(it, permissions.isEmpty()) }
        )
    }

    override fun onPermissionItemClick(permission: Permission) {
        // Sends a new Permission built from the clicked item, not the list entry itself, along
        // with the current roles.
        view?.openAddEditPermissionFragment(Permission(permission), roles)
    }

    override fun onAddPermissionClick() {
        view?.openAddEditPermissionFragment(Permission(), roles)
    }

    override fun reset() {
        permissions.clear()
    }

    override fun init() {}

    override fun onDeleteCodeReceived(id: Int) {
        // Removes every entry with this id; if no entry matches, the same list is still posted
        // again.
        permissions.removeIf { it.id == id }
        providerPermissions.postValue(permissions)
    }

    override fun onUpdateCodeReceived(permission: Permission) {
        // Replaces every entry whose id matches; if none matches, the list stays the same.
        for ((index, item) in permissions.withIndex()) {
            if (item.id == permission.id) {
                permissions[index] = permission
            }
        }
        providerPermissions.postValue(permissions)
    }

    override fun onAddCodeReceived(permission: Permission) {
        // A newly added permission goes to the top of the list, not the end.
        permissions.add(0, permission)
        providerPermissions.postValue(permissions)
    }

    /**
     * Вернуть выбранное право доступа
     */
    fun onPermissionSelected(clickedPermission: Permission) {
        // Without an attached view, no result is returned.
        view?.let {
            val bundle = Bundle().apply {
                putParcelable("BUNDLE_KEY_PERMISSION", clickedPermission)
            }
            it.mviBack("FRAGMENT_RESULT_SELECTED_PERMISSION", bundle)
        }
    }
}
