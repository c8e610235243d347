/*
 * Drives the resource list screen: it adds or edits resources, picks resources for a service, and
 * loads the list in pages. Each intent is handed to processIntentsAction on an IO coroutine, which
 * leads to the process* methods here. Those methods change the shared ResourcesListState through
 * updateState and call the view for navigation and messages. rawResources holds the domain objects
 * behind the UI rows and is cleared together with the list on search and paging reset.
 * processInitParams has to run before loading, because loadMore builds its request from the
 * serviceId and selection mode it stores.
 */
package ru.garnetix.beauty.business.feature_services.resources.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.resources.add.AddEditResourceFragment
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourceUi
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListIntent
import ru.garnetix.beauty.business.feature_services.resources.list.mvi.ResourcesListState

class ResourcesViewModel : BaseMVIViewModel<ResourcesListState, ResourcesListIntent>() {

    /**
     * Starts as false and becomes true once processInitParams has stored the init params; it is
     * exposed read-only and cast back to MutableLiveData to post the value.
     */
    val onStateReady: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * processOnResourceClick looks resources up here by id, and loadMore shows the full progress
     * bar only while it is empty.
     */
    var rawResources: List<Resource> = emptyList()

    override fun getInitialState(): ResourcesListState = ResourcesListState()

    override fun processIntents(intent: ResourcesListIntent) {
        // Every intent gets its own coroutine, so a slow network call does not hold back the
        // intents that follow.
        viewModelScope.launch(Dispatchers.IO) {
            processIntentsAction(intent)
        }
    }

    internal suspend fun processInitParams(serviceId: Int, resSelMode: Boolean, editingServiceId: Int) {
        updateState { it.copy(isSelectionMode = resSelMode, serviceId = serviceId, editingServiceId = editingServiceId) }
        (onStateReady as MutableLiveData<Boolean>).postValue(true)
        viewModelScope.launch(Dispatchers.Main) {
            resetPagingView()
        }
    }


    internal suspend fun processOnResourceClick(resourceUi: ResourceUi) {
        // If no resource has the clicked id, the click does nothing.
        val res = rawResources.find {it.id == resourceUi.id}
        if (res != null) {
            val serviceId = state.value?.serviceId?: 0
            getView()?.mviForward(AddEditResourceFragment.newInstance(res, serviceId))
        }
    }

    internal suspend fun processOnReadyClick() {
        // This only checks that at least one row is selected; the actual list is taken below.
        val resources = state.value?.resourcesList?.find {it.isSelected}
        if (resources != null) {
            var i = 0
            val selectedResources = state.value?.resourcesList?.filter { it.isSelected }
            // Counts the requests still pending. Both the success and the error callbacks
            // decrement it, so the screen closes after the last reply whatever the outcome. For
            // example, with 3 selected the count goes 3→2→1→0 and mviBack fires on the third
            // reply.
            var requestCounter = selectedResources?.size?: 0
            selectedResources?.forEach { _ ->
                val addResourceServicesRequest = EditResourceServicesRequest(
                    resourceId = selectedResources[i].id.toLong(),
                    addServicesList = arrayListOf(Service(id = state.value?.editingServiceId?: 0)),
                    removeServicesList = null, all = null, action = null, excludeServices = null
                )


                viewModelScope.launch(Dispatchers.IO) {
                    // Every request waits 200 ms in its own coroutine before it is sent.
                    delay(200)
                    safeApiCall(
                        {
                            saveResourceServices(addResourceServicesRequest)
                        },
                        {
                            requestCounter --
                            if (requestCounter == 0) {
                                getView()?.mviBack()
                            }
                        },
                        {
                            requestCounter--
                            if (requestCounter == 0) {
                                getView()?.mviBack()
                            }
                        }

                    )
                }
                i++
            }
        } else {
            // With nothing selected, no request is made and only a message is shown, on the main
            // thread.
            viewModelScope.launch(Dispatchers.Main) {
                getView()?.showMessage(App.getStr(R.string.no_resources_checked))
            }
        }
    }

    internal suspend fun processOnSearchChanged(query: String) {
        updateState {
            // rawResources is cleared inside the same update so both lists stay empty together.
            // Setting more back to true lets loadMore start again from the first page with the new
            // query.
            rawResources = emptyList()
            it.copy(resourcesList = emptyList(), searchString = query, more = true)
        }
        viewModelScope.launch(Dispatchers.Main) {
            (getView() as? ResourcesFragment)?.resetPaging()
        }
    }

    internal suspend fun processOnResourceSelect(resourceUi: ResourceUi) {
        // Only the row with a matching id flips isSelected; every other row is kept unchanged.
        updateState { it.copy(resourcesList = it.resourcesList.map { r -> if (r.id == resourceUi.id) r.copy(isSelected = !r.isSelected) else r }) }
    }

