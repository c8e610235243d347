/*
 * Backs a paged list of services and their categories, used for browsing and for choosing services
 * to attach to a resource or worker. loadCategoriesAndServices fills serviceRequest with paging
 * and owner ids, fetches services and categories in one call, appends the services to the shared
 * services list and publishes results through LiveData. Filter and category actions rebuild or
 * edit serviceRequest and then ask the view to reset paging. Selection state
 * (isAllServicesSelected, excludeResourceServices, providerCheckAll) decides which body each save
 * sends, and a successful save clears it.
 */
package ru.garnetix.beauty.business.module.navigation.more.services

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import java.util.ArrayList

import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.ServicesDTO
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddServicesToWorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.CategoryRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DeleteServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditResourceServicesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest

class ServicesViewModel : BaseViewModel<ServicesView>(), ServicesViewModelInterfaces {

    /**
     * When nonzero, either id is copied into serviceRequest on every load, together with unused =
     * 1, and also names the target of the matching save method.
     */
    var workerId = 0
    var resourceId = 0

    /**
     * Filters write into this object and each load overwrites only offset, limit and owner fields,
     * so filter values persist across pages until onAllClick or updateFilter replaces it.
     */
    var serviceRequest: ServicesRequest = ServicesRequest()
    var categoryRequest: CategoryRequest = CategoryRequest(1)

    /**
     * Accumulates every loaded page; deleteService removes from it, and providerServices is posted
     * with this same list instance after each change.
     */
    var services: ArrayList<Service>? = arrayListOf()
    val providerServices = MutableLiveData(services)

    var categories: ArrayList<Category> = arrayListOf()
    /**
     * Stays null until the first successful load posts the category list.
     */
    val providerCategories = MutableLiveData<ArrayList<Category>?>(null)
    val providerCategoriesCount = MutableLiveData(0)

    val providerServiceDTO = MutableLiveData<ServicesDTO?>(null)

    val providerFilterCategory = MutableLiveData<Category?>(null)
    val providerFilterWorker = MutableLiveData<Worker?>(null)
    val providerFilterStatus = MutableLiveData(0)
    val providerCategoriesFilterVisibility = MutableLiveData(true)

    /**
     * Pairs the latest chip-visibility flag with the latest category list, emitting again whenever
     * either LiveData changes.
     */
    val providerCategoriesFilterAndCategories =
        providerCategoriesFilterVisibility.asFlow()
            .combine(providerCategories.asFlow()) { visibility, categories ->
                visibility to categories
            }

    var providerChooseMode = MutableLiveData(false)
    /**
     * Starts true and becomes false once a load leaves a nonempty list; nothing here sets it back
     * to true.
     */
    var showPlaceHolder = true

    val providerShowFab = MutableLiveData(false)

    var isAllServicesSelected = false
    var excludeResourceServices = arrayListOf<Service>()

    /**
     * True makes saveResourceServices send all = 1 instead of an append with exclusions.
     */
    val providerCheckAll = MutableLiveData(true)

