/*
 * Drives a services list screen: it loads services page by page together with their categories,
 * keeps category, worker and online-status filters, and saves which services belong to a resource
 * or a worker. Loaded pages build up in one shared list, which is pushed to the view through
 * LiveData observers and two combined flows, while paging and dialogs go through the view
 * callbacks. A reload is started through the view's resetPaging, and that path uses the filter
 * fields set by updateFilter, onCategoryClick and onAllClick. Saves, deletes and share links act
 * on services the user picked from the loaded list.
 */
package ru.garnetix.beauty.business.feature_services

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common._domain._add_service_to_worker.AddServicesToWorkerUseCase
import ru.garnetix.beauty.business.common._domain._service.DeleteServiceUseCase
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker

class ServicesViewModel : BaseViewModel<ServicesView>(), ServicesViewModelInterfaces {
    private val saveWorkerServicesUseCase = AddServicesToWorkerUseCase(repository)
    private val deleteServiceUseCase = DeleteServiceUseCase(repository)
    private val getServicesUseCase = GetServicesUseCase(repository)

    /**
     * Set when the user chooses every service, and cleared after any successful save. While set, a
     * newly loaded page asks the view to check its new items too, and unchecking an item either
     * records an exclusion or drops the flag.
     */
    var isAllServicesSelected = false

    var resourceId: Int = 0
    var workerId: Int = 0

    /**
     * Request for the categories call, rebuilt with the same argument by onAllClick.
     */
    var categoryRequest = CategoryRequest(1)

    /**
     * Collects every loaded page. The list object is the one posted to providerServices, so later
     * changes reach observers only when it is posted again.
     */
    var services: ArrayList<Service>? = arrayListOf()
    val providerServices: MutableLiveData<ArrayList<Service>?> = MutableLiveData(services)

    /**
     * Filter values sent with each services request. 0, or null for the query, means that filter
     * is off.
     */
    private var filterCategoryId = 0
    private var filterWorkerId = 0
    private var filterOnline = 0
    private var filterQuery: String? = null

    var categories: ArrayList<Category> = arrayListOf()
    val providerCategories: MutableLiveData<ArrayList<Category>?> = MutableLiveData(null)
    val providerCategoriesCount = MutableLiveData(0)
    val providerServicesCount = MutableLiveData(0)
    val providerServiceDTO: MutableLiveData<ServicesDTO?> = MutableLiveData(null)
    val providerFilterCategory = MutableLiveData<Category?>(null)
    val providerFilterWorker = MutableLiveData<Worker?>(null)
    val providerFilterStatus = MutableLiveData(0)
    val providerCategoriesFilterVisibility = MutableLiveData(true)
    var providerChooseMode = MutableLiveData(false)
    var showPlaceHolder = true
    val providerShowFab = MutableLiveData(false)
    val providerCheckAll: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Services the user unchecked while every service was selected for a resource. They are sent
     * as exclusions in the "append" save and cleared after it succeeds.
     */
    var excludeResourceServices = arrayListOf<Service>()

    /**
     * Pairs the latest value of each LiveData and emits again whenever either one changes, so a
     * collector always gets both parts together.
     */
    val providerCategoriesFilterAndCategories =
        combine(providerCategoriesFilterVisibility.asFlow(), providerCategories.asFlow()) { filter, category ->
            Pair(filter, category)
        }
    val providerCategoriesCountAndServices =
        combine(providerCategoriesCount.asFlow(), providerServices.asFlow()) { counts, category ->
            Pair(counts, category)
        }