    internal suspend fun processResetPaging() {
        updateState {
            rawResources = emptyList()
            it.copy(resourcesList = emptyList(), more = true)
        }
    }

    internal suspend fun processOnResourceDelete(resource: ResourceUi) {
        // With a non-zero serviceId the resource is only removed from that service's services
        // list. With 0 the resource itself is deleted through apiRemoveResource.
        if ((state.value?.serviceId ?: 0) != 0) {
            // Detaches the resource from the current service instead of removing it
            val editResourceServicesRequest = EditResourceServicesRequest(
                resource.id.toLong(),
                null,
                arrayListOf(Service(id = state.value?.serviceId?: 0)),
                null,
                null,
                null
            )
            safeApiCall(
                { repository.apiEditResourceServices(editResourceServicesRequest) },
                {
                    getView()?.hideProgressDialog()
                    // The cast expects SuccessResponse.Success, and only success == 1 counts as
                    // removed.
                    if ((it.data as SuccessResponse.Success).success == 1) {
                        getView()?.showMessage(App.getStr(R.string.resource_removed))
                        (getView() as? ResourcesFragment)?.resetPaging()
                        // The view resets its paging first; then the state is cleared on IO so the
                        // next load starts from an empty list.
                        viewModelScope.launch(Dispatchers.IO) {
                            processResetPaging()
                        }
                    } else {
                        getView()?.showSnack(it.error?.message ?: "")
                    }
                },
                ::onError
            )
        } else {
            safeApiCall(
                { repository.apiRemoveResource(resource.id)},
                {
                    if ((it.data as SuccessResponse.Success).success == 1) {
                        getView()?.showMessage(App.getStr(R.string.resource_removed))
                        (getView() as? ResourcesFragment)?.resetPaging()
                        viewModelScope.launch(Dispatchers.IO) {
                            processResetPaging()
                        }
                    } else {
                        getView()?.showSnack(it.error?.message ?: "")
                    }
                },
                ::onError
            )
        }

    }


    /**
     * Every mapped row starts unselected, and a null title becomes an empty name.
     */
    internal fun Resource.toResourceUi(): ResourceUi =
        ResourceUi(
            id = id,
            isSelected = false,
            isActive = active,
            name = title ?: ""
        )

    internal suspend fun processOnFabClick() {
        // serviceId 0 opens an empty add form. Any other id reopens this screen in selection mode
        // for that service.
        if (state.value?.serviceId == 0) {
            getView()?.mviForward(AddEditResourceFragment.newInstance())
        } else {
            getView()?.mviForward(ResourcesFragment.newInstance(editingServiceId = state.value?.serviceId?: 0, isSelectionMode = true))
        }
    }

    internal suspend fun processOpenLink() {
        val root = getRoot() as BaseActivity?
        val link = state.value?.link
        // The link opens only when both the activity and a link are present.
        if (root != null && link != null) {
            GoogleTabsUtils.openGoogleTabs(root, link)
        }
    }

    internal suspend fun loadResources(limit: Int, offset: Int) {
        loadMore(limit, offset)
    }

    private suspend fun loadMore(limit: Int, offset: Int) {
        // Nothing more to load once the state reports the end of the list
        if (state.value?.more == false) return
        // withLoadingStarted runs before the request fields are read from state.
        updateState {
            // Marks loading before the request fields are read, so the state already shows loading
            // while the call is running.
            withLoadingStarted()
        }
        val searchString = state.value?.searchString ?: ""
        // Selection mode always requests every resource (null). Otherwise a serviceId of 0 also
        // means none, and any other id filters the list. For example, serviceId 5 gives 5 when not
        // selecting and null when selecting.
        val categoryId: Int? = if (state.value?.isSelectionMode == true) {
            null
        } else {
            if (state.value?.serviceId == 0) {
                null
            } else {
                state.value?.serviceId
            }
        }
        val request = ResourcesRequest(
            limit = limit,
            offset = offset,
            query = searchString,
            serviceId = categoryId,
            mastersIds = null
        )
        // The full progress bar appears only for the first page, while nothing is loaded yet.
        if (rawResources.isEmpty()) runOnUi { showProgressBar() }
        safeApiCall(
            { loadMoreRequest(request) },
            {
                hideProgressBar()
                // The response is handled in a fresh IO coroutine rather than inside the success
                // callback.
                viewModelScope.launch(Dispatchers.IO) {
                    loadMoreResponse(it)
                }
            },
            { onPagingError(it, offset == 0) }
        )
    }


    internal fun processOnAddResourcesToServiceClick() {
        // Opens selection mode for the current service without the serviceId 0 check used in
        // processOnFabClick.
        getView()?.mviForward(ResourcesFragment.newInstance(editingServiceId = state.value?.serviceId?: 0, isSelectionMode = true))
    }

}