    override fun loadCategoriesAndServices(limit: Int, offset: Int) {
        // The full progress bar appears only before any response has been posted; later first-page
        // loads use the dialog below.
        if (providerServiceDTO.value == null) {
            showProgressBar()
        }

        // A first-page request with services already cached skips the network: with 40 cached,
        // offset 0 only calls updatePaging(40) and returns.
        services?.let {
            if (it.isNotEmpty() && offset == 0) {
                view?.updatePaging(it.size)
                return
            }
        }

        if (offset == 0) {
            services?.let {
                if (it.isEmpty() && providerServiceDTO.value != null) {
                    showProgressDialog()
                }
            }
        }

        serviceRequest.offset = offset
        serviceRequest.limit = limit

        // Both ids may be set; each sets its own field and both set unused = 1.
        if (resourceId != 0) {
            serviceRequest.resourceId = resourceId
            serviceRequest.unused = 1
        }
        if (workerId != 0) {
            serviceRequest.workerId = workerId
            serviceRequest.unused = 1
        }

        val single = repository.getServices(serviceRequest.params, categoryRequest.params)

        executeQuery(single, { dto ->
            if (dto.servicesResponse.isError || dto.categoryResponse.isError) {
                onPagingError(
                    if (dto.servicesResponse.isError) dto.servicesResponse.error else dto.categoryResponse.error,
                    offset == 0
                )
                return@executeQuery
            }

            view?.also {
                it.hideProgressDialog()
                it.hideErrorView()
                it.hideRefresh()
            }

            // Appends rather than replaces, so pages accumulate; a null services list in the
            // response appends nothing.
            dto.servicesResponse.data.services?.forEach {
                services?.let { services -> services.add(it) }
            }

            providerServices.postValue(services)

            if (services?.size != 0) {
                showPlaceHolder = false
            }

            // The FAB is only ever shown here, never hidden.
            if (!showPlaceHolder) providerShowFab.postValue(true)

            view?.showMenuItems(!showPlaceHolder)

            // Lets the view mark items on the newly appended page as checked while "all" is
            // selected.
            if (isAllServicesSelected) {
                view?.updateCheckNextServices()
            }

            // Categories are replaced, not appended, on every page; a null list becomes empty.
            categories = (dto.categoryResponse.data.categories ?: arrayListOf<Category>()) as ArrayList<Category>
            providerCategoriesCount.postValue(dto.categoryResponse.data.total)
            providerCategories.postValue(categories)
            providerServiceDTO.postValue(dto)

            // Reports the accumulated size: after two pages of 20, updatePaging(40).
            view?.updatePaging(services?.size ?: 0)
        }, {
            onPagingError(it, offset == 0)
        })
    }

    val providerCategoriesCountAndServices =
        providerCategoriesCount.asFlow()
            .combine(providerServices.asFlow()) { count, services ->
                count to services
            }

    /**
     * Resets every filter LiveData, then onAllClick replaces both requests and resets paging.
     */
    override fun clearFilter() {
        providerFilterCategory.postValue(null)
        providerFilterWorker.postValue(null)
        providerFilterStatus.postValue(0)
        providerCategoriesFilterVisibility.postValue(true)

        onAllClick()
    }

    /**
     * Reads "worker" and "category_id" as parcelables and "status" as an int, which is 0 when
     * absent.
     */
    override fun updateFilter(bundle: Bundle) {
        providerFilterWorker.value = Extensions.getParcelableExtra(
            bundle, "worker",
            Worker::class.java
        )

        providerFilterCategory.value = Extensions.getParcelableExtra(
            bundle, "category_id",
            Category::class.java
        )

        providerFilterStatus.value = bundle.getInt("status")

        // A fresh request drops earlier paging and owner fields; owner ids are reapplied on the
        // next load.
        serviceRequest = ServicesRequest().apply {
            online = providerFilterStatus.value ?: 0
            categoryId = providerFilterCategory.value?.id ?: 0
            workerId = providerFilterWorker.value?.id ?: 0
        }

        // Category chips stay visible only when neither status nor worker filtering is active.
        providerCategoriesFilterVisibility.postValue(
            serviceRequest.online == 0 &&
                    serviceRequest.workerId == 0
        )

        // Highlights the chip whose id matches a category-only filter; no match leaves the
        // selection unchanged.
        if (serviceRequest.workerId == 0 &&
            serviceRequest.online == 0 &&
            serviceRequest.categoryId != 0
        ) {
            categories.forEachIndexed { index, category ->
                if (category.id == serviceRequest.categoryId) {
                    view?.updateCategorySelection(index)
                }
            }
        }

        view?.also { view ->
            view.resetPaging()
            // Any nonzero filter field shows the filter icon.
            view.updateFilterIcon(if (serviceRequest.categoryId == 0 && serviceRequest.workerId == 0 && serviceRequest.online == 0) View.GONE else View.VISIBLE)
        }
    }

