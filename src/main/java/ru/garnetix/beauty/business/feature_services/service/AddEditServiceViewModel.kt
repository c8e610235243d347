/*
 * Backs the screen that creates or edits one service: it holds the service being edited, its
 * workers and the workers removed since loading, and pushes changes to the screen through
 * LiveData. init either loads the service and then its workers from the server, or prepares a new
 * service locally when its id is 0. The update methods change the shared service, often copy the
 * change onto each worker's own service, and repost both. updateWorkerService works the other way,
 * deriving the service's duration, price and flags from its workers. saveService sends one of two
 * request types depending on project.isFreelancer, and initData snapshots the service after each
 * load or save.
 */
package ru.garnetix.beauty.business.feature_services.service

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._employees.GetWorkersUseCase
import ru.garnetix.beauty.business.common._domain._service.DeleteServiceUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.parent_request.AddEditParentRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.parent_request.AddEditServiceForMasterRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.parent_request.AddEditServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.SimpleImage
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_services.R

class AddEditServiceViewModel : BaseViewModel<AddEditServiceView>(), AddEditServiceViewModelInterface {
    /**
     * Must be set before init runs; an id of 0 marks a service not yet saved, which switches init,
     * updateGallery and onDeleteImageClick to local-only handling.
     */
    var service: Service? = null
    private val deleteServiceUseCase = DeleteServiceUseCase(repository)
    val getWorkersUseCase = GetWorkersUseCase(repository)
    /**
     * String snapshot of service taken by initData after a load, local preparation or save.
     */
    var initService = ""
    /**
     * Starts null; init does nothing once this holds a value, so calling init again does not
     * reload the service.
     */
    val providerService = MutableLiveData<Service?>(null)
    val isForFree = MutableLiveData(false)
    /**
     * Workers removed with onWorkerDelete; addWorkers takes re-added ones back out, and the
     * non-freelancer save request carries this list.
     */
    var deletedWorkers = arrayListOf<Worker>()
    var workers = mutableListOf<Worker>()
    val providerWorkers = MutableLiveData<ArrayList<Worker>>(arrayListOf())
    /**
     * Worker id used only by the freelancer save request, which falls back to 0 when it is unset.
     */
    val providerWorkerId = MutableLiveData<Int>()
    /**
     * Share-link prefix for the checked project; init appends the service id after loading and
     * passes the result to the view.
     */
    var link = "https://short-link.example/" + Repository.getInstance().checkedProject.id + "/s/"
    val project = Repository.getInstance().checkedProject

    /**
     * Menu entries shown for a gallery image.
     */
    val providerImageOptions = MutableLiveData<List<String>>(listOf(
        App.getStr(R.string.view),
        App.getStr(R.string.change),
        App.getStr(R.string.delete)
    ))

    override fun init() {
        if (providerService.value == null) {
            view?.hideContent()
            // A new service is never fetched; its missing parts are filled locally and the content
            // is shown at once.
            if (service?.id == 0) {
                invalidateService()
                view?.showContent()
            } else {
                view?.showProgressBar()
                // The workers request starts only after the service response arrives, and both
                // results are applied together, so the content appears only when both are present.
                service?.id?.let { serviceId ->
                    safeApiCall(
                        { Repository.getInstance().getServiceApiCall(serviceId, project.id) },
                        { response ->
                            runOnUi {
                                // The progress bar hides as soon as the service arrives, even
                                // though the workers request is still pending.
                                view?.hideProgressBar()
                            }

                            safeApiCall(
                                { getWorkersUseCase(serviceId) },
                                { responseWorkers ->
                                    runOnUi {
                                        // The loaded list replaces any workers held so far.
                                        workers =
                                            (responseWorkers.data as WorkersResponse.WorkersData).workers as ArrayList<Worker>
                                        providerWorkers.postValue(workers as ArrayList<Worker>)

                                        service = response.data
                                        // Free only when the cost is exactly 0f; a missing cost
                                        // gives false.
                                        isForFree.postValue(service?.cost?.value == 0f)
                                        link += service?.id
                                        view?.renderLink(link)
                                        providerService.postValue(service)
                                        // Runs after service is replaced, so the snapshot holds
                                        // the loaded data.
                                        initData()
                                        view?.showContent()
                                    }
                                },
                                onError = { onGlobalError(it) }
                            )
                        },
                        onError = { onGlobalError(it) }
                    )
                }
            }
        }
    }

