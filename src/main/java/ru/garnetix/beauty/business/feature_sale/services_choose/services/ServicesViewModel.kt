/*
 * Loads a paged list of services together with service categories and keeps the selection state
 * for that list. loadCategoriesAndServices calls the services use case first and then the
 * categories call, and only after both succeed does it append the page to the shared services list
 * on the UI thread. It then posts that list and a combined ServicesDTO, and reports the new item
 * count to ServicesFragment. A first-page request made while services are already held skips the
 * network and only re-reports the count.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.entity.Service

class ServicesViewModel : BaseViewModel<BaseView>() {
    var isAllServicesSelected = false
    var resourceId: Int = 0
    var workerId: Int = 0

    private val getServicesUseCase = GetServicesUseCase(repository)

    var categoryRequest: CategoryRequest = CategoryRequest(1)

    /**
     * One list instance collects every page; providerServices is created around this same
     * reference, so each post carries all items loaded so far.
     */
    var services: ArrayList<Service>? = arrayListOf()
    val providerServices = MutableLiveData(services)
    val providerServiceDTO = MutableLiveData<ServicesDTO?>(null)
    var providerChooseMode = MutableLiveData(false)
    var showPlaceHolder: Boolean = true
    //Состояние чекбокса Выбрать все
    val providerCheckAll = MutableLiveData(true)
    var excludeResourceServices = arrayListOf<Service>()

    override fun init() {}

    fun loadCategoriesAndServices(limit: Int, offset: Int) {
        // The progress bar shows only until the first DTO arrives; later first-page loads with an
        // empty list use the progress dialog instead.
        if (providerServiceDTO.value == null) {
            showProgressBar()
        }
        // For example, with 20 services cached and offset 0, the fragment is told 20 and no
        // request is made.
        if (services?.isNotEmpty() == true && offset == 0) {
            (view as? ServicesFragment)?.updatePaging(services?.size ?: 0)
            return
        }
        if (offset == 0 && services?.isEmpty() == true && providerServiceDTO.value != null) {
            showProgressDialog()
        }
        // 1 when a resource or a worker is set, otherwise 0
        val hasResource = if (resourceId == 0 && workerId == 0) 0 else 1
        // Any failure in either call goes to onPagingError, flagged as first-page when offset is
        // 0.
        safeApiCall({ getServicesUseCase(emptyList(), limit = limit, offset = offset, unused = hasResource, resourceId = resourceId, workerId = workerId) }, { serviceResponse ->
            safeApiCall({ repository.getCategoriesApiCall(categoryRequest.getParams()) }, { categoryResponse ->
                runOnUi {
                    view?.hideProgressDialog()
                    view?.hideErrorView()
                    (serviceResponse.getData() as ServicesResponse.Data).services?.forEach {
                        services?.add(it)
                    }
                    providerServices.postValue(services)
                    if (services?.isNotEmpty() == true)
                        // Once set to false here, the placeholder flag is never set back to true
                        // in this class.
                        showPlaceHolder = false
                    providerServiceDTO.postValue(ServicesDTO(serviceResponse, categoryResponse))
                    (view as? ServicesFragment)?.updatePaging(services?.size ?: 0)
                }
            }, { onPagingError(it, offset == 0) })
        }, { onPagingError(it, offset == 0) })
    }

    fun onItemUnselect(service: Service) {
        if (isAllServicesSelected) {
            // While everything is selected, an unselect under a resource is recorded as an
            // exclusion; without a resource it ends select-all mode instead.
            if (resourceId != 0) {
                excludeResourceServices.add(service)
            } else {
                isAllServicesSelected = false
            }
        }
    }

    fun onChooseClick(smthSelected: Boolean) {
        // The select-all checkbox is shown checked only when nothing is selected.
        providerCheckAll.postValue(smthSelected.not())
    }

    fun updateCheckState() {
        providerCheckAll.postValue(providerCheckAll.value!!.not())
    }
}
