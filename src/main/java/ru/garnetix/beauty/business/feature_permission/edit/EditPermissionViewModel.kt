/*
 * Holds the state of a screen that creates or edits one project access permission, exposing each
 * editable part as LiveData for the view to observe. readArgs must run first: it fills the roles
 * list and permission from the arguments, picks a default role for a permission whose id is 0, and
 * resolves the worker, country and phone. Click handlers mostly forward to view dialogs, while
 * onItemClick and onParamsReceived edit the permission's access params in place. Saving joins
 * country code and phone, then adds or updates depending on the id.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.SavePermissionRequest
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope

class EditPermissionViewModel : BaseViewModel<EditPermissionView>(),
    EditPermissionVMInterface {

    val providerProject = MutableLiveData(repository.getCheckedProject())

    val provideRole = MutableLiveData<Role?>()

    val providerPermission = MutableLiveData<Permission?>()

    val providerWorker = MutableLiveData<Worker?>()

    val providerCountry = MutableLiveData(Preferences.getInstance().getCheckedCountry())

    val providerPhone = MutableLiveData<String?>()

    var providerWorkerVisible = MutableLiveData(false)

    /**
     * Emits a pair only once both sources have a value, and again whenever either changes.
     */
    val providerProjectAndWorkerVisible = combine(
        providerProject.asFlow(),
        providerWorkerVisible.asFlow()
    ) { project, visibleWorker -> Pair(project, visibleWorker) }

    var roles = arrayListOf<Role>()

    /**
     * copy makes a new object that is set as the value, so observers are notified, unlike the
     * in-place edits below.
     */
    fun setName(name: String) {
        providerPermission.value = providerPermission.value?.copy(name = name)
    }

    override fun readArgs(args: Bundle?) {
        // Missing arguments leave an empty list, so every later role lookup finds nothing.
        roles = args?.let { Extensions.getParcelableArrayListExtra(it, "roles", Role::class.java) } ?: arrayListOf()

        providerPermission.value = args?.let { Extensions.getParcelableExtra(it, "permission", Permission::class.java) }

        // For id 0 the first role with usedAccess 1 becomes the default: its defaultParams list is
        // assigned to the permission, and the worker picker shows for any role id except 5.
        if (providerPermission.value?.id == 0) {
            val role = roles.firstOrNull { it.usedAccess == 1 }

            if (role != null) {
                provideRole.postValue(role)
                providerPermission.value?.accessParams = role.defaultParams as ArrayList<DefaultParams>
                providerPermission.value?.roleId = role.id


                providerWorkerVisible.value = role.id != 5
            }
        }


        // Resolves the role whose id equals the permission's roleId, or null if none matches.
        provideRole.value = roles.firstOrNull { role ->
            providerPermission.value?.let { it.roleId == role.id } ?: false
        }

        // A null employeeId searches for id 0.
        providerWorker.value =
            GlobalScope.workers.firstOrNull { it.id == (providerPermission.value?.employeeId ?: 0) }

        // Matches the permission's code against each country's clearCode, and falls back to the
        // checked country when nothing matches.
        val country =
            Preferences.getInstance().getCountries().firstOrNull { it.clearCode == providerPermission.value?.code }

        providerCountry.postValue(country ?: Preferences.getInstance().getCheckedCountry())

        providerPhone.postValue(providerPermission.value?.getClearPhone())
    }

    override fun init() {
    }

    override fun onCodeClicked() {
        view?.showPhonesDialog()
    }

    override fun onWorkersClicked() {
        // Falls back from the picked worker to the permission's employeeId, then to 0.
        view?.showWorkers(providerWorker.value?.id ?: providerPermission.value?.employeeId ?: 0)
    }

    override fun onRolesClicked() {
        view?.showRoles(roles, provideRole.value?.id ?: providerPermission.value?.roleId ?: 0)
    }

    override fun onDeleteClicked() {
        view?.showDeleteDialog()
    }

    override fun delete() {
        showProgressDialog()
        safeApiCall(
            { repository.deletePermissionApiCall(providerPermission.value?.id ?: 0) },
            {
                runOnUi {
                    hideProgressDialog()
                    view?.deleteItem(providerPermission.value?.id ?: 0)
                }
            },
            { onError(it) }
        )
    }

    override fun onSaveClicked() {
        showProgressDialog()

        AnalyticsHelper.logEvent(
            "click_project_access_add",
            hashMapOf("access" to (providerPermission.value?.roleId ?: ""))
        )

        // The stored phone is the country's clearCode followed by the typed digits, e.g. "44" and
        // "123" give "44123".
        providerPermission.value?.phone =
            providerCountry.value?.clearCode + providerPhone.value.toString()

        // Id 0 goes to the add call and any other id to the update call; each passes the response
        // data to the view.
        if (providerPermission.value?.id == 0) {
            safeApiCall(
                {
                    repository.apiAddPermission(
                        SavePermissionRequest(
                            providerPermission.value!!
                        )
                    )
                },
                {
                    runOnUi {
                        hideProgressDialog()
                        view?.onPermissionAdded(it.data)
                    }
                },
                { onError(it) }
            )
        } else {
            safeApiCall(
                {
                    repository.apiUpdatePermission(
                        providerPermission.value?.id ?: 0,
                        SavePermissionRequest(
                            providerPermission.value!!
                        )
                    )
                },
                {
                    runOnUi {
                        hideProgressDialog()
                        view?.onPermissionUpdated(it.data)
                    }
                },
                { onError(it) }
            )
        }

    }

    /**
     * Position indexes role.accessParams, and the same index is used for role.defaultParams, so
     * both lists must line up.
     */
    override fun onItemClick(v: View, position: Int) {
        val role = roles.firstOrNull { providerPermission.value?.let { p -> it.id == p.roleId } ?: false }

        if (role != null) {
            // When the permission has no param with that key yet, the role's default is appended
            // so the dialog always edits an entry owned by the permission.
            if (providerPermission.value?.accessParams?.firstOrNull { it?.key == role.accessParams?.getOrNull(position)?.key } == null)
                providerPermission.value?.accessParams?.add(role.defaultParams[position])

            view?.showParams(
                providerPermission.value?.accessParams?.firstOrNull { it?.key == role.accessParams?.getOrNull(position)?.key },
                role.accessParams?.getOrNull(position)
            )
        }
    }

    /**
     * Replaces each entry whose key matches the returned params; null input or no match changes
     * nothing, and observers aren't notified because the value itself is never reassigned.
     */
    fun onParamsReceived(currentParams: DefaultParams?) {
        providerPermission.value?.accessParams?.indices?.forEach {
            if (currentParams != null && providerPermission.value?.accessParams?.get(it)?.key == currentParams.key)
                providerPermission.value?.accessParams?.set(it, currentParams)
        }
    }
}