    /**
     * Loads one page at the given offset. When offset is 0 and a list is already held, no request
     * is made: with 20 services cached, the view just gets updatePaging(20).
     */
    override fun loadCategoriesAndServices(limit: Int, offset: Int) {

        // The full progress bar shows only before the first combined result exists; later loads
        // rely on the dialog or the view's own refresh.
        if (providerServiceDTO.value == null) showProgressBar()

        if (!services.isNullOrEmpty() && offset == 0) {
            view?.updatePaging(services?.size ?: 0)
            return
        }

        // A first-page request that follows an earlier successful load, with the list now empty,
        // shows a blocking progress dialog instead.
        if (offset == 0 && services?.isEmpty() == true && providerServiceDTO.value != null)
            showProgressDialog()

        // 1 when the list is requested for a specific resource or worker
        val fSelf = if (resourceId == 0 && workerId == 0) 0 else 1

        safeApiCall({
            getServicesUseCase(
                workerIds = listOf(),
                offset = offset,
                limit = limit,
                categoryId = filterCategoryId,
                workerId = filterWorkerId,
                screenWorkerId = workerId,
                online = filterOnline,
                unused = fSelf,
                query = filterQuery,
                resourceId = resourceId
            )
        }, { servicesData ->

            runOnUi {
                view?.hideProgressDialog()
                view?.hideErrorView()
                view?.hideRefresh()
            }

            // New items are appended, never replaced, so the list size is the next paging offset.
            // A page with no services list adds nothing.
            servicesData.data.services?.forEach { service ->
                services?.add(service)
            }
            providerServices.postValue(services)
            // Once any service has loaded, the placeholder flag stays false in this class, and the
            // add button and menu items stay shown.
            if (!services.isNullOrEmpty()) showPlaceHolder = false
            if (!showPlaceHolder) providerShowFab.postValue(true)

            runOnUi { view?.showMenuItems(!showPlaceHolder) }

            if (isAllServicesSelected) view?.updateCheckNextServices()

            // Categories are requested again after every services page. Counts, categories and the
            // combined DTO are posted only when this call succeeds, and a failure is reported as a
            // paging error.
            viewModelScope.launch(Dispatchers.IO) {
                safeApiCall({
                    repository.getCategoriesApiCall(categoryRequest.params)
                }, {
                    // Keeps the field as the list that onCategoryClick indexes into. A missing
                    // category list becomes empty.
                    categories = (it.data.categories ?: arrayListOf()) as ArrayList<Category>
                    providerCategoriesCount.postValue(it.data.total)
                    providerCategories.postValue(categories)
                    providerServicesCount.postValue(servicesData.data.total)
                    providerServiceDTO.postValue(
                        ServicesDTO(
                            servicesData,
                            it
                        )
                    )

                    runOnUi {
                        view?.updatePaging(services?.size ?: 0)
                    }
                }, { onPagingError(it, true) })
            }
        }, { onPagingError(it, true) })
    }

    /**
     * Posts the filter reset for observers, shows the category row again, then onAllClick clears
     * the request fields and reloads.
     */
    override fun clearFilter() {
        providerFilterCategory.postValue(null)
        providerFilterWorker.postValue(null)
        providerFilterStatus.postValue(0)
        providerCategoriesFilterVisibility.postValue(true)
        onAllClick()
    }

    override fun init() {
    }

    /**
     * Reads the chosen filters from the bundle. A missing "status" reads as 0. The category row
     * stays visible only with no status and no worker filter, so status 1 hides it and makes the
     * filter icon visible.
     */
    override fun updateFilter(bundle: Bundle) {
        providerFilterWorker.value = Extensions.getParcelableExtra(bundle, "worker", Worker::class.java)
        providerFilterCategory.value = Extensions.getParcelableExtra(bundle, "category_id", Category::class.java)
        providerFilterStatus.value = bundle.getInt("status")

        filterOnline = providerFilterStatus.value ?: 0
        filterCategoryId = providerFilterCategory.value?.id ?: 0
        filterWorkerId = providerFilterWorker.value?.id ?: 0

        providerCategoriesFilterVisibility.postValue(filterOnline == 0 && filterWorkerId == 0)

        // The matching category chip is highlighted only when category is the only active filter.
        if (filterWorkerId == 0 && filterOnline == 0 && filterCategoryId != 0)
            categories.forEachIndexed { index, category ->
                if (category.id == filterCategoryId) {
                    view?.updateCategorySelection(index)
                }
            }

        view?.resetPaging()
        view?.updateFilterIcon(
            if (filterCategoryId == 0 && filterWorkerId == 0 && filterOnline == 0) View.GONE
            else View.VISIBLE
        )
    }

