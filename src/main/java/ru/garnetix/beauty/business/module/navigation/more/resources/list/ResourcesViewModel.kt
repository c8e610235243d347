/*
 * Turns list intents into state changes, network calls and navigation for a paged list of
 * resources, which may be tied to one service. InitParams sets the mode and requests the first
 * page of 50. loadMore then appends each page to two parallel lists: rawResources, which holds
 * full entities for click lookups, and the state's resourcesList of UI items. Both lists are
 * deduplicated by id. Deletion and search empty both lists and restart paging from offset 0. In
 * selection mode the user ticks resources, and ReadyClick attaches each ticked one to the service.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.module.navigation.more.resources.add.AddEditResourceFragment
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourceUi
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListIntent
import ru.garnetix.beauty.business.module.navigation.more.resources.list.mvi.ResourcesListState

/**
 * Mode, serviceId, search text, paging flags and the UI list all live in the MVI state, while
 * rawResources is kept beside it and must be cleared together with resourcesList.
 */
class ResourcesViewModel : BaseMVIViewModel<ResourcesListState, ResourcesListIntent>() {

    override fun getInitialState(): ResourcesListState = ResourcesListState()

    // Signals the fragment that the initial state is set
    val onStateReady: LiveData<Boolean> = MutableLiveData(false)

    // Raw resources for lookup by id in click handlers
    var rawResources: List<Resource> = emptyList()

    /**
     * New items get false in the second position, and a null title becomes an empty string.
     */
    private fun Resource.toResourceUi() = ResourceUi(
        id,
        false,
        active,
        title ?: "",
    )