    override fun saveResourceServices(checkedList: ArrayList<Service>) {
        // With check-all on, the checked list is sent with all = 1; otherwise it is an append that
        // carries the excluded services.
        val body = if (providerCheckAll.value == true) EditResourceServicesRequest(
            resourceId = resourceId,
            serviceIds = checkedList,
            all = 1
        ) else EditResourceServicesRequest(
            resourceId = resourceId,
            serviceIds = checkedList,
            action = "append",
            exclude = excludeResourceServices
        )

        safeApiCall(
            suspendCall = {
                repository.apiEditResourceServices(body)
            },
            successBlock = {
                if (it.data.success == 1) {
                    // Only success == 1 clears selection state and notifies the view; other values
                    // are silently ignored.
                    excludeResourceServices.clear()
                    isAllServicesSelected = false
                    view?.sendResourcesUpdate()
                    view?.showMessage(it.data.message)
                }
            },
            failureBlock = { throwable ->
                onError(throwable)
            })
    }

    override fun saveWorkerServices(checkedList: ArrayList<Service>) {
        // All-selected sends all = 1 without a list; exclusions are never part of a worker save.
        val body = if (!isAllServicesSelected)
            AddServicesToWorkerRequest(
                workerId = workerId,
                serviceIds = checkedList
            )
        else
            AddServicesToWorkerRequest(
                workerId = workerId,
                all = 1
            )

        val single = repository.apiAddServiceToWorker(body)
        executeQuery(single, { response ->
            if (response.data.success == 1) {
                excludeResourceServices.clear()
                isAllServicesSelected = false
                view?.sendResourcesUpdate()
                view?.showMessage(response.data.message)
            }
        }, { throwable -> onError(throwable) })
    }

    /**
     * Position indexes categories from the last load; only categoryId changes, so other filter
     * fields remain.
     */
    override fun onCategoryClick(position: Int) {
        val category = categories[position]
        providerFilterCategory.postValue(category)
        serviceRequest.categoryId = category.id

        view?.also { view ->
            view.resetPaging()
            view.updateFilterIcon(View.VISIBLE)
        }
    }

    override fun onAllClick() {
        // Set synchronously, unlike clearFilter's postValue calls, so the value is null before
        // paging resets.
        providerFilterCategory.value = null
        serviceRequest = ServicesRequest()
        categoryRequest = CategoryRequest(1)
        view?.also { view ->
            view.resetPaging()
            view.updateFilterIcon(View.GONE)
        }
    }

    /**
     * Position indexes the accumulated services list.
     */
    override fun onServiceClick(position: Int) {
        services?.let { services ->
            services[position]?.let { service ->
                view?.openServiceFragment(service)
            }
        }
    }

    override fun onServiceRemove(service: Service) {
        view?.showRemoveServiceDialog(service)
    }

    override fun onServiceShare(service: Service) {
        // Link is assembled from the currently checked project's id, a "/s/" segment and the
        // service id.
        val link = "https://links.example/" +
                RepositoryImpl.getInstance().getCheckedProject().id +
                "/s/" + service.id
        view?.shareServiceLink(link)
    }

    override fun onItemUnselect(service: Service) {
        // In resource mode an unselected item joins the exclusion list; in worker mode it cancels
        // "select all" entirely.
        if (isAllServicesSelected) {
            if (resourceId != 0) {
                excludeResourceServices.add(service)
            } else {
                isAllServicesSelected = false
            }
        }
    }

    override fun onChooseClick(smthSelected: Boolean) {
        // Check-all turns on exactly when nothing is selected.
        providerCheckAll.postValue(!smthSelected)
    }

    override fun updateCheckState() {
        this.providerCheckAll.apply {
            // Flips the current value via postValue, so reads of value keep the old state until
            // the main thread applies it.
            postValue(!value!!)
        }
    }

    override fun deleteService(service: Service) {
        showProgressDialog()
        // Without a URL no request is made.
        DeleteServiceRequest(service.id).url?.let { url ->
            val single = RepositoryImpl.getInstance().doDeleteServiceApiCall(url)
            executeQuery(single, { response ->
                hideProgressDialog()

                if (response.isError) {
                    // On an error response the list is reset through paging before the error is
                    // shown.
                    view?.resetPaging()
                    onError(response.error)
                    return@executeQuery
                }

                // Success removes the service locally by id without refetching.
                services?.removeIf { it.id == service.id }
                providerServices.postValue(services)
            }, { throwable -> onError(throwable) })
        }
    }

    /**
     * Nothing to set up; loading starts only when loadCategoriesAndServices is called.
     */
    override fun init() {}
}
