/*
 * Loads the client groups once, then keeps an in-memory list that create, update and delete calls
 * change before republishing it through providerGroups. Each network action shows a progress
 * indicator and runs through safeApiCall. List changes and view updates happen inside runOnUi.
 * When the view model is reused, init skips the request if providerGroupResponse already holds a
 * value, and reposts the cached groups instead. The ready action either returns the checked group
 * ids as a filter or, when clients is non-empty, adds or removes those clients in the checked
 * groups depending on add.
 */
package ru.garnetix.beauty.business.feature_clients.groups

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupsResponse
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.feature_clients.R

class GroupsViewModel : BaseViewModel<GroupsView>(), GroupsViewModelInterface {

    /**
     * Holds the last load response, and init treats a non-null value here as the cache that skips
     * the request.
     */
    var providerGroupResponse: MutableLiveData<GroupsResponse> = MutableLiveData()
    var providerGroups: MutableLiveData<ArrayList<Group>> = MutableLiveData(arrayListOf())

    // Флаг показывает что можно выбирать галочками группы
    var chooseMode: Boolean = false

    /**
     * The working copy that add, edit and delete change in place, after which providerGroups is
     * posted this same list object again.
     */
    var groups: ArrayList<Group> = arrayListOf()
    /**
     * Checked group ids as strings, replaced as a whole on each checkbox change, so ids 3 and 7
     * become "3" and "7".
     */
    var selectedItems: List<String> = emptyList()

    // Для кого нужно сохранить группы
    var clients: ArrayList<Int>? = arrayListOf()

    /**
     * Chooses between adding clients to the checked groups (true) and removing them (false) in
     * onReadyClicked.
     */
    var add: Boolean = false

    override fun init() {
        view?.showProgressBar()

        if (providerGroupResponse.value == null) {
            safeApiCall(
                call = { repository.apiGetGroupClients() },
                onSuccess = { response ->
                    runOnUi{
                        view?.hideProgressBar()
                        // Any error code other than "0" is reported, yet the response is still
                        // published and its data still taken as the group list.
                        if (response.error?.code != "0") {
                            onGlobalError(response.error)
                        }
                        providerGroupResponse.postValue(response)
                        groups = response.data as ArrayList<Group>
                        providerGroups.postValue(groups)
                    }
                },
                onError = { onGlobalError(it) }
            )
        } else {
            view?.hideProgressBar()
            providerGroups.postValue(groups)
            providerGroupResponse.postValue(providerGroupResponse.value)
        }
    }

    override fun onAddGroup(group: Group) {
        view?.showProgressDialog()
        safeApiCall(
            call = { repository.doCreateGroupApiCall(group.name.orEmpty(), group.color.orEmpty()) },
            onSuccess = { response ->
                runOnUi {
                    view?.hideProgressDialog()
                    groups.add(response.data)
                    providerGroups.postValue(groups)
                }
            },
            onError = { onError(it) }
        )
    }

    override fun onEditGroup(group: Group) {
        view?.showProgressDialog()
        safeApiCall(
            call = { repository.doUpdateGroupApiCall(group.id, group.name.orEmpty(), group.color.orEmpty()) },
            onSuccess = { response ->
                runOnUi {
                    view?.hideProgressDialog()
                    // Replaces every entry whose id matches the returned group, and a response
                    // with no matching id leaves the list unchanged.
                    groups.forEachIndexed { i, it ->
                        if (it.id == response.data.id) {
                            groups[i] = response.data
                        }
                    }
                    providerGroups.postValue(groups)
                }
            },
            onError = { onError(it) }
        )
    }

    override fun onDeleteGroup(group: Group) {
        view?.showProgressDialog()
        safeApiCall(
            call = { repository.doDeleteGroupApiCall(group.id) },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                    groups.removeAt(groups.indexOf(group))
                    providerGroups.postValue(groups)
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Если clients null или empty, значит это окно выбора групп
     */
    override fun onReadyClicked() {
        // The local copy lets the null check smart-cast the mutable property, so the non-null list
        // can be used inside the call lambda.
        val clients = clients
        if (clients.isNullOrEmpty()) {
            view?.sendResultToFilter(selectedItems)
        } else {
            // When there are target clients, saving needs at least one checked group, and
            // otherwise only a warning toast is shown.
            if (selectedItems.isEmpty()) {
                App.showToast(R.string.group_dialog_save_warning)
            } else {
                showProgressDialog()
                safeApiCall(
                    call = {
                        val clientsString: ArrayList<String> = ArrayList(clients.map { "$it" })
                        val groups = selectedItems as ArrayList<String>
                        if (add) {
                            // Client ids are sent as strings, so 12 and 15 become "12" and "15",
                            // together with the checked group ids.
                            repository.doAddClientsToGroupApiCall(clientsIds = clientsString, groupsIds = groups)
                        } else {
                            repository.doRemoveClientsFromGroupApiCall(clientsIds = clientsString, groupsIds = groups)
                        }
                    },
                    onSuccess = {
                        runOnUi {
                            view?.hideProgressDialog()
                            App.showToast(R.string.changes_successful_saved)
                            view?.onOperationSuccess()
                        }
                    },
                    onError = {
                        onError(it)
                    }
                )
            }
        }
    }

    override fun onItemClick(v: View, position: Int, group: Group) { view?.openGroup(group) }

    /**
     * Looks up the group by adapter position in groups, so the adapter must show groups in that
     * same order.
     */
    override fun onMenuClick(v: View, position: Int) { view?.showPopupMenu(groups[position], v) }

    override fun onCheckBoxClick(selectedItems: List<Long>) {
        this.selectedItems = selectedItems.map { "$it" }
    }
}
