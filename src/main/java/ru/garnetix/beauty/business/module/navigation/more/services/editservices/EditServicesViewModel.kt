/*
 * Backs a screen that lists the services of a worker or a resource, loads them page by page and
 * removes the selected ones. loadServices appends each page to providerServices. The combined flow
 * hands the list, the search string and the last response to the view together. removeServices
 * takes the resource path when resource is set and the worker path otherwise. After a successful
 * removal it asks the view to reset paging and selection. The flag isAllServicesSelected together
 * with excludeResourceServices means "every service except these".
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Resource
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DeleteMasterServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerRequest

class EditServicesViewModel : BaseViewModel<EditServicesView>(), EditServicesViewModelInterface {

    var workerId: Int? = null
    var resource: Resource? = null
    /**
     * When true, a resource removal is sent as "all services except excludeResourceServices"
     * instead of a list of ids. It is set back to false after a successful resource removal.
     */
    var isAllServicesSelected = false
    var serviceRequest = ServicesRequest()
    var categoryRequest = CategoryRequest(1)
    /**
     * Holds every loaded page: loadServices appends to this same list instance and posts it again,
     * so the list grows as the offset grows.
     */
    val providerServices = MutableLiveData(arrayListOf<Service>())
    val providerRemoveMode = MutableLiveData(false)
    val providerCheckAll = MutableLiveData(true)
    var providerServiceDTO = MutableLiveData<ServicesDTO?>(null)
    var providerSearchString = MutableLiveData("")
    /**
     * Filled by onItemUnselect only while isAllServicesSelected is true, and cleared after a
     * successful resource removal.
     */
    var excludeResourceServices = arrayListOf<Service>()

    // Emits the current services list, search string and last response together
    val providerServicesAndSearchString: Flow<Triple<ArrayList<Service>, String, ServicesDTO?>> = combine(
        providerServices.asFlow(),
        providerSearchString.asFlow(),
        providerServiceDTO.asFlow()
    ) { list, s, dto ->
        Triple(list, s, dto)
    }

    override fun init() {}

    /**
     * The spinner is shown only while no response has arrived yet.
     */
    override fun loadServices(limit: Int, offset: Int) {
        when (providerServiceDTO.value) {
            null -> showProgressBar()
        }
        // A request for the first page while data is already held reuses the cached list and makes
        // no call. For example, 20 cached services at offset 0 give updatePaging(20).
        if (providerServices.value?.isNotEmpty() == true && offset == 0) {
            getView()?.updatePaging(providerServices.value?.size ?: 0)
            return
        }
        // At offset 0 with an empty list but an earlier response present, the progress bar is
        // shown again.
        if (offset == 0) {
            when (providerServices.value?.isEmpty()) {
                true -> when (providerServiceDTO.value) {
                    null -> { } else -> showProgressBar()
                }
            }
        }
        // The shared request object is changed in place, so a resource or worker id set by an
        // earlier call stays set.
        serviceRequest.offset = offset
        serviceRequest.limit = limit
        serviceRequest.withCategories = true
        serviceRequest.query = providerSearchString.value.toString()

        resource?.also {
            serviceRequest.resourceId = it.id
        }
        workerId?.also {
            serviceRequest.workerId = it
        }

        executeQuery(
            repository.getServices(serviceRequest.params, categoryRequest.params),
            { dto ->
                getView()?.hideProgressDialog()
                getView()?.hideErrorView()
                getView()?.hideProgressBar()
                val servicesList: ArrayList<Service> = dto.servicesResponse.data.services ?: arrayListOf()

                // addAll changes the list held by the LiveData. Posting that same instance makes
                // observers and the combined flow emit again.
                providerServices.value?.addAll(servicesList)
                providerServices.postValue(providerServices.value)
                providerServiceDTO.postValue(dto)

                getView()?.updatePaging(providerServices.value?.size ?: 0)
            },
            {
                // The flag tells onPagingError whether the failure happened on the first page.
                onPagingError(it, offset == 0)
            }
        )
    }

    override fun searchByResource(text: String) {
        providerSearchString.value = text
    }

    override fun updateCheckState() {
        providerCheckAll.also {
            it.postValue(!it.value!!)
        }
    }

    /**
     * The worker path needs workerId to be non-null, because it is unwrapped with !!.
     */
    override fun removeServices(selectedIds: ArrayList<Long>) {
        when (resource) {
            null -> removeWorkerServices(selectedIds)
            else -> removeResourceServices(selectedIds)
        }
    }

    private fun removeWorkerServices(selectedIds: ArrayList<Long>) {
        getView()?.showProgressBar()
        executeQuery(
            DeleteMasterServiceRequest(workerId!!, selectedIds).let {
                RepositoryImpl.getInstance().doDeleteMasterServiceApiCall(it.url, it.requestBody)
            },
            { response ->
                if (response.isError) {
                    onError(response.error)
                } else {
                    hideProgressBar()
                    // Any value other than 1 only hides the progress bar, with no message or
                    // reset.
                    if (response.data.success == 1) {
                        getView()?.showMessage(Beauty.getStr(R.string.changes_successful_saved))
                        providerCheckAll.postValue(true)
                        getView()?.resetPaging()
                        getView()?.clearSelection()
                    }
                }
            },
            { t: Throwable -> onError(t) }
        )
    }

    private fun removeResourceServices(selectedIds: ArrayList<Long>) {

        getView()?.showProgressBar()

        val request = if (isAllServicesSelected) {
            // Remove everything except the services the user unselected
            EditResourceServicesRequest(
                resourceId = resource?.id?.toLong()!!,
                isForAllServices = 1,
                currentAction = "remove",
                unAffectedServices = excludeResourceServices
            )
        } else {
            // Collects the loaded services whose ids were selected. Ids that are not in the loaded
            // pages are left out of the request.
            val list = arrayListOf<Service>()
            for (id in selectedIds) {
                providerServices.value
                    ?.find { service -> service.id == id.toInt() }
                    ?.also {
                        list.add(it)
                    }
            }
            EditResourceServicesRequest(resource?.id?.toLong()!!, services = list)
        }

        // The progress bar is hidden on success whether or not success equals 1.
        safeApiCall(
            call = {
                repository.apiEditResourceServices(request)
            },
            onSuccess = {
                if (it.data.success == 1) {
                    getView()?.showMessage(Beauty.getStr(R.string.changes_successful_saved))
                    providerCheckAll.postValue(true)
                    excludeResourceServices.clear()
                    isAllServicesSelected = false
                    getView()?.resetPaging()
                    getView()?.clearSelection()
                }

                getView()?.hideProgressBar()
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * A null service only triggers a selection check. A workerId of 0 ignores the click. Any other
     * value, null included, fetches worker info.
     */
    override fun onItemClick(service: Service?) {
        when (service) {
            null -> getView()?.checkSelection()
            else -> {
                when (workerId) {
                    0 -> return
                    else -> {
                        getWorkerInfo(service)
                    }
                }
            }
        }
    }

    override fun onItemUnselect(service: Service) {
        if (isAllServicesSelected) excludeResourceServices.add(service)
    }

    /**
     * Opens the edit dialog for the first worker in the response whose id equals workerId. If none
     * matches, no dialog opens.
     */
    override fun getWorkerInfo(service: Service) {
        showProgressDialog()
        executeQuery(
            repository.getWorkersApiCall(WorkerRequest(service.id).params),
            { response ->
                getView()?.hideProgressDialog()
                // The error message is shown only when both its code and its message are present;
                // otherwise the response is treated as data.
                if (response.error?.code != null && response.error?.message != null) {
                    getView()?.showMessage(response.error?.message)
                } else {
                    for (worker in response.data.workers) {
                        val id = worker.id
                        if (id == workerId) {
                            getView()?.openEditWorkerServiceDialog(service, worker)
                            break
                        }
                    }
                }
            },
            {
                onError(it)
            }
        )
    }
}
