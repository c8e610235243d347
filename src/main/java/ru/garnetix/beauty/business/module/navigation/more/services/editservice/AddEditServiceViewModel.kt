/*
 * Backs the add/edit screen for one service. For a nonzero id, init loads the service and its
 * workers from the repository; for id 0, it fills in a default cost, time and category. Each edit
 * from the view changes the in-memory service or worker list and republishes it through LiveData.
 * Price, duration and online-booking edits are copied down to each worker's own service, and a
 * single worker's edit recomputes the base service from all workers. Saving sends a master-only
 * request for freelancer projects and otherwise a request carrying the current and removed
 * workers. Gallery changes stay local while the id is 0 and go to the server per image otherwise.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.editservice

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.entity.image.SimpleImage
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddEditServiceForMasterRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.AddEditServiceRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.DeleteServiceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

class AddEditServiceViewModel : BaseViewModel<AddEditServiceView>(), AddEditServiceViewModelInterface {

    /**
     * Working copy that every edit mutates; providerService is what the view observes, so most
     * edits post this object again after changing it.
     */
    var service: Service? = null
    /**
     * String snapshot of service, refreshed by initData after loading, after filling defaults and
     * after each successful save.
     */
    var initService: String = ""
    val providerService = MutableLiveData<Service?>(null)
    val isForFree = MutableLiveData(false)
    /**
     * Workers removed during this session; sent with the non-freelancer save request, and
     * addWorkers takes a worker back out when it is added again.
     */
    var deletedWorkers: ArrayList<Worker> = ArrayList()
    var workers: MutableList<Worker> = ArrayList()
    val providerWorkers = MutableLiveData<ArrayList<Worker>>(arrayListOf())
    /**
     * Read only by the freelancer save path, which falls back to 0 when nothing has been set.
     */
    val providerWorkerId = MutableLiveData<Int>()
    /**
     * Base of the link shown to the view, built from the project id at construction; init appends
     * the service id once the service has loaded.
     */
    var link = "https://short.example/${RepositoryImpl.getInstance().checkedProject.id}/s/"
    val project = RepositoryImpl.getInstance().checkedProject
    val providerImageOptions = MutableLiveData(
        listOf(
            Beauty.getStr(R.string.view),
            Beauty.getStr(R.string.change),
            Beauty.getStr(R.string.delete)
        )
    )

    /**
     * Does anything only while providerService has no value yet. A nonzero id means an existing
     * service that must be fetched; id 0 takes the new-service path.
     */
    override fun init() {
        if (providerService.value == null) {
            view?.hideContent()

            if (service?.id != 0) {
                view?.showProgressBar()
                service?.id?.let {
                    executeQuery(
                        RepositoryImpl.getInstance()
                            .getService(it, project.id),
                        Consumer { result ->
                            view?.hideProgressBar()

                            // Keeps the fetched list as the shared workers list, which the edit
                            // methods later change in place.
                            workers = (result.workersResponse.data as WorkersResponse.WorkersData).workers as ArrayList<Worker>
                            providerWorkers.postValue(workers as ArrayList<Worker>?)

                            service = result.serviceResponse.data
                            // A cost of exactly 0f turns the free-service switch on; any other
                            // value, including a missing cost, turns it off.
                            if (service?.cost?.value == 0f) {
                                isForFree.postValue(true)
                            } else {
                                isForFree.postValue(false)
                            }
                            link += service?.id
                            view?.renderLink(link)
                            providerService.postValue(service)
                            // Snapshot taken only after the loaded service is in place, so it
                            // reflects the server state.
                            initData()
                            view?.showContent()
                        },
                        Consumer(::onGlobalError)
                    )
                }
            } else {
                invalidateService()
                view?.showContent()
            }
        }
    }

    /**
     * Creates missing cost, time and category objects, because the update methods write through
     * safe calls and would otherwise change nothing. A new service starts with online booking on.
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

    /**
     * Both request types supply the url and requestBody passed to the same update call. For a
     * freelancer, a null service yields no request, so nothing is sent.
     */
    override fun saveService(withExit: Boolean) {
        val generatedRequest = if (project.isFreelancer) {
            service?.let { AddEditServiceForMasterRequest(it, providerWorkerId.value ?: 0) }
        } else {
            AddEditServiceRequest(
                service,
                workers,
                deletedWorkers
            )
        }
        showProgressDialog()
        generatedRequest?.let { request ->
            executeQuery(
                RepositoryImpl.getInstance().doUpdateServiceApiCall(request.url, request.requestBody),
                Consumer {
                    hideProgressDialog()
                    if (!it.isError) {
                        view?.showMessage(Beauty.getStr(R.string.service_successfully_saved))

                        // Replaces the local service with the one the server returned and sets the
                        // LiveData value directly instead of posting it.
                        service = it.data
                        providerService.value = service
                        initData()

                        // withExit chooses between returning a result to the caller and moving on
                        // to the resources screen.
                        if (withExit) {
                            view?.sendResultUpdate()
                        } else {
                            view?.openResources()
                        }
                    } else {
                        it.error?.message?.let { message -> view?.showMessage(message) }
                    }
                },
                Consumer(::onError)
            )
        }
    }

    override fun deleteService() {
        showProgressDialog()
        // The url comes from the request built from the service id; with no service, no call is
        // made.
        val generatedRequest = service?.let { DeleteServiceRequest(it.id) }
        generatedRequest?.url?.let { url ->
            executeQuery(
                RepositoryImpl.getInstance().doDeleteServiceApiCall(url),
                Consumer {
                    hideProgressDialog()
                    if (it.isError) {
                        onError(it.error)
                    } else {
                        view?.sendResultUpdate()
                    }
                },
                Consumer(::onError)
            )
        }
    }

    override fun updateServiceIcon(image: ServerFile) {
        // Replaces any existing icon with a new Image holding the uploaded file's link in big and
        // its id.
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
     * Writes the cost to the base service. For non-freelancer projects it also copies the value
     * and the base's floating flag into every worker's service.
     */
    override fun updateServiceCost(cost: Float) {
        service?.cost?.value = cost

        if (!project.isFreelancer) {
            if (workers.isNotEmpty()) {
                workers.forEach {
                    it.service?.cost?.value = service?.cost?.value ?: 0f
                    it.service?.cost?.isFloating = service?.cost?.isFloating ?: false
                }
                providerWorkers.postValue(workers as ArrayList<Worker>?)
            }
        }
    }

    /**
     * The floating flag is written to the base cost and copied to every worker, with no freelancer
     * check here. The base is posted even when it has no cost object.
     */
    override fun updateFloatingCost(isFloating: Boolean) {
        service?.let {
            it.cost?.let { cost ->
                cost.isFloating = isFloating
                if (workers.isNotEmpty()) {
                    workers.forEach { master ->
                        master.service?.cost?.isFloating = cost.isFloating
                    }
                    providerWorkers.postValue(workers as ArrayList<Worker>?)
                }
            }
            providerService.postValue(it)
        }
    }

    /**
     * The duration is stored in minutes with the floating flag cleared. For example, 1 hour 30
     * minutes gives 90. Non-freelancer workers get the same fixed value.
     */
    override fun updateDuration(hour: Int, minute: Int) {
        service?.let {
            it.time?.value = getMinutes(hour, minute)
            it.time?.isFloating = false
            providerService.postValue(it)
        }

        if (!project.isFreelancer) {
            if (workers.isNotEmpty()) {
                workers.forEach {
                    it.service?.time?.value = getMinutes(hour, minute)
                    it.service?.time?.isFloating = false
                }
                providerWorkers.postValue(workers as ArrayList<Worker>?)
            }
        }
    }

    override fun updateBreakDuration(hour: Int, minute: Int) {
        service?.breakDuration = getMinutes(hour, minute)
        providerService.postValue(service)
    }

    /**
     * Applies one worker's own cost, time and online flag, then derives the base service from all
     * workers. An unknown workerId changes no worker, but the base is still recomputed.
     */
    override fun updateWorkerService(workerId: Int, cost: Cost?, isOnlineRecord: Boolean, time: Time?) {
        val worker = workers.firstOrNull { it.id == workerId }
        worker?.service?.cost = cost
        worker?.service?.time = time
        worker?.service?.isOnlineRecord = isOnlineRecord

        // The base service takes the shortest time and the lowest cost among the workers
        val minTime = workers.map { it.service?.time }.minOf { it?.value ?: 0 }
        val minCost = workers.map { it.service?.cost }.minOf { it?.value ?: 0f }
        service?.time?.value = minTime
        service?.cost?.value = minCost

        // The base cost is floating if any worker's cost is floating, and the base allows online
        // booking if any worker does.
        service?.cost?.isFloating = workers.map { it.service?.cost }.firstOrNull { it?.isFloating ?: false }?.isFloating ?: false
        service?.isOnline = workers.map { it.service?.isOnlineRecord }.firstOrNull { it ?: false } ?: false

        providerService.postValue(service)
        providerWorkers.postValue(workers as ArrayList<Worker>?)
    }

    /**
     * A worker already in the list, matched by id, is kept, but every added worker gets a new
     * Service built from the base service. This drops any per-worker cost or time set earlier.
     */
    override fun addWorkers(addedWorkers: ArrayList<Worker>) {
        addedWorkers.forEach { worker ->
            var sourceWorker = workers.find { it.id == worker.id }
            if (sourceWorker == null) {
                sourceWorker = worker
                workers.add(sourceWorker)
            }

            sourceWorker.service = service?.let { Service(it) }
            sourceWorker.service?.isOnlineRecord = service?.isOnline ?: false

            // Removal relies on equality with the passed object, not on the id match used above.
            deletedWorkers.remove(worker)
        }
        providerWorkers.postValue(workers as ArrayList<Worker>?)
    }

    /**
     * Sets online booking on every worker and on the base service together.
     */
    override fun updateOnline(isOnline: Boolean) {
        workers.forEach {
            it.service?.isOnlineRecord = isOnline
        }
        providerWorkers.postValue(workers as ArrayList<Worker>?)

        service?.isOnline = isOnline
        providerService.postValue(service)
    }

    override fun updateDescription(text: String) {
        service?.description = text
        providerService.postValue(service)
    }

    /**
     * For id 0 the images are only added to the local gallery. Otherwise one upload request is
     * sent per image, and each image is added to the gallery only when the server confirms it.
     */
    override fun updateGallery(images: ArrayList<SimpleImage>) {
        if (service?.id == 0) {
            service?.gallery?.addAll(images)
            providerService.postValue(service)
            view?.hideProgressDialog()
        } else {
            var finished = 0
            // Counts answers, successes and failures alike, so the progress dialog closes only
            // after every image request has finished.
            fun answered() {
                if (++finished == images.size) {
                    // Posts the current value again so observers refresh after the in-place
                    // gallery changes.
                    providerService.postValue(providerService.value)
                    view?.hideProgressDialog()
                }
            }
            images.forEachIndexed { index, image ->
                executeQuery(
                    RepositoryImpl.getInstance()
                        .apiAddServiceImage(image.id, service?.id!!),
                    Consumer {
                        if (it.isError) {
                            onError(it.error)
                        } else {
                            service?.gallery?.add(SimpleImage(it.data))
                        }
                        answered()
                    },
                    Consumer { error ->
                        onError(error)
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

    /**
     * Worker detail opens only for non-freelancer projects; position must be a valid index.
     */
    override fun onWorkerItemClick(position: Int) {
        if (!project.isFreelancer) {
            view?.openWorkerFragment(workers[position])
        }
    }

    /**
     * Moves the worker at position into deletedWorkers so the next save includes the removal;
     * position must be in range.
     */
    override fun onWorkerDelete(position: Int) {
        if (workers.isNotEmpty()) {
            deletedWorkers.add(workers[position])
            workers.removeAt(position)
            providerWorkers.postValue(workers as ArrayList<Worker>?)
        }
    }

    override fun onImageClick(position: Int) {
        service?.gallery?.let { gallery ->
            if (service?.gallery?.get(position) != null) {
                view?.openImage(position, gallery)
            }
        }
    }

    /**
     * For id 0 the image at position is removed locally. Otherwise the server deletes it first,
     * and the image is then removed by id. A missing id becomes 0L.
     */
    override fun onDeleteImageClick(position: Int) {
        if (service?.id == 0) {
            service?.gallery?.removeAt(position)
            providerService.postValue(service)
        } else {
            view?.showProgressBar()
            val id = service?.gallery?.get(position)?.id ?: 0L
            executeQuery(
                RepositoryImpl.getInstance().apiRemoveServiceImage(id),
                Consumer<DeleteImageResponse> {
                    view?.hideProgressBar()
                    if (!it.isError) {
                        service?.gallery?.removeIf { image -> image.id == id }
                        providerService.postValue(providerService.value)
                    } else {
                        it.error?.message?.let { message -> view?.showMessage(message) }
                    }
                },
                Consumer(::onGlobalError)
            )
        }
    }

    override fun onAddImageClick() {
        view?.addImages()
    }

    /**
     * When the switch is turned on, the view gets a copy with cost 0 and a fixed price, and then
     * the working service and workers get the same values. When it is turned off, only the posted
     * copy's cost is reset to 0; the working service is not changed.
     */
    fun onFreeServiceSwitchChecked(checked: Boolean) {
        isForFree.value = checked
        if (checked) {
            providerService.postValue(
                providerService.value?.copy(
                    isFloatingCost = false,
                    cost = providerService.value?.cost?.copy(value = 0f, isFloating = false)
                )
            )
            updateServiceCost(0f)
            updateFloatingCost(false)
        } else {
            providerService.postValue(
                providerService.value?.copy(cost = providerService.value?.cost?.copy(value = 0f))
            )
        }
    }

    fun onTvCostFromClick() {
        // Flips the current floating flag, treating a missing cost as not floating.
        updateFloatingCost(!(service?.cost?.isFloating ?: false))
    }

    /**
     * Converts hours and minutes to total minutes and skips non-positive parts. For example, (2,
     * -5) gives 120 and (0, 45) gives 45.
     */
    private fun getMinutes(hour: Int, minutes: Int): Int {
        var result = 0
        if (hour > 0) {
            result += (hour * 60)
        }
        if (minutes > 0) {
            result += minutes
        }
        return result
    }

}
