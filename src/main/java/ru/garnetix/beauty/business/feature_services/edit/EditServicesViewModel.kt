/*
 * Backs a screen that pages through the services of either a worker or a resource, searches them
 * and removes the selected ones. loadServices fetches a page of services and then the categories,
 * appends the page to providerServices and publishes a ServicesDTO.
 * providerServicesAndSearchString merges the list, the search text and that DTO into one flow for
 * the view. removeServices picks the worker path or the resource path by whether resource is set.
 * The resource path reads isAllServicesSelected and excludeResourceServices, which onItemUnselect
 * fills during selection.
 */
package ru.garnetix.beauty.business.feature_services.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._employees.GetWorkersUseCase
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DeleteMasterServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_services.R

class EditServicesViewModel() :
    BaseViewModel<EditServicesView>(),
    EditServicesViewModelInterface {
    /**
     * When null, loadServices sends 0 instead. A value of 0 stops onItemClick from looking up
     * worker info.
     */
    var workerId: Int? = null
    private val getWorkersUseCase = GetWorkersUseCase(repository)
    private val getServicesUseCase = GetServicesUseCase(repository)
    /**
     * Its params go with every categories request that follows a successful services page.
     */
    var categoryRequest = CategoryRequest(1)

    /**
     * Starts as an empty list so that loadServices can append each page in place.
     */
    val providerServices = MutableLiveData<ArrayList<Service>?>(arrayListOf())
    var providerServiceDTO = MutableLiveData<ServicesDTO?>(null)
    val providerRemoveMode = MutableLiveData(false)
    val providerCheckAll = MutableLiveData(true)
    var providerSearchString = MutableLiveData("")
    /**
     * When true, removing a resource's services sends a remove-all request that leaves out
     * excludeResourceServices instead of listing ids.
     */
    var isAllServicesSelected = false
    var excludeResourceServices = ArrayList<Service>()
    var resource: Resource? = null

    /**
     * Emits a new Triple whenever the list, the search string or the DTO changes, so the view sees
     * all three together.
     */
    val providerServicesAndSearchString = combine(
        providerServices.asFlow(),
        providerSearchString.asFlow(),
        providerServiceDTO.asFlow()
    ) { servicesList, searchString, serviceDTO ->
        Triple(servicesList, searchString, serviceDTO)
    }

    override fun init() {}

    override fun loadServices(limit: Int, offset: Int) {
        // A null DTO means no page has loaded yet, so the progress bar shows only on the very
        // first load.
        if (providerServiceDTO.value == null) {
            showProgressBar()
        }

        // A reload from offset 0 with services already cached reports the cached size and makes no
        // request.
        if (providerServices.value.isNullOrEmpty().not() && offset == 0) {
            view?.updatePaging(providerServices.value?.size ?: 0)
            return
        }

        // The list is empty but an earlier DTO exists, as after the list has been emptied, so
        // progress is shown again for the new first page.
        if (offset == 0 && providerServices.value?.isEmpty() == true &&
            providerServiceDTO.value != null) {
            showProgressBar()
        }

        // The search text is read once here, so text typed during the request applies only to the
        // next load.
        val searchString = providerSearchString.value ?: ""

        // Categories are requested only after the services call succeeds. A failure in either call
        // goes to onPagingError, which is told whether this was the first page.
        safeApiCall(
            call = {
                getServicesUseCase.invoke(
                    workerIds = listOf(),
                    offset = offset,
                    limit = limit,
                    workerId = workerId ?: 0,
                    resourceId = resource?.id ?: 0,
                    isWithCategories = true,
                    query = searchString
                )
            },
            onSuccess = { servicesResponse ->
                safeApiCall(
                    call = {
                        repository.getCategoriesApiCall(categoryRequest.getParams())
                    },
                    onSuccess = { categoriesResponse ->
                        runOnUi {
                            view?.hideProgressDialog()
                            view?.hideErrorView()
                            view?.hideProgressBar()

                            // For example, 20 cached services plus a page of 20 gives 40, and
                            // updatePaging(40) is sent.
                            val servicesData = servicesResponse.data as ServicesResponse.Data
                            val newServices = servicesData.services ?: arrayListOf()
                            providerServices.value?.addAll(newServices)
                            // The list was changed in place, so the same instance is posted again
                            // to notify observers.
                            providerServices.postValue(providerServices.value)
                            providerServiceDTO.postValue(ServicesDTO(servicesResponse, categoriesResponse))
                            view?.updatePaging(providerServices.value?.size ?: 0)
                        }
                    },
                    onError = { onPagingError(it, offset == 0) }
                )
            },
            onError = { onPagingError(it, offset == 0) }
        )
    }

    override fun searchByResource(text: String) {
        providerSearchString.value = text
    }

    override fun updateCheckState() {
        // The double-bang relies on the initial value of true, since this LiveData is never set to
        // null.
        providerCheckAll.postValue(!providerCheckAll.value!!)
    }

    override fun removeServices(selectedIds: ArrayList<Long>) {
        if (resource == null) removeWorkerServices(selectedIds)
        else removeResourceServices(selectedIds)
    }

    private fun removeWorkerServices(selectedIds: ArrayList<Long>) {
        view?.showProgressBar()
        // Requires workerId to be set whenever resource is null.
        val request = DeleteMasterServiceRequest(workerId!!, selectedIds)
        safeApiCall(
            call = { Repository.getInstance().doDeleteMasterServiceApiCall(request.url, request.getRequestBody()) },
            onSuccess = { response ->
                runOnUi {
                    hideProgressBar()
                    // Only a success value of 1 shows the message and resets paging and selection.
                    // Any other value just hides the progress bar.
                    if ((response.data as SuccessResponse.Success).success == 1) {
                        view?.showMessage(App.getStr(R.string.changes_successful_saved))
                        providerCheckAll.postValue(true)
                        view?.resetPaging()
                        view?.clearSelection()
                    }
                }
            },
            onError = { onError(it) }
        )
    }

    private fun removeResourceServices(selectedIds: ArrayList<Long>) {
        view?.showProgressBar()

        // The all-selected branch removes everything except the unselected exclusions. The other
        // branch sends Service objects matched from the loaded list.
        val request = if (isAllServicesSelected) {
            EditResourceServicesRequest(
                resource!!.id.toLong(),
                null,
                null,
                1,
                "remove",
                excludeResourceServices
            )
        } else {
            val servicesToRemove = ArrayList<Service>()
            // Ids that are not in the loaded list are dropped. For example, selected ids [3, 7]
            // with only service 3 loaded sends just service 3.
            selectedIds.forEach { id ->
                providerServices.value?.find { it.id == id.toInt() }?.let {
                    servicesToRemove.add(it)
                }
            }
            EditResourceServicesRequest(
                resource!!.id.toLong(),
                null,
                servicesToRemove,
                null,
                null,
                null
            )
        }

        safeApiCall(
            call = { repository.apiEditResourceServices(request) },
            onSuccess = { response ->
                if ((response.data as SuccessResponse.Success).success == 1) {
                    view?.showMessage(App.getStr(R.string.changes_successful_saved))
                    providerCheckAll.postValue(true)
                    // The exclusions and the flag are cleared so that the next select-all starts
                    // fresh.
                    excludeResourceServices.clear()
                    isAllServicesSelected = false
                    view?.resetPaging()
                    view?.clearSelection()
                }
                view?.hideProgressBar()
            },
            onError = { onError(it) }
        )
    }

    override fun onItemClick(service: Service?) {
        // A null service only asks the view to re-check its selection.
        if (service == null) {
            view?.checkSelection()
        } else if (workerId == null || workerId != 0) {
            getWorkerInfo(service)
        }
    }

    override fun getWorkerInfo(service: Service) {
        showProgressDialog()
        safeApiCall(
            call = { getWorkersUseCase.invoke(service.id) },
            onSuccess = { response ->
                runOnUi {
                    view?.hideProgressDialog()

                    // An error with both a code and a message is shown, and no dialog opens.
                    if (response.error?.code != null && response.error?.message != null) {
                        view?.showMessage(response.error?.message)
                        return@runOnUi
                    }

                    (response.data as WorkersResponse.WorkersData).workers?.forEach { worker ->
                        if (worker.id == workerId) {
                            view?.openEditWorkerServiceDialog(service, worker)
                        }
                    }
                }
            },
            onError = { onError(it) }
        )
    }

    override fun onItemUnselect(service: Service) {
        // Exclusions are recorded only while select-all is active. Otherwise an unselected item
        // simply drops out of the selected ids.
        if (isAllServicesSelected) {
            excludeResourceServices.add(service)
        }
    }
}