    /**
     * Fills missing cost, time and category so that later writes such as service?.cost?.value = x
     * take effect; on a null cost that write would do nothing. A new service also starts as
     * online.
     */
    private fun invalidateService() {
        if (service?.cost == null) {
            service?.cost = Cost()
        }
        if (service?.time == null) {
            service?.time = Time()
        }
        if (service?.category == null) {
            service?.category = Category()
        }

        service?.isOnline = true

        providerService.postValue(service)
        initData()
    }

    override fun saveService(withExit: Boolean) {
        // A freelancer project sends the service with one worker id; any other project sends the
        // service together with its workers and the deleted workers.
        val request: AddEditParentRequest? = if (project.isFreelancer) {
            service?.let {
                AddEditServiceForMasterRequest(it, providerWorkerId.value ?: 0)
            }
        } else {
            AddEditServiceRequest(service, workers, deletedWorkers)
        }

        showProgressDialog()
        request?.let { req ->
            safeApiCall(
                { Repository.getInstance().doUpdateServiceApiCall(req.getUrl(), req.getRequestBody()) },
                { response ->
                    runOnUi {
                        // Checked before service is replaced by the response, so the event is sent
                        // only when the request was creating the service.
                        if (service?.id == 0)
                            AnalyticsHelper.sendEvent("added_service")

                        hideProgressDialog()
                        if (!response.isError) {
                            view?.showMessage(App.getStr(R.string.service_successfully_saved))
                            // The server copy replaces the local one and gains its id; value is
                            // set directly, not posted, so providerService already holds it when
                            // initData and navigation run.
                            service = response.data
                            providerService.value = service
                            initData()
                            // withExit returns a result to the caller; otherwise the resources
                            // screen opens.
                            if (withExit) view?.sendResultUpdate() else view?.openResources()
                        } else {
                            response.error?.message?.let { view?.showMessage(it) }
                        }
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    override fun deleteService() {
        // Nothing is sent when the service or its id is null.
        service?.id?.let { serviceId ->
            showProgressDialog()
            safeApiCall(
                { deleteServiceUseCase(serviceId) },
                { runOnUi { hideProgressDialog(); view?.sendResultUpdate() } },
                onError = { onError(it) }
            )
        }
    }

    override fun updateServiceIcon(image: ServerFile) {
        // A new Image replaces the old icon, so only the link and id from the uploaded file are
        // kept.
        service?.icon = Image()
        service?.icon?.big = image.link
        service?.icon?.id = image.id

        providerService.postValue(service)
        view?.hideProgressDialog()
    }

    override fun updateServiceNameFromList(serviceSuggestion: String) {
        service?.title = serviceSuggestion
        providerService.postValue(service)
    }

    /**
     * For non-freelancer projects the price and its floating flag are copied to every worker, e.g.
     * a cost of 500 sets each worker's cost to 500.
     */
    override fun updateServiceCost(cost: Float) {
        service?.cost?.value = cost

        if (!project.isFreelancer && workers.isNotEmpty()) {
            workers.forEach {
                it.service?.cost?.value = service?.cost?.value ?: 0f
                it.service?.cost?.isFloating = service?.cost?.isFloating ?: false
            }
            providerWorkers.postValue(workers as ArrayList<Worker>)
        }
    }

    override fun updateFloatingCost(isFloating: Boolean) {
        service?.let {
            it.cost?.let { cost ->
                cost.isFloating = isFloating

                // Unlike the cost and duration updates, this copies the flag to workers whatever
                // the project type.
                if (workers.isNotEmpty()) {
                    workers.forEach { worker ->
                        worker.service?.cost?.isFloating = cost.isFloating
                    }
                    providerWorkers.postValue(workers as ArrayList<Worker>)
                }
            }
            // Posted even when the service has no cost object.
            providerService.postValue(it)

        }
    }

    override fun updateDuration(hour: Int, minute: Int) {
        service?.let {
            // The duration is stored in minutes and stops being floating, e.g. 1 hour 30 minutes
            // stores 90.
            it.time?.value = getMinutes(hour, minute)
            it.time?.isFloating = false
            providerService.postValue(it)
        }

        if (!project.isFreelancer && workers.isNotEmpty()) {
            workers.forEach { worker ->
                worker.service?.time?.value = getMinutes(hour, minute)
                worker.service?.time?.isFloating = false
            }
            providerWorkers.postValue(workers as ArrayList<Worker>)
        }
    }

    override fun updateBreakDuration(hour: Int, minute: Int) {
        service?.breakDuration = getMinutes(hour, minute)
        providerService.postValue(service)
    }

    /**
     * Replaces the worker's cost and time with the given objects, which may be null, and then
     * recomputes the service from all workers.
     */
    override fun updateWorkerService(workerId: Int, cost: Cost?, isOnlineRecord: Boolean, time: Time?) {
        workers.firstOrNull { it.id == workerId }?.also { worker ->
            worker.service?.cost = cost
            worker.service?.time = time
            worker.service?.isOnlineRecord = isOnlineRecord
        }

        // The service takes the smallest duration and price among its workers
        val services = workers.map { it.service }
        // Needs at least one worker, since minOf throws on an empty list. A worker without a time
        // or cost counts as 0. For example, workers at 60 and 45 minutes costing 1000 and 800 give
        // the service 45 minutes and 800.
        val minTime = services.map { it?.time }.minOf { it?.value ?: 0 }
        val minCost = services.map { it?.cost }.minOf { it?.value ?: 0f }
        service?.time?.value = minTime
        service?.cost?.value = minCost
        // The service price floats, or the service is online, if any single worker's does or is.
        service?.cost?.isFloating = workers.any { it.service?.cost?.isFloating == true }
        service?.isOnline = workers.any { it.service?.isOnlineRecord == true }

        providerService.postValue(service)
        providerWorkers.postValue(workers as ArrayList<Worker>)
    }

    override fun addWorkers(addedWorkers: ArrayList<Worker>) {
        addedWorkers.forEach { addedWorker ->
            (workers.firstOrNull { it.id == addedWorker.id } ?: addedWorker.also { workers.add(it) }).apply {
                service = this@AddEditServiceViewModel.service?.let { Service(it) }
                service?.isOnlineRecord = this@AddEditServiceViewModel.service?.isOnline == true
            }
            // Drops the matching entry so that a worker removed and then added again is not sent
            // as deleted.
            deletedWorkers.remove(addedWorker)
        }
        providerWorkers.postValue(workers as ArrayList<Worker>)
    }

    override fun updateOnline(isOnline: Boolean) {
        // The flag goes to every worker and then to the service itself.
        workers.forEach { it.service?.isOnlineRecord = isOnline }
        providerWorkers.postValue(workers as ArrayList<Worker>)
        service?.isOnline = isOnline
        providerService.postValue(service)
    }

    override fun updateDescription(text: String) {
        service?.description = text
        providerService.postValue(service)
    }

    override fun updateGallery(images: ArrayList<SimpleImage>) {
        // Images for an unsaved service stay local; for a saved one each image is attached with
        // its own call, and the dialog closes once every call has returned.
        if (service?.id == 0) {
            service?.getGallery()?.addAll(images)
            providerService.postValue(service)
            view?.hideProgressDialog()
        } else {
            // Counts both successes and failures, so the dialog closes when the last call returns
            // even if some fail; with three images and one failure, the third answer still closes
            // it.
            var finished = 0
            fun answered() {
                if (++finished == images.size) {
                    // The gallery was changed in place, so the same object is posted again to
                    // notify observers.
                    providerService.postValue(providerService.value)
                    view?.hideProgressDialog()
                }
            }
            images.forEachIndexed { ind, image ->
                safeApiCall(
                    { Repository.getInstance().apiAddServiceImage(image.id, service!!.id) },
                    {
                        runOnUi {
                            service?.getGallery()?.add(SimpleImage(it.data))
                            answered()
                        }
                    },
                    onError = {
                        onError(it)
                        answered()
                    }
                )
            }
        }
    }

    override fun initData() {
        initService = service.toString()
    }

    override fun removeServiceIcon() {
        service?.icon = null
        providerService.postValue(service)
    }

    override fun clearBreakDuration() {
        service?.breakDuration = 0
        providerService.postValue(service)
    }

    override fun onWorkerItemClick(position: Int) {
        if (!project.isFreelancer) {
            // Only non-freelancer projects open a worker's details; position must be within
            // workers.
            view?.openWorkerFragment(workers[position])
        }
    }

    override fun onWorkerDelete(position: Int) {
        if (workers.isNotEmpty()) {
            // Moves the worker at position into deletedWorkers; the position must be in range.
            deletedWorkers.add(workers[position])
            workers.removeAt(position)
            providerWorkers.postValue(workers as ArrayList<Worker>)
        }
    }

    override fun onImageClick(position: Int) {
        val arr = service?.getGallery() ?: return
        // Does nothing for an empty slot in the gallery.
        if (arr[position] == null) return
        view?.openImage(position, arr)
    }

    override fun onDeleteImageClick(position: Int) {
        if (service?.id == 0) {
            // An unsaved service only drops the image locally, by position.
            service?.getGallery()?.removeAt(position)
            providerService.postValue(service)
            return
        }

        view?.showProgressBar()
        // A missing image or id falls back to 0L.
        val id = service?.getGallery()?.get(position)?.id ?: 0L

        safeApiCall(
            { Repository.getInstance().apiRemoveServiceImage(id) },
            {
                runOnUi {
                    view?.hideProgressBar()
                    // Removes by id rather than position, so the right image goes even if the list
                    // shifted while the request ran.
                    service?.getGallery()?.removeIf { it.id == id }
                    providerService.postValue(providerService.value)
                }
            },
            onError = { it.message?.let { view?.showMessage(it) } }
        )
    }

    override fun onAddImageClick() {
        view?.addImages()
    }

    fun onFreeServiceSwitchChecked(checked: Boolean) {
        isForFree.value = checked

        // Checking posts a copy with cost 0, not floating and not online, then applies the same
        // values to service and workers through the update methods. Unchecking posts only a copy
        // with cost 0 and leaves service unchanged.
        if (checked) {
            providerService.postValue(
                providerService.value?.copy(
                    cost = providerService.value?.cost?.copy(value = 0f, isFloating = false),
                    isOnline = false
                )
            )
            updateServiceCost(0f)
            updateFloatingCost(false)
            updateOnline(false)
        } else {
            providerService.postValue(
                providerService.value?.copy(
                    cost = providerService.value?.cost?.copy(value = 0f)
                )
            )
        }
    }

    fun onTvCostFromClick() {
        // Flips the floating-price flag; a missing cost counts as not floating, so the first tap
        // turns it on.
        updateFloatingCost(!(service?.cost?.isFloating ?: false))
    }

    /**
     * Negative hours or minutes count as 0, e.g. (2, 15) gives 135 and (-1, 30) gives 30.
     */
    private fun getMinutes(hour: Int, minutes: Int): Int {
        val hours = if (hour > 0) hour * 60 else 0
        val min = if (minutes > 0) minutes else 0
        return hours + min
    }

}