    /**
     * The request depends on providerCheckAll, which onChooseClick sets to true when nothing is
     * selected. When true, the checked list goes with 1 in the fourth argument. Otherwise it is an
     * "append" request that carries the collected exclusions.
     */
    override fun saveResourceServices(checkedList: ArrayList<Service>) {

        val r: EditResourceServicesRequest

        if (providerCheckAll.value == true) {
            r = EditResourceServicesRequest(
                resourceId.toLong(),
                checkedList,
                null,
                1,
                null,
                null
            )
        } else {
            r = EditResourceServicesRequest(
                resourceId.toLong(),
                checkedList,
                null,
                null,
                "append",
                excludeResourceServices
            )
        }

        safeApiCall({
            repository.apiEditResourceServices(r)
        }, {
            // Only success == 1 clears the exclusions and the select-all flag and tells the view.
            // Other responses change nothing here.
            if ((it.data as SuccessResponse.Success).success == 1) {
                excludeResourceServices.clear()
                isAllServicesSelected = false
                view?.sendResourcesUpdate()
                view?.showMessage((it.data as SuccessResponse.Success).message)
            }
        }, { onError(it) })
    }

    /**
     * Sends only service ids, plus the select-all flag, so the use case can handle the whole list.
     */
    override fun saveWorkerServices(checkedList: ArrayList<Service>) {

        safeApiCall({
            saveWorkerServicesUseCase(
                workerId = workerId,
                checkedList = checkedList.map { it.id },
                isAllServicesSelected = isAllServicesSelected
            )
        }, {
            runOnUi {
                if ((it.data as SuccessResponse.Success).success == 1) {
                    excludeResourceServices.clear()
                    isAllServicesSelected = false
                    view?.sendResourcesUpdate()
                    view?.showMessage((it.data as SuccessResponse.Success).message)
                }
            }
        }, { onError(it) })
    }

    /**
     * Uses the position in the categories from the last successful load. The filter field is set
     * at once, so the reload from resetPaging already uses the new category, while the worker and
     * status filters are kept.
     */
    override fun onCategoryClick(position: Int) {
        val category = categories[position]
        providerFilterCategory.postValue(category)
        filterCategoryId = category.id

        view?.resetPaging()
        view?.updateFilterIcon(View.VISIBLE)
    }

    /**
     * Sets the LiveData with value, so it must be called on the main thread. It clears every
     * filter and the query, then reloads and hides the filter icon.
     */
    override fun onAllClick() {
        providerFilterCategory.value = null
        providerFilterWorker.value = null
        providerFilterStatus.value = 0
        filterOnline = 0
        filterCategoryId = 0
        filterWorkerId = 0
        filterQuery = null

        categoryRequest = CategoryRequest(1)

        view?.resetPaging()
        view?.updateFilterIcon(View.GONE)
    }

    /**
     * The position refers to the same accumulated list the adapter shows.
     */
    override fun onServiceClick(position: Int) {
        services?.get(position)?.let {
            view?.openServiceFragment(it)
        }
    }

    override fun onServiceRemove(service: Service) {
        view?.showRemoveServiceDialog(service)
    }

    /**
     * The link is built from the selected project's id and the service id: with project 7 and
     * service 42, it ends in "7/s/42".
     */
    override fun onServiceShare(service: Service) {
        val url = "https://links.example/" + Repository.getInstance().checkedProject.id + "/s/" + service.id
        view?.shareServiceLink(url)
    }

    /**
     * Unchecking only matters while every service is selected. For a resource, the item becomes an
     * exclusion. For a worker, the whole select-all state is dropped.
     */
    override fun onItemUnselect(service: Service) {
        if (isAllServicesSelected) {
            if (resourceId != 0)
                excludeResourceServices.add(service)
            else
                isAllServicesSelected = false
        }
    }

    override fun onChooseClick(smthSelected: Boolean) {
        providerCheckAll.postValue(!smthSelected)
    }

    /**
     * Flips the current value. It relies on the flag never being null; its initial value is true.
     */
    override fun updateCheckState() {
        providerCheckAll.postValue(!providerCheckAll.value!!)
    }

    /**
     * On an error result, the view reloads from the start and the error is shown. On success, the
     * service is removed from the held list by id and the same list is posted again, with no
     * reload.
     */
    override fun deleteService(service: Service) {
        showProgressDialog()

        safeApiCall({
            deleteServiceUseCase(
                serviceId = service.id
            )
        }, {
            runOnUi {
                hideProgressDialog()
                if (it.isError) {
                    view?.resetPaging()
                    onError(it.error)
                    return@runOnUi
                }

                services?.removeIf { it.id == service.id }
                providerServices.postValue(services)
            }
        }, { onError(it) })
    }
}