    /**
     * Each intent runs in its own coroutine on Dispatchers.IO, so intents sent in quick succession
     * may overlap and finish in any order.
     */
    override fun processIntents(intent: ResourcesListIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            intent.process()
        }
    }

    private suspend fun ResourcesListIntent.process(): Unit = when (this) {

        // --- Init ---

        is ResourcesListIntent.InitParams -> {
            // The FAB is shown only outside selection mode and the selection bar only inside it.
            // onStateReady is posted after this updateState call.
            updateState { s ->
                s.copy(
                    isSelectionMode = isResSelectionMode,
                    serviceId = serviceId,
                    fabVisible = !isResSelectionMode,
                    selectionBarVisible = isResSelectionMode,
                )
            }
            (onStateReady as MutableLiveData<Boolean>).postValue(true)
            // The first page (limit 50, offset 0) is started from a Main coroutine, and loadMore
            // moves the parsed result back to IO itself.
            viewModelScope.launch(Dispatchers.Main) { loadMore(50, 0) }
        }

        // --- Paging ---

        is ResourcesListIntent.ResetPaging -> updateState { it.copy(startDataCount = 0) }

        is ResourcesListIntent.LoadResources -> loadMore(limit, offset)

        // --- Interactions ---

        is ResourcesListIntent.ResourceSelect -> updateState { s ->
            s.copy(resourcesList = s.resourcesList.map {
                // Only the item with the matching id flips its selection, and every other item is
                // kept unchanged.
                if (it.id == resource.id) it.copy(isSelected = !it.isSelected) else it
            })
        }

        is ResourcesListIntent.ResourceClick -> {
            // The full Resource is looked up because the edit screen takes the entity itself. If
            // the id is missing, for example right after a search emptied rawResources, the click
            // does nothing.
            val res = rawResources.firstOrNull { it.id == resource.id }
            res ?: return
            getView()?.mviForward(
                AddEditResourceFragment.newInstance(res, state.value?.serviceId ?: 0)
            )
        }

        is ResourcesListIntent.ResourceDelete -> {
            // With a nonzero serviceId the resource is only detached from that service, with the
            // service placed in the third request argument. With a serviceId of 0 or null it is
            // deleted outright through apiRemoveResource.
            if ((state.value?.serviceId ?: 0) != 0) {
                val req = EditResourceServicesRequest(
                    resource.id.toLong(),
                    null,
                    arrayListOf(Service(state.value?.serviceId ?: 0)),
                    null,
                    null,
                    null
                )
                safeApiCall(
                    { repository.apiEditResourceServices(req) },
                    { response ->
                        getView()?.hideProgressDialog()
                        // The payload is cast to Success. Any success value other than 1 shows the
                        // response error message, or an empty snack if there is none.
                        if ((response.data as SuccessResponse.Success).success == 1) {
                            getView()?.showMessage(Beauty.getStr(R.string.resource_removed))
                            (getView() as? ResourcesFragment)?.resetPaging()
                            // After a removal the lists are emptied, the paging is reset and the
                            // first page of 50 is fetched again, so the deleted item disappears.
                            viewModelScope.launch(Dispatchers.IO) {
                                updateState { s ->
                                    rawResources = emptyList()
                                    s.copy(resourcesList = emptyList(), more = true)
                                }
                                loadMore(50, 0)
                            }
                        } else {
                            getView()?.showSnack(response.error?.message ?: "")
                        }
                    },
                    { error -> onError(error) }
                )
            } else {
                safeApiCall(
                    { repository.apiRemoveResource(resource.id) },
                    { response ->
                        if ((response.data as SuccessResponse.Success).success == 1) {
                            getView()?.showMessage(Beauty.getStr(R.string.resource_removed))
                            (getView() as? ResourcesFragment)?.resetPaging()
                            viewModelScope.launch(Dispatchers.IO) {
                                updateState { s ->
                                    rawResources = emptyList()
                                    s.copy(resourcesList = emptyList(), more = true)
                                }
                                loadMore(50, 0)
                            }
                        } else {
                            getView()?.showSnack(response.error?.message ?: "")
                        }
                    },
                    { error -> onError(error) }
                )
            }
        }

        // --- Search ---

        is ResourcesListIntent.SearchChanged -> {
            // Both lists are emptied at once so the next page after resetPaging appends onto an
            // empty list.
            updateStateImmediately { s ->
                rawResources = emptyList()
                // The query is saved here and read by loadMore, so the page requested after
                // resetPaging is filtered by it.
                s.copy(resourcesList = emptyList(), searchString = query)
            }
            // resetPaging is a fragment call, so it is posted to the Main dispatcher.
            viewModelScope.launch(Dispatchers.Main) {
                (getView() as ResourcesFragment).resetPaging()
            }
        }

        // --- Actions ---

        is ResourcesListIntent.AddResourcesToServiceClick -> {
            // Opens another instance of this list in selection mode for the current service.
            getView()?.mviForward(
                ResourcesFragment.newInstance(state.value?.serviceId ?: 0, true)
            )
        }

        is ResourcesListIntent.FabClick -> {
            // Only a serviceId of exactly 0 leads to creating a new resource. A null serviceId
            // falls to the else branch and passes 0 on.
            if (state.value?.serviceId == 0) {
                getView()?.mviForward(AddEditResourceFragment.newInstance())
            } else {
                getView()?.mviForward(
                    ResourcesFragment.newInstance(state.value?.serviceId ?: 0, true)
                )
            }
        }

        is ResourcesListIntent.ReadyClick -> {
            if (state.value?.resourcesList?.any { it.isSelected } == true) {
                // The counter starts at the number of ticked items, and every answer, success or
                // failure, lowers it by one. With three ticked items, the third answer takes it
                // from 1 to 0 and triggers mviBack.
                var requestCounter =
                    state.value?.resourcesList?.filter { it.isSelected }?.size ?: 0
                state.value?.resourcesList?.filter { it.isSelected }?.forEach {
                    // Each ticked resource gets its own request, with the service in the second
                    // argument, where the detach request above uses the third.
                    val req = EditResourceServicesRequest(
                        it.id.toLong(),
                        arrayListOf(Service(state.value?.serviceId ?: 0)),
                        null,
                        null,
                        null,
                        null
                    )
                    viewModelScope.launch(Dispatchers.IO) {
                        // Every request waits 200 ms before it is sent, and all of these requests
                        // run in parallel coroutines.
                        delay(200)
                        safeApiCall(
                            { repository.apiEditResourceServices(req) },
                            {
                                requestCounter--
                                if (requestCounter == 0) getView()?.mviBack()
                            },
                            {
                                requestCounter--
                                if (requestCounter == 0) getView()?.mviBack()
                            }
                        )
                    }
                }
            } else {
                // The message is shown on Main because this branch runs on IO.
                viewModelScope.launch(Dispatchers.Main) {
                    getView()?.showMessage(Beauty.getStr(R.string.no_resources_checked))
                }
            }
        }

        is ResourcesListIntent.OpenLink -> {
            // The link comes from the state, and the fragment's context is cast to BaseActivity to
            // open it.
            GoogleTabsUtils.openGoogleTabs(
                (getView() as ResourcesFragment).context as BaseActivity,
                state.value?.link
            )
        }
    }

    // --- Resource loading ---

    private suspend fun loadMore(limit: Int, offset: Int) {
        // A page is fetched only while more is true or still null, and any other value skips the
        // request entirely.
        if (state.value?.more == true || state.value?.more == null) {
            updateState { it.setMoreProgress() }

            val searchStr = state.value?.searchString ?: ""
            // No service filter in selection mode or without a service
            val idService: Int? = if (state.value?.isSelectionMode == true)
                null
            else if (state.value?.serviceId == 0 || state.value?.serviceId == null)
                null
            else
                state.value?.serviceId

            val request = ResourcesRequest(
                limit,
                offset,
                searchStr,
                idService,
                null
            )

            // The progress bar is shown only while nothing has been loaded yet, that is, for a
            // first page or after a reset.
            if (rawResources.isEmpty()) { runOnUi { showProgressBar() } }
            // On failure, onPagingError is told whether the failed page was the first one (offset
            // 0).
            safeApiCall(
                { repository.apiFetchResourcesList(request) },
                { response ->
                    hideProgressBar()
                    viewModelScope.launch(Dispatchers.IO) {
                        // A null list in the response is treated as an empty page.
                        val loadedList = (response.data!! as SuccessResponse.Success).list ?: listOf()
                        // distinctBy keeps the first copy of each id, so existing ids 1 and 2 plus
                        // loaded ids 2 and 3 give 1, 2, 3.
                        rawResources = (rawResources + loadedList).distinctBy { it.id }
                        // New UI items whose id is already shown are dropped the same way, and
                        // setContent receives 0 as its second argument.
                        updateState { s ->
                            s.setContent(
                                s.resourcesList + loadedList.map { it.toResourceUi() }
                                    .filter { ui -> s.resourcesList.none { it.id == ui.id } },
                                0
                            )
                        }
                    }
                },
                { error ->
                    onPagingError(error, offset == 0)
                }
            )
        }
    }
}
